package cn.veldavo.nx_waterplatform.ui.fragment.focus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseFragment;
import cn.veldavo.nx_waterplatform.bean.MyFocusBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.adapter.MyFocusAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.child.AllFocusFm;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.child.FocusDetailsFM;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab page listing the user's followed items. It reloads whenever an Integer 1 is posted on the
 * default EventBus.
 */
public class FocusFragment extends BaseFragment {
    UserBean userBean;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.focusListView)
    ListView focusListView;
    MyFocusAdapter adapter;
    List<List<String>> datas;

    public static FocusFragment newInstance() {
        Bundle args = new Bundle();
        FocusFragment fragment = new FocusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //绑定视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_focus, container, false);
        // Registration happens on every onCreateView and is undone in onDestroyView. EventBus
        // throws if the same subscriber registers twice, so the two calls must stay paired.
        ButterKnife.bind(this, view);
        //注册订阅模式
        EventBus.getDefault().register(this);
        return view;
    }

    //初始化数据
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        titlebar.setTitle("我的关注");
        titlebar.setLeftVisible(false);
        // The parent fragment must be a MainFragment, or this cast fails when the action is
        // tapped.
        titlebar.addAction(new TitleBar.ImageAction(R.drawable.more_horiz_black) {
            @Override
            public void performAction(View view) {
                ((MainFragment) getParentFragment()).start(AllFocusFm.newInstance("关注"));
            }
        });
        initData();
    }

    /**
     * Every posted Integer arrives here, but only 1 triggers a reload. AllFocusFm posts 1 when its
     * view is destroyed, and FocusDetailsFM posts it after an unfollow.
     */
    @Subscribe
    public void refreshData(Integer message) {
        if (message == 1) {
            initData();
        }
    }

    //加载数据
    public void initData() {
        // The stored "USER" object is read again on each load, and its userid is sent as uid.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        OkHttpUtils.get(Urls.BASE_URL + "/api/gzgl/findConcernByUid.do")
                .params("uid", userBean.getUserid())
                .execute(new DialogCallback<MyFocusBean>(getContext(), MyFocusBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, MyFocusBean myFocusBean, Request request, @Nullable Response response) {
                        // The first row of the response is dropped before display. datas is kept
                        // so clickItem can index it by row position.
                        myFocusBean.getData().remove(0);
                        datas = myFocusBean.getData();
                        adapter = new MyFocusAdapter(getContext(), myFocusBean.getData());
                        focusListView.setAdapter(adapter);
                    }
                });
    }

    /**
     * datas is null until the first response arrives. No adapter is set before then, so there are
     * no rows to tap.
     */
    @OnItemClick(R.id.focusListView)
    public void clickItem(AdapterView<?> parent, View view, int position, long id) {
        // Row layout: index 0 is passed as the details id and index 1 as the title. Index 2 is set
        // to "0" and the list redrawn before navigating.
        datas.get(position).set(2,"0");
        adapter.notifyDataSetChanged();
        ((MainFragment) getParentFragment()).start(FocusDetailsFM.newInstance(datas.get(position).get(1), datas.get(position).get(0)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
