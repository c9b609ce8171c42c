/*
 * Shows a paged, searchable table of the materials held in one warehouse. newInstance stores a
 * title and a warehouse id in the arguments, and onCreate reads them back. onCreateView inflates
 * and binds the views, then initData wires up search and pull-to-refresh and loads the first page.
 * getData posts the warehouse id, keyword, page and page size. Its response fills the shared
 * titleData and contentData through VHTableView.updataTable, and notifyTable then either builds a
 * new adapter or refreshes the existing one. pageNo is shared state: search and refresh reset it
 * to 1, and load-more increments it before requesting.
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
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class GoodsDetailsFM extends SwipeBackFragment {

    String title;
    String id;
    /**
     * These are the table rows accumulated by updataTable. The same list instances are passed to
     * the adapter and to updataMaxWidth on every response.
     */
    List<List<String>> contentData=new ArrayList<>();
    /**
     * A 1-based page number, sent as the "page" parameter. It is always changed before the request
     * that uses it.
     */
    int pageNo=1;
    /**
     * Kept as a String because it is passed straight into params as the "rows" value.
     */
    static final String pageSize="20";
    private List<String> titleData=new ArrayList<>();
    @Bind(R.id.goodsDetailsTableView)
    VHTableView tableView;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.reservoir_et)
    SearchEditText searchEditText;

    /**
     * The keys TITLE and GOODS_ID must match the ones read back in onCreate.
     */
    public static GoodsDetailsFM newInstance(String title,String id) {

        Bundle args = new Bundle();

        GoodsDetailsFM fragment = new GoodsDetailsFM();
        args.putString("TITLE", title);
        args.putString("GOODS_ID",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // When there are no arguments, title and id stay null.
        if (args != null) {
            title = args.getString("TITLE");
            id=args.getString("GOODS_ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.c_fm_goods_details,container,false);
        ButterKnife.bind(this,view);
        // initData must run after ButterKnife.bind, because it uses the bound title bar, search
        // box and table.
        initData();
        return view;
    }

    /**
     * Sets the title and search hint, registers the search and refresh listeners, and starts the
     * first load with an empty keyword at page 1.
     */
    public void initData()
    {
        titleBar.setTitle(title);
        searchEditText.setHint("请输入关键字查询");
        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // A new search restarts at page 1, so notifyTable builds a fresh adapter instead
                // of appending rows.
                pageNo=1;
                getData(searchEditText.getText().toString());
            }
        });
        //获取仓库物资列表数据
        getData("");
        //刷新监听
        tableView.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
                pageNo=1;
                getData(searchEditText.getText().toString());
            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                // The page is incremented first, so the first load-more after the initial page
                // requests page 2 with 20 rows.
                pageNo++;
                getData(searchEditText.getText().toString());
            }
        });
    }


    /**
     * Url :  /api/MaterialManage/getWarehouseInfoById.do
     方法：POST
     参数:
     ckid 仓库id
     page
     rows
     lbmc 类别名称
     * */
    public void getData(String lbmc)
    {
        // The request is tagged with its own URL so that onDestroyView can cancel it by that tag.
        OkHttpUtils.post(Urls.BASE_URL+"/api/MaterialManage/getWarehouseInfoById.do")
                .tag(Urls.BASE_URL+"/api/MaterialManage/getWarehouseInfoById.do")
                .params("ckid",id)
                .params("lbmc",lbmc)
                .params("page",String.valueOf(pageNo))
                .params("rows",pageSize)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(),ShuiQinBean.class,"加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        //获取TableView数据
                        VHTableView.updataTable(s.getRows(),titleData,contentData,pageNo);
                        // notifyTable must come after updataTable, because it reads the lists that
                        // updataTable has just filled.
                        notifyTable(titleData,contentData);

                        // The first and last rows of the response are dropped before counting.
                        // This happens after updataTable has already used the full list. A
                        // response of exactly two rows therefore counts as empty and shows the
                        // all-loaded notice.
                        s.getRows().remove(s.getRows().size()-1);
                        s.getRows().remove(0);

                        // This runs on every response, including the first load and refreshes, so
                        // the loading indicator always stops.
                        tableView.loadMoreFinish();
                        if (s.getRows().size()==0)
                        {
                            Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * When both lists hold data, page 1 installs a new VHTableAdapter. Later pages stop loading,
     * recompute the column widths from all rows, and notify the table. If either list is empty,
     * the list view is removed.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        if (titleData.size() > 0 && contentData.size() > 0) {
            if (pageNo > 1) {
                tableView.loadMoreFinish();
                tableView.updataMaxWidth(contentData,titleData);//更新最大宽度
                tableView.notifyDataChanged();
            } else {
                VHTableAdapter tableAdapter=new VHTableAdapter(getActivity(),titleData,contentData);
                tableView.setAdapter(tableAdapter);
            }
        } else {
            tableView.removeListView();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending warehouse requests are cancelled by tag before unbind nulls the view fields.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL+"/api/MaterialManage/getWarehouseInfoById.do");
        ButterKnife.unbind(this);
    }
}
