/*
 * Runs the login screen. It fills in saved credentials, asks for phone-state and storage
 * permissions, and posts the login request. On success it stores the returned user and opens
 * MainActivity. When a saved user exists, the first window focus presses the sign-in button
 * itself, so login runs on its own once. After login the alias from Installation.id is registered
 * with JPush through a main-thread Handler. The alias and tag callbacks re-post the same handler
 * message a minute later when the result code is 6002 and the network is up.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.utils.OkToast;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.ExampleUtil;
import cn.veldavo.nx_waterplatform.utils.IPUtil;
import cn.veldavo.nx_waterplatform.utils.Installation;
import cn.veldavo.nx_waterplatform.utils.MD5Utils;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.ClearEditText;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

public class LGActivity extends PermissionsActivity {
    @Bind(R.id.lg_phone)
    ClearEditText lgPhone;
    @Bind(R.id.lg_pwd)
    ClearEditText lgPwd;
    @Bind(R.id.lg_sign_in)
    Button lgSignIn;
    @Bind(R.id.lg_back_pwd)
    TextView lgBackPwd;
    /**
     * Saved user loaded in onCreate. When it is non-null, the screen signs in on its own at first
     * focus.
     */
    UserBean userBean;
    /**
     * Keeps the automatic sign-in to one time, so later focus gains do not start it again.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_login);
        ButterKnife.bind(this);//绑定ButterKnife

        // Draws lgBackPwd's text underlined so it looks like a link.
        lgBackPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lgBackPwd.getPaint().setFilterBitmap(true);
        IPUtil.requestIp();
        // Reads the user stored under "USER" by an earlier successful login. The password put into
        // the field here is the raw typed text saved in onResponse.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
       if (userBean !=null) {
           lgPhone.setText(userBean.getMobile());
           lgPwd.setText(userBean.getPassword());
       }
        requestPermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                111);

    }

    @OnClick({R.id.lg_sign_in, R.id.lg_back_pwd})
    void clicks(View view) {
        switch (view.getId()) {
            case R.id.lg_sign_in:
                loginApp();
                break;
            case R.id.lg_back_pwd:
                break;
        }
    }

    public void loginApp() {
        // A request goes out only when both fields are non-empty. Otherwise a short toast is shown
        // and nothing is sent.
        if (!(TextUtils.isEmpty(lgPhone.getText()) || TextUtils.isEmpty(lgPwd.getText()))) {
            // The same alias is sent as phoneAlias and, after success, registered with JPush, so
            // the server and the push service get one identifier.
            final String alias = Installation.id(this);
            Log.e("TAT alias", "alias = " + alias);
            // Tagged with this activity. The password is sent through MD5Utils.encode, and the
            // user id is the typed phone text.
            OkHttpUtils.post(Urls.BASE_URL + "/login.do").tag(this)
                    .params("password", MD5Utils.encode(lgPwd.getText().toString()))
                    .params("phoneAlias", alias)
                    .params("userid", lgPhone.getText().toString())
                    .execute(new DialogCallback<UserBean>(LGActivity.this, UserBean.class, "正在登录") {
                        @Override
                        public void onResponse(boolean isFromCache, UserBean user, Request request, @Nullable Response response) {
                            // Prefixes the returned head image path with BASE_URL, so a path like
                            // /img/a.png becomes BASE_URL followed by /img/a.png.
                            user.setHeadimg(Urls.BASE_URL + user.getHeadimg());
                            Log.e("TAT", alias);
                            setAlias(alias);
                            Log.e("TAT", "sid = " + user.getSid());
                            // Stores the typed password, not the encoded one, because onCreate
                            // puts the saved value back into the password field for the next
                            // login.
                            user.setPassword(lgPwd.getText().toString());
                            SharedPreferencesUtils.setObject("USER", user);
                            // finish removes the login screen, so going back from MainActivity
                            // does not return here.
                            startActivity(new Intent(LGActivity.this, MainActivity.class));
                            finish();
                        }
                    });
        } else
            OkToast.showShort("用户名或密码不能为空");

    }


    /**
     * Message codes the Handler sends to the alias and tags JPush calls.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Splits a comma-separated tag list into an ordered set and hands it to the Handler. Empty
     * input or any invalid item stops with a toast and sends nothing. For example, "a,b,a" becomes
     * {a, b}, because LinkedHashSet keeps first-seen order and drops duplicates.
     */
    private void setTag(String tag) {
        // 检查 tag 的有效性
        if (TextUtils.isEmpty(tag)) {
            Toast.makeText(LGActivity.this, "Tag不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // ","隔开的多个 转换成 Set
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                Toast.makeText(LGActivity.this, "格式不对", Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(sTagItme);
        }
        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs at most once, and only when a saved user was found. It clicks the sign-in button so
        // the normal click path and empty-field check still run.
        if (hasFocus && userBean !=null && isFirst) {
            isFirst = false;
            lgSignIn.performClick();
        }
    }

    /**
     * Checks the alias and posts it to the Handler rather than calling JPush here. The retry path
     * reuses the same message code.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(LGActivity.this, "别名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(LGActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Alias result handler. A code of 0 means done, and 6002 re-posts the same alias 60000 ms
     * later if the network is connected. Any other code is ignored. Each retried attempt reports
     * back here, so retries go on while timeouts repeat and the network stays up.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;

                case 6002:
                    // 超时失败，有网络时 60 秒后重试
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
            }
        }

    };

    /**
     * Follows the same retry rule as mAliasCallback, but re-posts the tag set under MSG_SET_TAGS.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;

                case 6002:
                    // 超时失败，有网络时 60 秒后重试
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;
                default:
            }
        }

    };


    /**
     * Built on the main thread during field setup, so every JPush call and delayed retry runs on
     * the main looper. The alias path passes only an alias with null tags, and the tags path
     * passes only tags with a null alias.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("TAT", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d("TAT", "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i("TAT", "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the login screen directly and reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
