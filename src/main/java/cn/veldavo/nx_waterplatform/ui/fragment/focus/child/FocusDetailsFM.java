/*
 * Fragment showing the messages of one followed category, chosen by id, under a title from the
 * caller. onCreate reads title and id from the arguments. onCreateView binds the views and then
 * runs initData, which sets the title, adds an unfollow action unless id is "1", and requests the
 * messages. The response rows are kept in data and passed to OneFocusMessageAdapter along with
 * onClickListener. Unfollowing posts 1 on the default EventBus and then goes back.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.focus.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.MyFocusBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.adapter.OneFocusMessageAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.Html5FM;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FocusDetailsFM extends SwipeBackFragment {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.pullListView)
    PullListView pullListView;
    /**
     * id is sent as contype when loading and as cid when unfollowing. It is also parsed with
     * Integer.valueOf for the adapter, so it must be a numeric string.
     */
    String title, id;
    UserBean userBean;
    /**
     * This is the list the adapter holds, so a position taken from a view tag indexes into it
     * directly. It stays null until the first response arrives.
     */
    List<List<String>> data;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold the row position. Entry 3 of that row becomes
            // Html5FM's first argument and entry 1 its second.
            int position = (int) v.getTag();
            start(Html5FM.newInstance(data.get(position).get(3), data.get(position).get(1)));
        }
    };

    public static FocusDetailsFM newInstance(String title, String id) {
        Bundle args = new Bundle();
        FocusDetailsFM fragment = new FocusDetailsFM();
        args.putString("TITLE", title);
        args.putString("ID", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
            id = bundle.getString("ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_focus_details, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }


    public void initData() {
        titleBar.setTitle(title);
        // Category "1" gets no unfollow action. Any other id, including null, gets one.
        if (!"1".equals(id)) {
            titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
            titleBar.addAction(new TitleBar.TextAction("取消关注") {
                @Override
                public void performAction(View view) {
                    // The user is read again at click time, from the same "USER" preference that
                    // requestData reads.
                    UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
                    OkHttpUtils.get(Urls.BASE_URL + "/api/gzgl/setgzgl.do")
                            .params("uid", userBean.getUserid())
                            .params("cid", id)
                            .params("iscon", "0")
                            .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class, "加载中") {
                                @Override
                                public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                                    // The event is posted before going back. The cast requires the
                                    // hosting context to be a SupportActivity, whose
                                    // onBackPressedSupport then leaves this screen.
                                    EventBus.getDefault().post(1);
                                    ((SupportActivity) getContext()).onBackPressedSupport();
                                }
                            });
                }
            });
        }
        // Runs whether or not the action was added, so both kinds of category load their messages.
        requestData();
    }

    public void requestData() {
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        OkHttpUtils.get(Urls.BASE_URL + "/api/gzgl/findConcernByuid.do")
                .params("uid", userBean.getUserid())
                .params("contype", id)
                .execute(new DialogCallback<MyFocusBean>(getContext(), MyFocusBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, MyFocusBean myFocusBean, Request request, @Nullable Response response) {
                        // The first row is dropped before data is stored, so positions in data
                        // match the rows the adapter shows.
                        myFocusBean.getData().remove(0);
                        data = myFocusBean.getData();
                        // Example: an id of "3" reaches the adapter as the int 3.
                        OneFocusMessageAdapter adapter = new OneFocusMessageAdapter(getContext(), myFocusBean.getData(), onClickListener, Integer.valueOf(id));
                        pullListView.setAdapter(adapter);
                    }
                });
    }
}
