/*
 * Shows a paged table of river station readings. After binding its views, the fragment sends one
 * GET request, and VHTableView.updataTable turns the ShuiQinBean reply into a header list and a
 * row list. notifyTable then builds a new adapter for the first page, or widens and refreshes the
 * existing table for later pages. The reply's rows, minus the first and last, are kept in
 * shuiQinBean. When the view is destroyed, requests tagged with the fragment are cancelled and the
 * views are unbound.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.GetRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class XJRiverFM extends SwipeBackFragment {
    private ShuiQinBean shuiQinBean;
    /**
     * Sent as given as the pageSize query parameter. pageNum is sent as a string, starts at 1, and
     * also chooses between a new adapter and an in-place refresh.
     */
    private String pageSize = "30";
    private Integer pageNum = 1;
    /**
     * Header and row lists that updataTable fills in the response callback and notifyTable reads;
     * the adapter receives these same list instances.
     */
    private List<String> titleData = new ArrayList<>();
    private List<List<String>> contentData = new ArrayList<>();
    String zdbh;

    /**
     * 返回一个Fragment实例
     *
     * @param zdbh 站点编号
     */
    public static XJRiverFM newInstance(String zdbh) {
        Bundle args = new Bundle();
        XJRiverFM fragment = new XJRiverFM();
        // The key must match the one read back in onCreate.
        args.putString("zdbh", zdbh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            zdbh = bundle.getString("zdbh");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_xj_river, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.vhTableView)
    VHTableView vhTableView;

    /**
     * Turns off pull-to-refresh and load-more on the table, then requests the first page with
     * every filter empty.
     */
    private void initData() {
        titleBar.setTitle("湘江干流");
        vhTableView.setRefreshEnable(false);
        vhTableView.setLoadMoreEnable(false);
        vhTableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                //点击表格事件
            }
        });
        //湘江干流数据请求
        requestData("", "", "", "", "");
    }

    /**
     * 湘江干流数据请求
     *
     * @param zdmc         站点名称
     * @param zdlx         站点类型
     * @param szqy         所在区域
     * @param paiXuZiDuan  排序字段
     * @param paiXuFangShi 排序方式
     */
    private void requestData(String zdmc, String zdlx, String szqy, final String paiXuZiDuan, final String paiXuFangShi) {
        OkHttpUtils.get(Urls.BASE_URL + "/api/sqxx/xjglsssw.do")
                .tag(this)
                .params("stnm", zdmc)
                .params("sttp", zdlx)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("pageNo", pageNum + "")
                .params("pageSize", pageSize)
                .execute(new DialogCallback<ShuiQinBean>(getContext(), ShuiQinBean.class, "加载中") {

                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean bean, Request request, @Nullable Response response) {
                        // Fills titleData and contentData before notifyTable reads them, so these
                        // two calls must stay in this order.
                        VHTableView.updataTable(bean.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);
                        // Drops the last and then the first row of the reply before it is stored;
                        // the list needs at least two rows, because remove on an emptied list
                        // throws IndexOutOfBoundsException.
                        bean.getRows().remove(bean.getRows().size() - 1);
                        bean.getRows().remove(0);
                        // Page 1 replaces the kept bean; later pages append their trimmed rows to
                        // it.
                        if (pageNum == 1) {
                            shuiQinBean = bean;
                        } else {
                            shuiQinBean.getRows().addAll(bean.getRows());
                        }
                        vhTableView.refreshFinish();
                        vhTableView.loadMoreFinish();
                    }
                });

    }

    /**
     * 通知表格刷新
     *
     * @param rowHeiadData
     * @param rowContentData
     */
    private void notifyTable(List<String> rowHeiadData, List<List<String>> rowContentData) {
        // If the header list or the row list is empty, the table's list view is removed and a
        // no-data toast is shown instead of building an adapter.
        if (rowHeiadData.size() > 0 && rowContentData.size() > 0) {
            if (pageNum > 1) {
                vhTableView.loadMoreFinish();
                vhTableView.updataMaxWidth(rowContentData, rowHeiadData);
                vhTableView.notifyDataChanged();
            } else {
                VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), rowHeiadData, rowContentData);
                vhTableView.setAdapter(tableAdapter);
            }

        } else {
            vhTableView.removeListView();
            Toast.makeText(getActivity(), "当前筛选条件无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment so their callbacks do not touch views that
        // ButterKnife.unbind is about to null.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
