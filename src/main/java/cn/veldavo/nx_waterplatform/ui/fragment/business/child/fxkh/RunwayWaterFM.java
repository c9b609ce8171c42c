/*
 * Shows a paged, sortable table of river-station records in one of four modes (rb_sssw, rb_zssq,
 * rb_zrsq, rb_yxsq) picked by a radio group, all queried from the same server endpoint. Filter
 * state lives in fields: name, type tag, area tag, date strings, sort column, sort direction and
 * pageNum. Each trigger (search click, header click, pull refresh or load-more, drawer submit,
 * mode change) updates some fields and calls startSearch, which dispatches on checkedId to one
 * request method. Every response feeds the table through VHTableView.updataTable and notifyTable,
 * and keeps a trimmed row list so first-column clicks can open a detail page.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.TagAdapter;
import cn.veldavo.nx_waterplatform.adapter.TestAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.ZDLXBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.UpOrDownTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 河道水情查询
 */

public class RunwayWaterFM extends SwipeBackFragment implements OnTagSelectListener, RadioGroup.OnCheckedChangeListener,
        PullToRefreshLayout.OnRefreshListener {
    private final int pageSize = 20;
    @Bind(R.id.titlebar)
    TitleBar titlebar;

    @Bind(R.id.flowtagly)
    FlowTagLayout flowtagly;
    @Bind(R.id.flowtagly_top)
    FlowTagLayout flowtaglyTop;
    /**
     * Table body rows, filled by VHTableView.updataTable from each response and handed to the
     * table adapter; the same list instance is reused for every request so notifyDataChanged can
     * show appended pages.
     */
    List<List<String>> contentData = new ArrayList<>();
    @Bind(R.id.vht_table)
    VHTableView vhTableView;
    /**
     * 1-based page sent as pageNo. Every new search resets it to 1 and only load-more increments
     * it; response callbacks read it to choose between replacing and appending.
     */
    private int pageNum = 1;

    //表格标题
    private List<String> titleData = new ArrayList<>();
    /**
     * Rows of page 1 minus their first and last row, extended by later pages; the first-column
     * click listener indexes into this list, so it must stay aligned with the rows shown.
     */
    private ShuiQinBean shuiQinBean;
    private String title;
    /**
     * Date strings sent to the server, "yyyy-MM-dd" in most modes and "yyyy-MM" in rb_yxsq mode;
     * initDate sets searchEndTime to null for the single-date modes.
     */
    String searchStartTime;
    String searchEndTime;
    private TestAdapter adapter;
    /**
     * Attached to every table query so onDestroyView can cancel them together; the two tag-list
     * requests in initFlData don't carry it.
     */
    private final String tag = "RunwayWater";
    /**
     * ShengXu and JiangXu are the two values sent as the pxxx parameter; PXZD flips between them.
     */
    String ShengXu = "asc";
    String JiangXu = "desc";
    /**
     * elapsedRealtime of the last accepted search-button click, used to drop clicks that come
     * within 1000 ms of it.
     */
    long time;
    /**
     * 排序字段
     */
    String sortTitle = "";
    /**
     * Last Date picked in each picker, only used to open the picker again at that date; the
     * request uses the string fields instead.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * 排序方式，默认升序
     */
    String PXZD = ShengXu;
    @Bind(R.id.reservoir_sx)
    ImageView reservoirSx;
    @Bind(R.id.cfm_rg)
    RadioGroup cfmRg;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.submit_drawer)
    TextView submitDrawer;
    @Bind(R.id.cancel_drawer)
    TextView cancelDrawer;
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    //抽屉单选框，用来判断执行哪个接口
    int checkedId;
    @Bind(R.id.reservoir_et)
    SearchEditText reservoirEt;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.right_drawer)
    LinearLayout rightDrawer;
    private TagAdapter<BaseBean> mTagAdapter;
    private TagAdapter<BaseBean> mTopTagAdapter;
    private String downStr;
    private String topStr;

    /**
     * Current name, station type and area filters, sent as stnm, sttp and addvcd; searchType and
     * searchAddress go back to null when the "全部" tag is picked.
     */
    String searchName;
    String searchType;
    String searchAddress;

    /**
     * Rebuilt on each date-field click so the picker type always matches the current mode.
     */
    private TimePickerView timePickerView;

    /**
     * Puts the title in the arguments Bundle under "TITLE", where onCreate reads it back;
     * arguments survive the fragment being re-created by the system.
     */
    public static RunwayWaterFM newInstance(String title) {
        Bundle args = new Bundle();
        RunwayWaterFM fragment = new RunwayWaterFM();
        args.putString("TITLE", title);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_runway_water, container, false);
        // Views must be bound before initData, which uses the bound fields right away.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * The tag adapters are attached before initFlData so its responses have a target, and
     * checkedId is set to rb_sssw before the first request so notifyTable picks the right adapter.
     * The radio listener is registered only after format is created, because initDate, reached
     * only through that listener, uses format.
     */
    private void initData() {
        //标题栏
        titlebar.setTitle(title);
        //站点类型与地区筛选
        mTopTagAdapter = new TagAdapter<>(getActivity(), 1);
        flowtaglyTop.setTagCheckedMode(1);
        flowtaglyTop.setAdapter(mTopTagAdapter);
        flowtaglyTop.setOnTagSelectListener(this);

        mTagAdapter = new TagAdapter<>(getActivity(), 2);
        flowtagly.setTagCheckedMode(1);
        flowtagly.setAdapter(mTagAdapter);
        flowtagly.setOnTagSelectListener(this);

        // Locked closed so a swipe can't open the drawer; the reservoir_sx button still opens it
        // through openDrawer.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //设置数据
        initFlData();
        //添加tableview
        initTableView();
        checkedId = R.id.rb_sssw;
        // First load: rb_sssw mode with empty filters, page 1, no sort column.
        initSsswData("", "", "", "", "");
        // Both date fields start at today's date in yyyy-MM-dd form until a mode change or a
        // picker replaces them.
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = format.format(new Date());
        searchStartTime = date;
        searchEndTime = date;
        startTime.setText(date);
        endTime.setText(date);
        cfmRg.setOnCheckedChangeListener(this);
        List<String> list = new ArrayList();

        for (int i = 0; i < 100; i++) {
            list.add("Item" + i);
        }
        reservoirEt.setHint("请输入河道站点名称");
        reservoirEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Debounce: a second click 600 ms after an accepted one gives 600 > 1000 false and
                // is ignored; one 1500 ms later runs a search.
                long currterTime = SystemClock.elapsedRealtime();
                if (currterTime - time > 1000) {
                    time = currterTime;
                    pageNum = 1;
                    // searchName changes only here and in onCheckedChanged, so text typed without
                    // pressing search is not used by later refreshes or sorts.
                    searchName = reservoirEt.getText().toString();
                    startSearch(searchStartTime, searchEndTime, searchName, searchType, searchAddress, sortTitle, PXZD);
                }
            }
        });
        vhTableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int index) {
                // index is the row's position among the shown rows; the first cell of that row in
                // shuiQinBean is what the detail page receives.
                start(DetailsSiteRunwayFM.newInstance(shuiQinBean.getRows().get(index).get(0)));
            }
        });
        vhTableView.setOnTopTitleClickListener(new VHTableView.OnTopTitleClickListener() {
            @Override
            public void OnTopTitleClickListener(int index, View view) {
                // The direction is one shared toggle, not per column: clicking column A (to desc)
                // and then column B sorts B ascending.
                if (PXZD.equals(ShengXu)) {
                    PXZD = JiangXu;
                } else {
                    PXZD = ShengXu;
                }
                pageNum = 1;
                // Header labels may carry ↓ or ↑ markers; they are stripped so the bare header
                // text goes to the server as pxzd.
                sortTitle = titleData.get(index).replace("↓", "").replace("↑", "");
                startSearch(searchStartTime, searchEndTime, searchName, searchType, searchAddress, sortTitle, PXZD);
            }
        });
    }

    /**
     * Pull-down restarts at page 1 and pull-up asks for the next page; the response callback uses
     * pageNum to replace or append.
     */
    public void initTableView() {
        vhTableView.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
                pageNum = 1;
                startSearch(searchStartTime, searchEndTime, searchName, searchType, searchAddress, sortTitle, PXZD);
            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                pageNum++;
                startSearch(searchStartTime, searchEndTime, searchName, searchType, searchAddress, sortTitle, PXZD);
            }
        });

    }

    /**
     * Handles the date fields, the drawer's submit and cancel buttons, and the reservoir_sx button
     * that toggles the drawer.
     */
    @OnClick({R.id.start_time, R.id.cancel_drawer, R.id.submit_drawer, R.id.end_time, R.id.reservoir_sx})
    void oncliscks(View view) {
        switch (view.getId()) {
            case R.id.start_time:
                // In rb_yxsq mode a year-month picker is used, matching the "yyyy-MM" value
                // initDate puts in searchStartTime; other modes pick a full date.
                if (checkedId == R.id.rb_yxsq) {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                } else {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                timePickerView.show();
                timePickerView.setTime(startDate);
                // The picker reports both a Date, kept only to preset the next picker, and a
                // String, which becomes the query value and the label text.
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchStartTime = time;
                        startTime.setText(time);
                    }
                });
                break;
            case R.id.end_time:
                if (checkedId == R.id.rb_yxsq) {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                } else {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                timePickerView.show();
                timePickerView.setTime(endDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        endDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchEndTime = time;
                        endTime.setText(time);
                    }
                });
                break;
            case R.id.submit_drawer:
                // Both dates are parsed as yyyy-MM-dd and may be at most 31,536,000,000 ms apart
                // (365 × 24 × 3600 × 1000). Dates 366 days apart give 31,622,400,000 ms, so a
                // toast shows and the drawer stays open. When searchEndTime is null the check is
                // skipped; a "yyyy-MM" value fails to parse, the exception is caught and the
                // search still runs.
                if (searchStartTime != null && searchEndTime != null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    try {
                        Date st = format.parse(searchStartTime);
                        Date et = format.parse(searchEndTime);
                        if (et.getTime() - st.getTime() > 31536000000l) {
                            Toast.makeText(getActivity(), "所选时间相差不能大于一年", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // A submitted filter always starts again from page 1 before the drawer is closed.
                pageNum = 1;
                startSearch(searchStartTime, searchEndTime, searchName, searchType, searchAddress, sortTitle, PXZD);
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.cancel_drawer:
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.reservoir_sx:
                if (drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerlayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerlayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }

    /**
     * Query for rb_sssw mode: no date parameter, pageNo from pageNum and a fixed page size of 20.
     */
    private void initSsswData(String zdmc, String zdlx, String szqy, final String paiXuZiDuan, final String paiXuFangShi) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do").tag(tag)
                .params("type", "hdsssw")
                .params("stnm", zdmc)
                .params("sttp", zdlx)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("pageNo", pageNum + "")
                .params("pageSize", "20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // The table gets the untrimmed rows; only the list kept in shuiQinBean
                        // then drops its last and first row. The last row is removed first while
                        // size()-1 still points at it.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);
                        // Page 1 replaces shuiQinBean. A later page with no rows left after
                        // trimming shows the "all loaded" toast and leaves the stored rows as they
                        // are; otherwise its rows are appended.
                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(s.getRows());
                            }
                        }
                    }
                });
    }

    /**
     * Query for rb_zssq mode: the same as initSsswData plus a single date parameter.
     */
    private void initZssqData(String date, String zdmc, String zdlx, String szqy, final String paiXuZiDuan, final String paiXuFangShi) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do").tag(tag)
                .params("type", "hdzssq")
                .params("date", date)
                .params("stnm", zdmc)
                .params("sttp", zdlx)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("pageNo", pageNum + "")
                .params("pageSize", "20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // Same table update, trimming and replace-or-append steps as in
                        // initSsswData.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);
                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(s.getRows());
                            }
                        }
                    }
                });
    }


    /**
     * Query for rb_zrsq mode, sending the range as date1 and date2.
     */
    private void initZrsqData(String date1, String date2, String zdmc, String zdlx, String szqy, final String paiXuZiDuan, final String paiXuFangShi) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do").tag(tag)
                .params("type", "hdzrsq")
                .params("date1", date1)
                .params("date2", date2)
                .params("stnm", zdmc)
                .params("sttp", zdlx)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("pageNo", pageNum + "")
                .params("pageSize", "20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // Same table update, trimming and replace-or-append steps as in
                        // initSsswData.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);
                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(s.getRows());
                            }
                        }
                    }
                });
    }


    /**
     * Query for rb_yxsq mode; year and month arrive already split by startSearch.
     */
    private void initXysqData(String year, String month, String zdmc, String zdlx, String szqy, final String paiXuZiDuan, final String paiXuFangShi) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do").tag(tag)
                .params("type", "hdxysq")
                .params("year", year)
                .params("month", month)
                .params("stnm", zdmc)
                .params("sttp", zdlx)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("pageNo", pageNum + "")
                .params("pageSize", "20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // Same table update, trimming and replace-or-append steps as in
                        // initSsswData.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);
                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(s.getRows());
                            }
                        }
                    }
                });
    }


    /**
     * With no headers or no rows, the table view's list is removed and a "no data" toast shows. On
     * pages after the first, the load-more spinner ends, column widths are recomputed and the
     * adapter is notified. Page 1 gets a new adapter: UpOrDownTableAdapter in rb_zssq and rb_zrsq
     * modes, VHTableAdapter otherwise.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        if (titleData.size() > 0 && contentData.size() > 0) {
            if (pageNum > 1) {
                vhTableView.loadMoreFinish();
                vhTableView.updataMaxWidth(contentData, titleData);
                vhTableView.notifyDataChanged();
            } else {
                if (checkedId == R.id.rb_zssq || checkedId == R.id.rb_zrsq) {
                    UpOrDownTableAdapter tableAdapter = new UpOrDownTableAdapter(getActivity(), titleData, contentData);
                    vhTableView.setAdapter(tableAdapter);
                } else {
                    VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
                    vhTableView.setAdapter(tableAdapter);
                }
            }
        } else {
            vhTableView.removeListView();
            Toast.makeText(getActivity(), "当前筛选条件无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending table requests carrying tag are cancelled before the ButterKnife bindings are
        // released.
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
        hideSoftInput();
    }


    /**
     * Fills the station-type tags (top row) and the area tags (lower row) from two separate
     * requests, each feeding its own adapter through onlyAddAll.
     */
    private void initFlData() {
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/getSkzdtype.do").execute(new JsonCallback<ZDLXBean>(ZDLXBean.class) {
            @Override
            public void onResponse(boolean isFromCache, ZDLXBean zdlxBean, Request request, @Nullable Response response) {
                mTopTagAdapter.onlyAddAll(zdlxBean);
            }
        });
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/getAdcd.do").execute(new JsonCallback<QYXLKBean>(QYXLKBean.class) {
            @Override
            public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request request, @Nullable Response response) {
                mTagAdapter.onlyAddAll(qyxlkBean);
            }
        });
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
        switch (parent.getId()) {
            case R.id.flowtagly_top:
                topStr = ((ZDLXBean.RowsBean) parent.getAdapter().getItem(positoin)).getSttpnm();
                searchType = ((ZDLXBean.RowsBean) parent.getAdapter().getItem(positoin)).getSttp();
                if ("全部".equals(((ZDLXBean.RowsBean) parent.getAdapter().getItem(positoin)).getSttpnm())) {
                    searchType = null;
                }
                break;
            case R.id.flowtagly:
                downStr = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdnm();
                searchAddress = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdcd();
                if ("全部".equals(((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdnm())) {
                    searchAddress = null;
                }
                break;
        }
    }

    /**
     * Shared formatter created in initData; initDate switches its pattern per mode, while the
     * submit check builds its own.
     */
    SimpleDateFormat format;

    /**
     * Sets the default dates for the mode in checkedId; rb_sssw keeps whatever values are already
     * there.
     */
    public void initDate() {
        switch (checkedId) {
            case R.id.rb_sssw:
                break;
            case R.id.rb_zssq:
                // Single-date mode: start is today, end is null so the submit check skips the
                // range test.
                format.applyPattern("yyyy-MM-dd");
                Date time2 = new Date();
                String startDate2 = format.format(time2);
                searchStartTime = startDate2;
                searchEndTime = null;
                startTime.setText(startDate2);
                break;
            case R.id.rb_zrsq:
                //默认时间为前七天
                format.applyPattern("yyyy-MM-dd");
                Date time = new Date();
                String endDate = format.format(time);
                // Seven days is 7 × 24 × 3600 × 1000 = 604,800,000 ms; the long literal makes the
                // final multiplication run in long.
                time.setTime(time.getTime() - 7 * 24 * 3600 * 1000l);
                String startDate = format.format(time);
                searchStartTime = startDate;
                searchEndTime = endDate;
                startTime.setText(startDate);
                endTime.setText(endDate);
                break;
            case R.id.rb_yxsq:
                // Month mode: the start becomes a "yyyy-MM" string, which startSearch splits into
                // year and month.
                format.applyPattern("yyyy-MM");
                Date time1 = new Date();
                String startDate1 = format.format(time1);
                searchStartTime = startDate1;
                searchEndTime = null;
                startTime.setText(startDate1);
                break;
        }
    }

    /**
     * 切换类型
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Closes the drawer, clears the search box and stored name, and stores the new mode before
        // initDate, which reads the field (the parameter shadows it). The sort column and
        // direction carry over into the page-1 search.
        drawerlayout.closeDrawers();
        reservoirEt.setText("");
        reservoirEt.onFocusChange(reservoirEt, false);
        searchName = "";
        this.checkedId = checkedId;
        initDate();
        pageNum = 1;
        startSearch(searchStartTime, searchEndTime, searchName, searchType, searchAddress, sortTitle, PXZD);
    }

    /**
     * Sets which date controls are visible for the mode, then calls that mode's query; every query
     * reads pageNum from the field, not from a parameter.
     */
    private void startSearch(String date1, String date2, String zdmc, String zdlx, String szqy, final String paiXuZiDuan, final String paiXuFangShi) {
        switch (checkedId) {
            case R.id.rb_sssw:
                // rb_sssw takes no date, so the whole time row is hidden.
                timeLayout.setVisibility(View.GONE);
                initSsswData(zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_zssq:
                // Single start date only: the separator text and end field are hidden.
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                initZssqData(date1, zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_zrsq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                endTime.setVisibility(View.VISIBLE);
                // A range needs both fields, so all time controls are made visible.
                startTime.setVisibility(View.VISIBLE);
                initZrsqData(date1, date2, zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_yxsq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                // "yyyy-MM" splits on "-" into year at index 0 and month at index 1.
                String[] date = date1.split("-");
                initXysqData(date[0], date[1], zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);
                break;
        }
    }

    /**
     * Both PullToRefreshLayout callbacks do nothing; paging runs through the listener set on
     * vhTableView in initTableView.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
