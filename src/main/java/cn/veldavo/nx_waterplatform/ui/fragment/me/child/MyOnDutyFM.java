/*
 * Shows the duty roster for the current year for the logged-in user's mobile number, and scrolls
 * to today's entry. onCreateView binds the views and calls initData, which fires requestData and
 * sets up row clicks. The response is trimmed and appended to contentData, and notifyData shows
 * the rows and, 100 ms later, scrolls to the first row dated today. The request is tagged with its
 * URL so onDestroyView can cancel it.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.OnDutyDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter.MySceneAdapter;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @描述: 值班通知
 */
public class MyOnDutyFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.dutyListView)
    ListView dutyListView;
    @Bind(R.id.notOnDuty)
    View notOnDuty;

    String title;
    private ShuiQinBean shuiQinBean;
    private List<String> titleData = new ArrayList<>();
    /**
     * Filled only by the response callback. addAll appends, so every response adds its rows to
     * those already there.
     */
    List<List<String>> contentData = new ArrayList<>();
    MySceneAdapter adapter;

    /**
     * The argument is stored under "TITLE" and becomes the title bar text.
     */
    public static MyOnDutyFM newInstance(String handImage) {
        Bundle args = new Bundle();
        MyOnDutyFM fragment = new MyOnDutyFM();
        args.putString("TITLE", handImage);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_my_on_duty, container,
                false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public void initData() {
        titleBar.setTitle(title);
        requestData();
        dutyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shuiQinBean is set in the same callback as contentData, so its rows line up with
                // the list positions. Rows whose column 3 is "2" do not open; for the others,
                // columns 4 and 3 are passed to the details screen.
                if (!"2".equals(shuiQinBean.getRows().get(position).get(3))) {
                    start(OnDutyDetailsFM.newInstance(shuiQinBean
                            .getRows().get(position).get(4), shuiQinBean
                            .getRows().get(position).get(3)));
                }
            }
        });
    }

    /**
     * @描述：请求数据
     */
    public void requestData() {
        final UserBean userBean = SharedPreferencesUtils.getObject(
                "USER", UserBean.class);
        // The request is tagged with its own URL so that onDestroyView can cancel it by the same
        // string.
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/fxkh/getzbpbxx.do")
                .tag(Urls.BASE_URL + "/api/fxkh/getzbpbxx.do")
                .params("usermobile", userBean.getMobile())
                .params("year",
                        new SimpleDateFormat("yyyy", Locale.CHINA)
                                .format(new Date()))
                .execute(new DialogCallback<ShuiQinBean>(getActivity(),
                        ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final ShuiQinBean s, Request request, @Nullable Response response) {
                        // Drops the last and then the first row before display. The response
                        // therefore needs at least two rows, or remove throws.
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);
                        contentData.addAll(s.getRows());
                        notifyData(contentData);
                        // Assigned after notifyData, but before any click can reach the list
                        // handler.
                        shuiQinBean = s;
                    }
                });
    }

    /**
     * 刷新数据
     */
    public void notifyData(final List<List<String>> contentData) {
        adapter = new MySceneAdapter(getActivity(),
                contentData);
        dutyListView.setAdapter(adapter);
        // Today is formatted as "MM/dd", e.g. "03/07". A first-column cell "03-07 Thu" becomes
        // "03/07 Thu" after the replace, and split(" ")[0] gives "03/07", which matches.
        final String today = new SimpleDateFormat("MM/dd", Locale.CHINA)
                .format(new Date());
        // The Handler is created on the calling thread, the main one here, and runs the scan 100
        // ms after setAdapter has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < contentData.size(); i++) {
                    String[] strs = contentData.get(i).get(0).replace("-", "/")
                            .split(" ");
                    if (today.equals(strs[0])) {
                        dutyListView.smoothScrollToPosition(i);
                        // notOnDuty is hidden only when a row for today exists; otherwise it keeps
                        // its layout visibility.
                        notOnDuty.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        hideSoftInput();
        // Cancels a pending roster request so its callback does not touch views that were just
        // unbound.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/fxkh/getzbpbxx.do");
    }
}
