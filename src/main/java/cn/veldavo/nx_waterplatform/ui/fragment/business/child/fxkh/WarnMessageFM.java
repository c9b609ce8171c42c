/*
 * Shows a paged, searchable table of warning records fetched from the server, with a radio group
 * choosing between two categories sent as the yjlb parameter "0" or "1". Every load after the
 * first goes through startGetData, which maps the checked radio id to a category and calls
 * getData. Refresh, category change and search reset pageNo to 1, while load-more increments it
 * before the request. Each response fills the table through VHTableView.updataTable and
 * notifyTable; its first and last rows are then dropped and the rest kept in shuiQinBean, which a
 * tap on a first-column cell reads. All requests share one tag, so onDestroyView can cancel them
 * before the views are unbound.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.TagAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.WarnMessageDialog;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 预警信息
 */
public class WarnMessageFM extends SwipeBackFragment implements PullToRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.goodsRadio)
    RadioGroup goodsRadio;
    @Bind(R.id.vhTable)
    VHTableView vhTable;
    @Bind(R.id.reservoir_et)
    SearchEditText reservoir_et;
    @Bind(R.id.isNullTextView)
    View isNullTextView;
    private TagAdapter<BaseBean> mTagAdapter;
    /**
     * Starts at the fangXunGoods id, matching the category "0" that init loads first; startGetData
     * switches on this value.
     */
    int checkedId = R.id.fangXunGoods;
    String title;
    String searchAddress;
    /**
     * One-based page number sent as the page parameter. getData's callback and notifyTable read it
     * to tell the first page, which replaces the data, from later pages, which append.
     */
    int pageNo = 1;
    /**
     * Number of rows requested per page, sent as the rows parameter.
     */
    static final String pageSize = "20";


    /**
     * Holds page 1's rows with the first and last removed, plus the trimmed rows of each later
     * page appended. The first-column click handler indexes into it by position.
     */
    ShuiQinBean shuiQinBean;
    //表格内容
    List<List<String>> contentData = new ArrayList<>();
    List<List<String>> bean;
    //列标题
    List<String> titleData = new ArrayList<>();

    /**
     * The title is stored under "TITLE", the key that onCreate reads back.
     */
    public static WarnMessageFM newInstance(String title) {
        Bundle args = new Bundle();
        WarnMessageFM fragment = new WarnMessageFM();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_warn_message, container, false);
        // Binding must happen before init, because init calls methods on the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        goodsRadio.setOnCheckedChangeListener(this);
        titleBar.setTitle(title);
        // Loads page 1 of category "0" with empty filters, without going through startGetData.
        getData("", "", "", "", "0");
        vhTable.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                WarnMessageDialog dialog = new WarnMessageDialog(getActivity());
                dialog.show();
                // position indexes the trimmed rows in shuiQinBean, and the dialog shows the
                // fourth value from the end of that row; for a row of 10 values that is index 6.
                List<String> msg = shuiQinBean.getRows().get(position);
                dialog.setContentText(msg.get(msg.size() - 4));
            }
        });
        vhTable.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
                // The table's own refresh events are forwarded to this fragment's
                // PullToRefreshLayout callbacks, which ignore their argument, so null is passed.
                WarnMessageFM.this.onRefresh(null);
            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                WarnMessageFM.this.onLoadMore(null);
            }
        });
        reservoir_et.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // A new search restarts at page 1, so its result replaces the table instead of
                // appending to it.
                pageNo = 1;
                startGetData("", "", reservoir_et.getText().toString(), "");
            }
        });
    }

    public void getData(String szqx, String szxz, String ckmc, String adnm, String wzlb) {
        // The URL doubles as the request tag, which lets onDestroyView cancel by the same string.
        OkHttpUtils.get(Urls.BASE_URL + "/api/yjxx/yjxx.do")
                .tag(Urls.BASE_URL + "/api/yjxx/yjxx.do")
                .params("adcd", szqx)
                .params("name", ckmc)
                .params("yjlb", wzlb)
                .params("page", pageNo + "")
                .params("rows", pageSize)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final ShuiQinBean s, Request request, @Nullable Response response) {
                        // The table is built from the full row list before the removals below, so
                        // the first and last rows reach updataTable but not shuiQinBean.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNo);
                        notifyTable(titleData, contentData);
                        //获取到的数据不需要绑定的
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);

                        isNullTextView.setVisibility(View.GONE);
                        // Page 1 replaces shuiQinBean. A response of exactly 2 rows leaves 0 rows
                        // after trimming, so the empty-state view is shown.
                        if (pageNo == 1) {
                            shuiQinBean = s;
                            if (s.getRows().size() == 0) {
                                isNullTextView.setVisibility(View.VISIBLE);
                            } else {
                                isNullTextView.setVisibility(View.GONE);
                            }

                        } else {
                            isNullTextView.setVisibility(View.GONE);
                            // On a later page, no rows after trimming only produces a toast, and
                            // shuiQinBean is left as it was.
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(s.getRows());
                            }
                        }
                    }
                });
    }

    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        // The table is shown only when both the column titles and the content are non-empty;
        // otherwise the list view is removed and a no-warnings toast appears.
        if (titleData.size() > 0 && contentData.size() > 0) {
            // Later pages keep the current adapter: they end the load-more state, recompute column
            // widths and refresh. Page 1 installs a new adapter over the two lists.
            if (pageNo > 1) {

                vhTable.loadMoreFinish();
                vhTable.updataMaxWidth(contentData, titleData);
                vhTable.notifyDataChanged();
            } else {
                VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
                vhTable.setAdapter(tableAdapter);
            }
        } else {
            vhTable.removeListView();
            Toast.makeText(getActivity(), "当前无预警信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the new id for startGetData, clears the search text and its focus state, then
        // reloads page 1 of the chosen category.
        this.checkedId = checkedId;
        reservoir_et.setText("");
        reservoir_et.onFocusChange(reservoir_et, false);
        pageNo = 1;
        startGetData("", "", "", "");
    }

    public void startGetData(String szqx, String szxz, String ckmc, String adnm) {
        // Only the two radio ids map to a category; any other id sends no request.
        switch (checkedId) {
            case R.id.fangXunGoods:
                getData(szqx, szxz, ckmc, adnm, "0");
                break;
            case R.id.kangHanGoods:
                getData(szqx, szxz, ckmc, adnm, "1");
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageNo = 1;
        startGetData("", "", reservoir_et.getText().toString(), "");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageNo is incremented before the request, so the callback sees the new page number and
        // takes the append path.
        pageNo++;
        startGetData("", "", reservoir_et.getText().toString(), "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消网络的请求
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/yjxx/yjxx.do");
        ButterKnife.unbind(this);
    }
}
