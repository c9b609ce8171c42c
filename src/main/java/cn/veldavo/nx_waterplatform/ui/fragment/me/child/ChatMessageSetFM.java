/*
 * Lets the user change settings for a chat with one other user, given by the "ID" argument, and
 * clear that conversation. init runs from onCreateView after binding: it sets the title, reads the
 * stored user, loads the current flags from getToChatInfo.do and attaches the listeners.
 * boolCancel and boolClose hold the last state the server accepted; flipping a switch posts flag
 * "1" or "0", saves the new state on success, and on error shows a toast and sets the switch back.
 * Clearing posts clearinfo.do and then broadcasts SureCleanBean(true) on EventBus.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.ChatSetBean;
import cn.veldavo.nx_waterplatform.bean.SureCleanBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于对私信的设置
 */
public class ChatMessageSetFM extends SwipeBackFragment {

    /**
     * The four views are filled by ChatMessageSetFM$$ViewBinder and nulled in onDestroyView.
     */
    @Bind(R.id.switchCancel)
    SwitchCompat switchCancel;

    @Bind(R.id.switchClose)
    SwitchCompat switchClose;

    @Bind(R.id.clearLayout)
    View clearLayout;

    @Bind(R.id.titlebar)
    TitleBar titleBar;

    String title;
    /**
     * The other user's id, sent as chatuserid with every request this screen makes.
     */
    String id;

    UserBean userBean;

    /**
     * Last state the server accepted for each switch; the listeners compare the new checked state
     * against these to decide whether a request is needed.
     */
    boolean boolCancel, boolClose;

    /**
     * Title and id travel in the arguments under "TITLE" and "ID" and are read back in onCreate.
     */
    public static ChatMessageSetFM newInstance(String title, String id) {
        Bundle args = new Bundle();
        ChatMessageSetFM fragment = new ChatMessageSetFM();
        args.putString("TITLE", title);
        args.putString("ID", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, title and id stay null.
        if (args != null) {
            title = args.getString("TITLE");
            id = args.getString("ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_chat_message_set, container, false);
        ButterKnife.bind(this, view);
        // init touches the bound views, so it has to run after ButterKnife.bind.
        init();
        return view;

    }

    public void init() {
        titleBar.setTitle(title);
        // userBean must be loaded before requestData, which sends its user id.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        requestData();

        // 1.是否屏蔽改用户
        switchCancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // A change made by code to match the saved state sends nothing: when requestData
                // sets boolCancel to true and then checks the switch, isChecked is true and equals
                // boolCancel, so no POST goes out.
                if (isChecked != boolCancel) {
                    // The flag is "1" when the switch is turned on and "0" when it is turned off.
                    String str = "0";
                    if (isChecked) {
                        str = "1";
                    }
                    OkHttpUtils.post(Urls.BASE_URL + "/api/myself/pborqxpb.do")
                            .params("userid", userBean.getUserid())
                            .params("chatuserid", id)
                            .params("flag", str)
                            .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class, "保存中") {
                                @Override
                                public void onResponse(boolean isFromCache, BaseBean o, Request request, @Nullable Response response) {
                                    // The saved state moves only on success, using the isChecked
                                    // captured when the switch was flipped.
                                    boolCancel = isChecked;
                                }

                                @Override
                                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                    super.onError(isFromCache, call, response, e);
                                    Toast.makeText(_mActivity, "保存失败,请检查您的网络", Toast.LENGTH_SHORT).show();
                                    // Setting the switch back fires the listener again, but
                                    // isChecked now equals boolCancel, so no second request goes
                                    // out.
                                    switchCancel.setChecked(boolCancel);
                                }
                            });
                }

            }
        });
        // 2.是否关闭改消息通知
        switchClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Same guard and undo logic as the switch above, applied to switchClose and
                // boolClose.
                if (isChecked != boolClose) {
                    String str = "0";
                    if (isChecked) {
                        str = "1";
                    }
                    OkHttpUtils.post(Urls.BASE_URL + "/api/myself/kqorgbxxtx.do")
                            .params("userid", userBean.getUserid())
                            .params("chatuserid", id)
                            .params("flag", str)
                            .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class, "保存中") {
                                @Override
                                public void onResponse(boolean isFromCache, BaseBean o, Request request, @Nullable Response response) {
                                    boolClose = isChecked;
                                }

                                @Override
                                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                    super.onError(isFromCache, call, response, e);
                                    Toast.makeText(_mActivity, "保存失败,请检查您的网络", Toast.LENGTH_SHORT).show();
                                    switchClose.setChecked(boolClose);
                                }
                            });
                }
            }
        });

        // 3.消除消息
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the row sends one clear request for this user and this chat partner.
                OkHttpUtils.post(Urls.BASE_URL + "/api/myself/clearinfo.do")
                        .params("userid", userBean.getUserid())
                        .params("chatuserid", id)
                        .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class, "删除中") {
                            @Override
                            public void onResponse(boolean isFromCache, BaseBean o, Request request, @Nullable Response response) {
                                Toast.makeText(_mActivity, "清除成功", Toast.LENGTH_SHORT).show();
                                // Other screens subscribed to SureCleanBean learn from this event
                                // that the conversation was cleared.
                                EventBus.getDefault().post(new SureCleanBean(true));
                            }
                        });
            }
        });
    }

    public void requestData() {
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/getToChatInfo.do")
                .params("userid", userBean.getUserid())
                .params("chatuserid", id)
                .execute(new DialogCallback<ChatSetBean>(getContext(), ChatSetBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ChatSetBean o, Request request, @Nullable Response response) {
                        // The answer may arrive after onDestroyView has nulled the switches.
                        if (switchClose == null || switchCancel == null) {
                            return;
                        }
                        // Any value other than "0", including null, counts as on, because
                        // "0".equals(null) is false.
                        if ("0".equals(o.getData().getSfgbxxtx())) {
                            // The saved state is set before setChecked, so the listener that
                            // setChecked fires finds the two equal and sends no request.
                            boolClose = false;
                            switchClose.setChecked(false);
                        } else {
                            boolClose = true;
                            switchClose.setChecked(true);
                        }

                        if ("0".equals(o.getData().getSfpbgyh())) {
                            boolCancel = false;
                            switchCancel.setChecked(false);
                        } else {
                            boolCancel = true;
                            switchCancel.setChecked(true);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views, which the requestData callback checks before it uses them.
        ButterKnife.unbind(this);
    }
}
