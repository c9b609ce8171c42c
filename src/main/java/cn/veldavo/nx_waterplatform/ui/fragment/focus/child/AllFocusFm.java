/*
 * Fragment that lists every followable item and hands the rows to AllFocusAdapter. newInstance
 * stores the title in the arguments and onCreate reads it back. onCreateView binds the views and
 * then calls initData, which sets the title and requests the list, so the bound fields exist
 * before they are used. The user id comes from the object saved in shared preferences under
 * "USER". When the view is destroyed, the fragment posts the integer 1 on the default EventBus.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.focus.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.MyFocusBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.adapter.AllFocusAdapter;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 文   件：查看全部关注项的功能
 */
public class AllFocusFm extends SwipeBackFragment {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.listView)
    ListView listView;
    String title;
    UserBean userBean;

    public static AllFocusFm newInstance(String title) {
        Bundle args = new Bundle();
        AllFocusFm fragment = new AllFocusFm();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, title stays null and setTitle later receives null.
            title = bundle.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_all_focus, container, false);
        // Binding must run before initData, which uses titleBar at once and listView in the
        // response.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }


    public void initData() {
        titleBar.setTitle(title);
        requestData();
    }

    public void requestData() {
        // getUserid is called on the stored object, so a user must have been saved under "USER"
        // before this screen opens.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        OkHttpUtils.get(Urls.BASE_URL + "/api/gzgl/findConcernAll.do")
                .params("uid", userBean.getUserid())
                .execute(new DialogCallback<MyFocusBean>(getContext(), MyFocusBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, MyFocusBean myFocusBean, Request request, @Nullable Response response) {
                        // The first row of the response is dropped. Then the first row whose index
                        // 0 is "1" is removed; break stops the loop after one match. Example: rows
                        // with ids A, 1, 2, 1 become 1, 2, 1 and then 2, 1.
                        myFocusBean.getData().remove(0);
                        for (int i = 0; i < myFocusBean.getData().size(); i++) {
                            if ("1".equals(myFocusBean.getData().get(i).get(0))) {
                                myFocusBean.getData().remove(i);
                                break;
                            }
                        }
                        // The adapter gets this same list, so its follow toggles change the
                        // response data in place.
                        AllFocusAdapter adapter = new AllFocusAdapter(getContext(), myFocusBean.getData(), userBean.getUserid());
                        listView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted whenever this view is torn down, whether or not any follow state changed.
        EventBus.getDefault().post(1);
    }
}
