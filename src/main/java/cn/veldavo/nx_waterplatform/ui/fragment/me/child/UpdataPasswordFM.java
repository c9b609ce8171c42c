/*
 * Lets a logged-in user change their password in two server steps: a code sent to their phone is
 * checked first, and the password change is posted only if that check returns result 1.
 * onCreateView inflates and binds the view, then calls init to set up the title-bar confirm action
 * and the send-code button. Both handlers and updataPassword share the user record loaded from
 * SharedPreferences under the key "USER". After a successful change the record is saved again and
 * the fragment closes itself, and onDestroyView cancels requests tagged with this fragment before
 * unbinding the views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.MessageBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.MD5Utils;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import okhttp3.Request;
import okhttp3.Response;

public class UpdataPasswordFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar titleBar;

    @Bind(R.id.sendMessage)
    TextView sendMessage;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.yanZhengMa)
    EditText yanZhengMa;
    @Bind(R.id.password)
    EditText password;

    /**
     * Read from preferences in init; every request here reads its sid, userid or stored password
     * from this field, so it must be set before any button handler runs.
     */
    UserBean userBean;


    /**
     * Creates the fragment with an empty argument bundle; nothing here reads arguments.
     */
    public static UpdataPasswordFM newInstance() {
        Bundle args = new Bundle();

        UpdataPasswordFM fragment = new UpdataPasswordFM();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_updata_password, container, false);
        // Binding has to come before init, which dereferences titleBar, phone and sendMessage.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init(){
        titleBar.setTitle("修改密码");
        titleBar.setActionTextColor(ContextCompat.getColor(getContext(),R.color.white));
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                // The checks run in order, so with both fields empty only the password message
                // shows and no request is sent.
                if(TextUtils.isEmpty(password.getText())){
                    Toast.makeText(_mActivity,"密码不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(yanZhengMa.getText())){
                    Toast.makeText(_mActivity,"验证码不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // Tagged with this fragment so onDestroyView can cancel it; the change request
                    // is sent only from the result-1 branch below, so the code is always checked
                    // first.
                    OkHttpUtils.post(Urls.BASE_URL+"/api/myself/configVerycord.do").tag(UpdataPasswordFM.this)
                            .params("sid",userBean.getSid())
                            .params("verycord",yanZhengMa.getText().toString())
                            .execute(new DialogCallback<MessageBean>(getActivity(),MessageBean.class,"修改中") {

                                @Override
                                public void onResponse(boolean isFromCache, MessageBean baseBean, Request request, @Nullable Response response) {
                                    if(baseBean.getResult()==1){
                                        updataPassword();
                                    }else{
                                        Toast.makeText(_mActivity,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });

        // Runs after the confirm action is registered, but that action fires only on a later tap,
        // by which time this field is assigned.
        userBean= SharedPreferencesUtils.getObject("USER",UserBean.class);
        phone.setText(userBean.getMobile());
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server to send a code for the session sid; the toast shows whenever
                // onResponse is reached and does not read the returned bean.
                OkHttpUtils.post(Urls.BASE_URL+"/api/myself/getVerycord.do")
                        .params("sid",userBean.getSid())
                        .execute(new DialogCallback<BaseBean>(getContext(),BaseBean.class,"正在发送"){
                            @Override
                            public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                                Toast.makeText(_mActivity,"验证码发送成功",Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Sends the stored password unchanged as opwd and the MD5 encoding of the typed password as
     * npwd; it is called only after the code check returns result 1.
     */
    public void updataPassword(){
        OkHttpUtils.post(Urls.BASE_URL+"/api/myself/uppwd.do").tag(this)
                .params("userid",userBean.getUserid())
                .params("opwd",userBean.getPassword())
                .params("npwd",MD5Utils.encode(password.getText().toString()))
                .execute(new DialogCallback<MessageBean>(getContext(),MessageBean.class,"修改中"){
                    @Override
                    public void onResponse(boolean isFromCache, MessageBean baseBean, Request request, @Nullable Response response) {
                        if(baseBean.getResult()==1){
                            // On result 1 the typed text, not its MD5 value, is written into the
                            // record and saved under USER before the screen is left.
                            userBean.setPassword(password.getText().toString());
                            SharedPreferencesUtils.setObject("USER", userBean);
                            Toast.makeText(_mActivity,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                            ((SupportActivity)getActivity()).onBackPressedSupport();
                        }else{
                            Toast.makeText(_mActivity,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment, the code check and the password change,
        // before the views they read are unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
