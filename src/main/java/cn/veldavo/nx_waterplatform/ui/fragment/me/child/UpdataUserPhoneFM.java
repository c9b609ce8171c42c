/*
 * Lets the user edit either their mobile number or their name, choosing which one from the title
 * given to newInstance. newInstance stores the title in the arguments, onCreate reads it back, and
 * onCreateView binds the views and then calls init, which hides the unused input and adds a save
 * action to the title bar. Saving validates the input and posts it with the cached user's id. On
 * success it writes the new value into the cached "USER" object, sets result code 0 and goes back.
 * Requests tagged with this fragment are cancelled when the view is destroyed.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import okhttp3.Request;
import okhttp3.Response;

public class UpdataUserPhoneFM extends SwipeBackFragment {
    /**
     * Picks the edit mode. Only the two literal titles checked in init change behaviour: with any
     * other title both inputs stay visible and the save action does nothing.
     */
    String title;
    /**
     * Loaded in init from the "USER" preference. requestData reads its user id, so init must run
     * before any save.
     */
    UserBean userBean;

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.phoneEdit)
    SearchEditText phoneEdit;
    @Bind(R.id.nameEdit)
    SearchEditText nameEdit;
    @Bind(R.id.phoneText)
    TextView phoneText;
    /**
     * Stores the title under the "TITLE" key that onCreate reads. Because it sits in the
     * arguments, the title is kept when Android recreates the fragment.
     */
    public static UpdataUserPhoneFM newInstance(String title) {
        Bundle args = new Bundle();
        UpdataUserPhoneFM fragment = new UpdataUserPhoneFM();
        args.putString("TITLE",title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_updata_user_phone, container, false);
        // The fields must be bound before init touches them. onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    
    public void init() {
        phoneEdit.isIconLeft = true;
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        if ("手机号".equals(title)) {
            nameEdit.setVisibility(View.GONE);
        } else if ("姓名".equals(title)) {
            phoneEdit.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
        }
        titlebar.setTitle(title);
        titlebar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
        titlebar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                if ("手机号".equals(title)) {
                    requestData(phoneEdit.getText().toString(), "");
                } else if ("姓名".equals(title)) {
                    // Both checks use the trimmed text, so input of only spaces is rejected, 20
                    // characters pass and 21 fail, while the untrimmed text is what gets sent.
                    if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_LONG).show();
                    } else if (nameEdit.getText().toString().trim().length() > 20) {
                        Toast.makeText(getActivity(), "最多只能输入20位", Toast.LENGTH_LONG).show();
                    } else {
                        // An empty phone means the request carries only the new name.
                        requestData("", nameEdit.getText().toString());
                    }
                }
            }
        });
    }
    // Saves the edited mobile number or name to the server and the cached user
    public void requestData(String phone, String name) {
        // In practice this is reached only under the phone title with an empty field, because the
        // name path already rejects blank input before calling here.
        if(TextUtils.isEmpty(phone) && TextUtils.isEmpty(name)){
            Toast.makeText(_mActivity,"请输入名称",Toast.LENGTH_SHORT).show();
        }else{
            // The tag lets onDestroyView cancel this request if the user leaves the screen before
            // it finishes.
            OkHttpUtils.post(Urls.BASE_URL + "/api/myself/upuserinfo.do").tag(this)
                    .params("userid",userBean.getUserid())
                    .params("mobile", phone)
                    .params("username", name)
                    .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class,"加载中") {
                        @Override
                        public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                            Toast.makeText(_mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                            // Re-reads the cached user and changes only the field being edited, so
                            // the other cached fields keep their values.
                            UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
                            if ("手机号".equals(title)) {
                                userBean.setMobile(phoneEdit.getText().toString());
                            } else if ("姓名".equals(title)) {
                                userBean.setRealname(nameEdit.getText().toString());
                            }
                            SharedPreferencesUtils.setObject("USER", userBean);
                            // Sets result code 0 for the caller and then pops this fragment
                            // through the hosting activity.
                            setFragmentResult(0, null);
                            ((SupportActivity) getActivity()).onBackPressedSupport();
                        }
                    });
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any save still in flight before the views are unbound, so its callback does not
        // run against released views.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
