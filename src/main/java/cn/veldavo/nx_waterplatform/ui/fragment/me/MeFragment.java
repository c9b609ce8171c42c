/*
 * Shows the signed-in user's profile tab and opens its sub-screens. Name and phone come straight
 * from the user stored under "USER" in SharedPreferencesUtils, while a POST to personinfo.do
 * supplies department and head image; the first row of that answer is kept in userinfo and
 * handImage for later clicks. Views are bound in onCreateView, but the data load and EventBus
 * registration wait for onLazyInitView, and an Integer event of 3 reloads everything. clicks opens
 * child screens through the parent MainFragment, or logs out by clearing the stored user and
 * installation file and finishing the activity.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseFragment;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.bean.UserInfoBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.MyMessageFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.MyOnDutyFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.SettingFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.UpdataUserMsgFM;
import cn.veldavo.nx_waterplatform.utils.Installation;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment {

    /**
     * The view fields are filled by MeFragment$$ViewBinder and go back to null in onDestroyView.
     */
    @Bind(R.id.headImageView)
    CircleImageView headImageView;

    @Bind(R.id.userPhone)
    TextView userPhone;
    @Bind(R.id.userName)
    TextView userName;

    @Bind(R.id.userType)
    TextView userType;

    @Bind(R.id.version)
    TextView version;

    /**
     * Read again from preferences on each requestData, so every refresh uses whatever user is
     * stored at that moment.
     */
    UserBean userBean;
    /**
     * First row of the last personinfo.do answer; it stays null until that answer arrives, and
     * clicks passes nulls to UpdataUserMsgFM in that case.
     */
    UserInfoBean.Rows userinfo;
    /**
     * Head image URL from the same row, passed to MyMessageFM when that screen is opened.
     */
    String handImage;

    /**
     * The arguments bundle is empty; the fragment reads all its data from stored preferences and
     * the server.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_me, container, false);
        // Binding has to come before onLazyInitView, which writes to version, userName and
        // userPhone.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        initData();
        // Registration here is paired with unregister in onDestroyView, so refreshData receives
        // events only while the view exists.
        EventBus.getDefault().register(this);

        try {
            // Shows the installed versionName with a "v" prefix, so "2.3" becomes "v2.3"; if the
            // package lookup throws, "v1.0.0" is shown instead.
            version.setText("v" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("v1.0.0");
        }
    }

    public void initData() {
        requestData();
    }

    public void requestData() {
        // Name and phone are shown at once from local data, before the network request below
        // returns.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userName.setText(userBean.getRealname());
        userPhone.setText(userBean.getMobile());

        // 获取用户属性
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/personinfo.do")
                .params("userid", userBean.getUserid())
                .execute(new DialogCallback<UserInfoBean>(getContext(), UserInfoBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final UserInfoBean o, Request request, @Nullable Response response) {
                        // The answer can arrive after onDestroyView has nulled the bound views,
                        // and returning early keeps the callback from touching them.
                        if(userType == null || headImageView == null){
                            return;
                        }
                        // Only the first row is used, and the same row feeds the department label,
                        // the cached URL and the image view.
                        userinfo = o.getRows().get(0);
                        userType.setText(o.getRows().get(0).getDeptnm());
                        handImage = o.getRows().get(0).getHead();
                        final String imageUrl = o.getRows().get(0).getHead();
                        // Glide shows R.drawable.user when the head image cannot be loaded.
                        Glide.with(getContext()).load(imageUrl).
                                    error(R.drawable.user).into(headImageView);

                        // The head image gets its click listener only after a successful answer,
                        // so before that a tap on it does nothing, since it is not among the ids
                        // handled by clicks.
                        headImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), LookImageActivity.class);
                                // LookImageActivity receives the URL under the "image_uri" key.
                                intent.putExtra("image_uri", imageUrl);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * The navigation branches cast getParentFragment to MainFragment, so they need this fragment
     * to be a child of a MainFragment.
     */
    @OnClick({R.id.updataUser, R.id.mySiXin, R.id.myZhiBan, R.id.sheZhi, R.id.outbtn, R.id.banBen})
    public void clicks(View view){
        switch (view.getId()){
            // userinfo may still be null when the personinfo.do request has not answered yet, and
            // then both arguments are null.
            case R.id.updataUser:
                ((MainFragment) getParentFragment()).start(UpdataUserMsgFM.newInstance(userinfo == null ? null : userinfo.getDeptnm(),
                        userinfo == null ? null : userinfo.getHead()));
                break;
            case R.id.mySiXin:
                ((MainFragment) getParentFragment()).start(MyMessageFM.newInstance(handImage));
                break;
            case R.id.myZhiBan:
                ((MainFragment) getParentFragment()).start(MyOnDutyFM.newInstance("我的值班"));

                break;
            case R.id.sheZhi:
                ((MainFragment) getParentFragment()).start(SettingFM.newInstance());
                break;
            // Logout clears the stored user and the installation file before finishing the hosting
            // activity.
            case R.id.outbtn:
                SharedPreferencesUtils.setObject("USER", null);
                Installation.clearInstallationFile(getContext());
                getActivity().finish();
                break;
            case R.id.banBen:

                break;
        }
    }

    /**
     * Any Integer event other than 3 is ignored; the value 3 runs the same load as the first
     * display.
     */
    @Subscribe
    public void refreshData(Integer type) {
        if (type == 3) {
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
