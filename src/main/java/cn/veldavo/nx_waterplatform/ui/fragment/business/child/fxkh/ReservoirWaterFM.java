/*
 * Shows a pageable, sortable table of reservoir station readings in one of four query modes,
 * chosen by the radio group `cfmRg`. Each mode posts to the same `sqxx.do` endpoint with a
 * different `type` value and its own date parameters. The search box, the filter drawer,
 * pull-to-refresh, load-more, header taps and mode changes all write into shared filter fields
 * (`searchName`, `searchType`, `searchAddress`, `searchStartTime`, `searchEndTime`, `sortTitle`,
 * `PXZD`, `pageNum`) and then call `startSearch`. `startSearch` reads `checkedId` to pick the
 * request method. Each response fills `titleData`/`contentData` for the table and keeps the rows
 * in `shuiQinBean`, so a first-column tap can open a detail page.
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
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.TagAdapter;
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
 * 功能：水库水情
 */

public class ReservoirWaterFM extends SwipeBackFragment
        implements OnTagSelectListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Tag attached to every table request, so that `onDestroyView` can cancel those that are still
     * pending.
     */
    private final String tag ="Reservoir";
    private TagAdapter<BaseBean> mTopTagAdapter;
    private TagAdapter<BaseBean> mTagAdapter;
    private String title;
    /**
     * Rows of the current result set. Page 1 replaces it and later pages are appended, so a
     * first-column click position indexes into it.
     */
    private ShuiQinBean shuiQinBean;

    /**
     * Factory that passes the title through the arguments bundle under "TITLE"; `onCreate` reads
     * it back.
     */
    public static ReservoirWaterFM newInstance(String title) {

        Bundle args = new Bundle();
        ReservoirWaterFM fragment = new ReservoirWaterFM();
        args.putString("TITLE",title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent if the fragment was created without `newInstance`; `title` then
        // stays null.
        Bundle arguments = getArguments();
        if (arguments!=null){
            title = arguments.getString("TITLE");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_reservoir, container, false);
        // Views must be bound before `initData` runs, because it configures the bound views
        // immediately.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }
    /**
     * One-based page index. Every new search resets it to 1, and `onLoadMore` increments it before
     * requesting the next page.
     */
    private int pageNum=1;
    private final int pageSize=20;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.reservoir_et)
    SearchEditText reservoirEt;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.flowtagly_top)
    FlowTagLayout flowtaglyTop;
    @Bind(R.id.cfm_rg)
    RadioGroup cfmRg;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.flowtagly)
    FlowTagLayout flowtagly;
    @Bind(R.id.submit_drawer)
    TextView submitDrawer;
    @Bind(R.id.cancel_drawer)
    TextView cancelDrawer;
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.vht_table)
    VHTableView vhTableView;
    /**
     * Header cells filled by `VHTableView.updataTable` from each response; `notifyTable` and the
     * header-click handler read them.
     */
    private List<String> titleData = new ArrayList<>();
    /**
     * Body rows filled alongside `titleData` and handed to the table adapters.
     */
    List<List<String>> contentData = new ArrayList<>();
    @Bind(R.id.reservoir_sx)
    ImageView reservoirSx;
    /**
     * Values sent as the "pxxx" sort direction; `PXZD` toggles between these two strings.
     */
    String ShengXu = "asc";
    String JiangXu = "desc";
    String sortTitle = "";
    /**
     * Recreated on each date tap, so the picker type always matches the current mode.
     */
    private TimePickerView timePickerView;
    /**
     * Last picked dates, used to preset the picker when it is reopened. Both start at the current
     * time.
     */
    Date startDate=new Date();
    Date endDate =new Date();
    /**
     * Current sort direction. It starts as "asc" and is not reset on mode changes.
     */
    private String PXZD=ShengXu;

    private void initData(){
        titlebar.setTitle(title);
        reservoirEt.setHint("请输入水库站点名称");
        // Top tag row for station types, filled by the first request in `initFlData`.
        mTopTagAdapter = new TagAdapter<>(getActivity(),1);
        flowtaglyTop.setTagCheckedMode(1);
        flowtaglyTop.setAdapter(mTopTagAdapter);
        flowtaglyTop.setOnTagSelectListener(this);

        // Drawer tag row for regions, filled by the second request in `initFlData`.
        mTagAdapter = new TagAdapter<>(getActivity(),2);
        flowtagly.setTagCheckedMode(1);
        flowtagly.setAdapter(mTagAdapter);
        flowtagly.setOnTagSelectListener(this);
        // Swipe gestures cannot open the drawer; only the `reservoir_sx` button opens or closes it
        // through code.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        initFlData();
        initTableView();
        // `checkedId` is set before the first request because `notifyTable` reads it in the
        // response to choose the adapter.
        checkedId = R.id.rb_sssw;
        initSsswData("","","","","");
        // `format` must exist before `initDate` runs a non-default branch, since those branches
        // call `applyPattern` on it.
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        initDate();
        cfmRg.setOnCheckedChangeListener(this);
        reservoirEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Debounce: a search runs only if more than 1000 ms have passed since the last
                // accepted one. `time` starts at 0, so the first click after boot passes.
                long currterTime = SystemClock.elapsedRealtime();
                if (currterTime-time>1000){
                    time = currterTime;
                    pageNum = 1;
                    searchName = reservoirEt.getText().toString();
                    startSearch(searchStartTime,searchEndTime,searchName,searchType,searchAddress,sortTitle,PXZD);
                }
            }
        });
        vhTableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                // `position` indexes `shuiQinBean`'s rows, and the first cell of that row is
                // passed to the detail fragment.
                start(DetailsSiteFM.newInstance(shuiQinBean.getRows().get(position).get(0)));
            }
        });
        vhTableView.setOnTopTitleClickListener(new VHTableView.OnTopTitleClickListener() {
            @Override
            public void OnTopTitleClickListener(int index, View view) {
                // The direction flips on every header tap, whichever column was tapped, so tapping
                // a new column first sorts it opposite to the previous direction.
                if (PXZD.equals(ShengXu)){
                    PXZD=JiangXu;
                }else {
                    PXZD=ShengXu;
                }
                pageNum = 1;
                // Header titles may carry ↓ or ↑ markers, so these are stripped to leave the plain
                // column name sent as "pxzd".
                sortTitle = titleData.get(index).replace("↓","").replace("↑","");
                startSearch(searchStartTime,searchEndTime,searchName,searchType,searchAddress,sortTitle,PXZD);
            }
        });
    }
    String searchStartTime;
    String searchEndTime;
    String searchName;
    String searchType;
    String searchAddress;
    /**
     * ID of the selected radio button. It decides the request in `startSearch`, the date defaults
     * in `initDate`, the picker type and the adapter class.
     */
    int checkedId;
    /**
     * Single click handler for the two date fields, the drawer button and the drawer's submit and
     * cancel buttons.
     */
    @OnClick({R.id.start_time,R.id.reservoir_sx,R.id.end_time,R.id.submit_drawer,R.id.cancel_drawer})
    void oncliscks(View v){
        switch (v.getId()){
            case R.id.start_time:
                // 时间选择器
                if (checkedId==R.id.rb_yxsq){
                    // In `rb_yxsq` mode only year and month are picked, matching the "yyyy-MM"
                    // start value that `startSearch` splits.
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                }else {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                //时间选择后回调
                timePickerView.show();
                // Presets the picker to the last chosen start date, or to the fragment's creation
                // time on first use.
                timePickerView.setTime(startDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The `Date` callback only remembers the choice for the next opening,
                        // while the `String` callback sets the value actually sent.
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchStartTime=(time);
                        startTime.setText(time);
                    }
                });
                break;
            case R.id.cancel_drawer:
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.submit_drawer:
                // The range check runs only when both dates are set. In single-date modes
                // `initDate` nulls the end, so the check is skipped unless an end date was picked
                // earlier.
                if (searchStartTime!=null&&searchEndTime!=null){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    try {
                        Date date1 = format.parse(searchStartTime);
                        Date date2 = format.parse(searchEndTime);
                        long l = date2.getTime() - date1.getTime();
                        // Limit of 365 days in milliseconds (31,536,000,000). A span of exactly
                        // 365 days passes, and a 366-day span across a leap day is rejected.
                        if (l>1000L*60*60*24*365){
                            Toast.makeText(getActivity(),"所选时间相差不能大于一年",Toast.LENGTH_SHORT).show();
                            // This `break` leaves the whole switch, so no search runs and the
                            // drawer stays open for the user to correct the dates.
                            break;
                        }
                    } catch (ParseException e) {
                        // An unparsable date only prints the stack trace, and the search below
                        // still runs with the raw strings.
                        e.printStackTrace();
                    }
                }
                // Submitting filters always restarts from page 1, using the type and region stored
                // by `onItemSelect`.
                pageNum=1;
                startSearch(searchStartTime,searchEndTime,searchName,searchType,searchAddress,sortTitle,PXZD);
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.end_time:
                if (checkedId==R.id.rb_yxsq){
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                }else {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                //时间选择后回调
                timePickerView.show();
                timePickerView.setTime(endDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        endDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchEndTime=(time);
                        endTime.setText(time);
                    }
                });
                break;
            case R.id.reservoir_sx:
                // Toggles the right-hand filter drawer, the only way it opens since swiping is
                // locked.
                if (drawerlayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerlayout.closeDrawer(Gravity.RIGHT);
                }else {
                    drawerlayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }

    /**
     * 实时水位
     * @param searchName
     * @param searchType
     * @param searchAddress
     * @param paiXuZiDuan
     * @param paiXuFangShi
     * @see Urls
     */
    private void initSsswData(String searchName, String searchType, String searchAddress, final String paiXuZiDuan, final String paiXuFangShi) {
        // Unlike the other modes, this request sends no date parameter.
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(tag)
                .params("type","sksssw")
                .params("stnm",searchName)
                .params("sttp",searchType)
                .params("addvcd",searchAddress)
                .params("pxzd",paiXuZiDuan)
                .params("pxxx",paiXuFangShi)
                .params("pageNo",pageNum+"")
                .params("pageSize","20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {

                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // `updataTable` builds the table data from the raw rows before the first
                        // and last rows are removed below.
                        VHTableView.updataTable(s.getRows(),titleData,contentData,pageNum,paiXuZiDuan,paiXuFangShi);
                        notifyTable(titleData, contentData);
                        // The last row and then the first are dropped, so `shuiQinBean` holds only
                        // the rows between them. Removing the last one first keeps index 0 valid.
                        s.getRows().remove(s.getRows().size()-1);
                        s.getRows().remove(0);
                        // Page 1 replaces the stored rows; later pages append to them.
                        if (pageNum==1){
                            shuiQinBean = s;
                        }else {
                            shuiQinBean.getRows().addAll(s.getRows());
                        }
                        vhTableView.refreshFinish();
                        vhTableView.loadMoreFinish();
                    }
                });
    }
    /**
     * Pull-to-refresh and load-more both reuse the current filters and differ only in how they set
     * `pageNum`.
     */
    public void initTableView(){
        vhTableView.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
                // Refresh reloads from the first page, which makes `notifyTable` install a fresh
                // adapter.
                pageNum=1;
                startSearch(searchStartTime,searchEndTime,searchName,searchType,searchAddress,sortTitle,PXZD);
            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                // Load-more asks for the next page. When `pageNum` is above 1, `notifyTable`
                // updates the existing adapter instead of replacing it.
                pageNum++;
                startSearch(searchStartTime,searchEndTime,searchName,searchType,searchAddress,sortTitle,PXZD);
            }
        });
    }

    /**
     * Single-date request sending only the start date as "date". Its response handling differs
     * from `initSsswData` by stopping early when a later page comes back empty.
     */
    private void initZssqData(String searchStartTime, String searchName, String searchType, String searchAddress, final String paiXuZiDuan, final String paiXuFangShi) {
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(tag)
                .params("type","skzssq")
                .params("date",searchStartTime)
                .params("stnm",searchName)
                .params("sttp",searchType)
                .params("addvcd",searchAddress)
                .params("pxzd",paiXuZiDuan)
                .params("pxxx",paiXuFangShi)
                .params("pageNo",pageNum+"")
                .params("pageSize","20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(),ShuiQinBean.class,"加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        VHTableView.updataTable(s.getRows(),titleData,contentData,pageNum,paiXuZiDuan,paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size()-1);
                        s.getRows().remove(0);
                        if (pageNum==1){
                            shuiQinBean = s;
                        }else {
                            // After trimming, an empty page beyond the first shows a toast and
                            // returns before the refresh and load-more indicators are finished.
                            if (s.getRows().size()==0){
                                Toast.makeText(getContext(),"已经全部加载完毕",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());
                        }
                        vhTableView.refreshFinish();
                        vhTableView.loadMoreFinish();
                    }

                });
    }

    /**
     * Date-range request sending the start and end as "date1" and "date2"; its response handling
     * matches `initZssqData`.
     */
    private void initZrsqData(String searchStartTime, String searchEndTime, String searchName, String searchType, String searchAddress, final String paiXuZiDuan, final String paiXuFangShi) {
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(tag)
                .params("type","skzrsq")
                .params("date1",searchStartTime)
                .params("date2",searchEndTime)
                .params("stnm",searchName)
                .params("sttp",searchType)
                .params("addvcd",searchAddress)
                .params("pxzd",paiXuZiDuan)
                .params("pxxx",paiXuFangShi)
                .params("pageNo",pageNum+"")
                .params("pageSize","20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(),ShuiQinBean.class,"加载中") {

                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        VHTableView.updataTable(s.getRows(),titleData,contentData,pageNum,paiXuZiDuan,paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size()-1);
                        s.getRows().remove(0);
                        if (pageNum==1){
                            shuiQinBean = s;
                        }else {
                            if (s.getRows().size()==0){
                                Toast.makeText(getContext(),"已经全部加载完毕",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());
                        }
                        vhTableView.refreshFinish();
                        vhTableView.loadMoreFinish();
                    }
                });
    }

    private void initXysqData(String searchStartTime, String searchEndTime, String searchName, String searchType, String searchAddress, final String paiXuZiDuan, final String paiXuFangShi) {
        // Here the caller passes the year and month parts of a "yyyy-MM" value, sent as "year" and
        // "month".
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(tag)
                .params("type","skxysq")
                .params("year",searchStartTime)
                .params("month",searchEndTime)
                .params("stnm",searchName)
                .params("sttp",searchType)
                .params("addvcd",searchAddress)
                .params("pxzd",paiXuZiDuan)
                .params("pxxx",paiXuFangShi)
                .params("pageNo",pageNum+"")
                .params("pageSize","20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(),ShuiQinBean.class,"加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        VHTableView.updataTable(s.getRows(),titleData,contentData,pageNum,paiXuZiDuan,paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size()-1);
                        s.getRows().remove(0);
                        if (pageNum==1){
                            shuiQinBean = s;
                        }else {
                            if (s.getRows().size()==0){
                                Toast.makeText(getContext(),"已经全部加载完毕",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());
                        }

                    }
                });
    }

     /**
      * Redraws the table from the shared header and body lists after each response. If either list
      * is empty, the table view is removed and a "no data for current filters" toast is shown.
      */
     private void notifyTable(List<String> titleData, List<List<String>> contentData) {
         if (titleData.size()>0&&contentData.size()>0){
             // Later pages keep the current adapter: column widths are recomputed over all rows
             // and the data change is signalled.
             if (pageNum>1){
                 vhTableView.loadMoreFinish();
                 vhTableView.updataMaxWidth(contentData, titleData);
                 vhTableView.notifyDataChanged();
             }else {
                 // On page 1 the two date-based modes `rb_zssq` and `rb_zrsq` use
                 // `UpOrDownTableAdapter`; the other modes use `VHTableAdapter`.
                 if(checkedId == R.id.rb_zssq||checkedId == R.id.rb_zrsq){
                     UpOrDownTableAdapter tableAdapter = new UpOrDownTableAdapter(getActivity(), titleData, contentData);
                     vhTableView.setAdapter(tableAdapter);
                 }
                 else {
                     VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
                     vhTableView.setAdapter(tableAdapter);
                 }
             }
         }else {
             vhTableView.removeListView();
             Toast.makeText(getActivity(), "当前筛选条件无数据", Toast.LENGTH_SHORT).show();
         }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending table requests are cancelled before the views are unbound, so their callbacks do
        // not touch unbound views.
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
        hideSoftInput();
    }
    /**
     * 上方是站点类型 下方是地区
     * */
    private void initFlData() {
        // These two requests run independently and fill the type and region tag adapters when they
        // return.
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/getSkzdtype.do")
                .execute(new JsonCallback<ZDLXBean>(ZDLXBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ZDLXBean zdlxBean, Request request, @Nullable Response response) {
                        mTopTagAdapter.onlyAddAll(zdlxBean);
                    }
                });
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/getAdcd.do")
                .execute(new JsonCallback<QYXLKBean>(QYXLKBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request request, @Nullable Response response) {
                        mTagAdapter.onlyAddAll(qyxlkBean);
                    }
                });
    }
    @Override
    public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
        switch (parent.getId()){
            case R.id.flowtagly_top:
                // Stores the code of the chosen station type for the next search. It does not
                // start a search itself.
                searchType=((ZDLXBean.RowsBean)parent.getAdapter().getItem(positoin)).getSttp();
                // Picking the "全部" entry clears the filter by setting it to null instead of
                // sending that entry's code.
                if ("全部".equals(((ZDLXBean.RowsBean) parent.getAdapter().getItem(positoin)).getSttpnm())) {
                    searchType=null;
                }
                break;
            case R.id.flowtagly:
                searchAddress=((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdcd();
                if ("全部".equals(((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdnm())) {
                    searchAddress=null;
                }
                break;
        }
    }

    /**
     * Shared formatter whose pattern `initDate` switches between "yyyy-MM-dd" and "yyyy-MM" for
     * each mode.
     */
    SimpleDateFormat format ;
    /**
     * Elapsed-realtime timestamp of the last accepted search click, used for the one-second
     * debounce.
     */
    long time;
    /**
     * Seeds the date filters and their labels with defaults for the mode in `checkedId`.
     * Single-date modes null the end date, and `rb_sssw` leaves the dates untouched.
     */
    public void initDate(){
        switch (checkedId) {
            case R.id.rb_sssw:
                break;
            case R.id.rb_zssq:
                format.applyPattern("yyyy-MM-dd");
                Date time1 = new Date();
                String startDate = format.format(time1);
                searchStartTime=(startDate);
                searchEndTime=(null);
                startTime.setText(startDate);
                break;
            case R.id.rb_zrsq:
                format.applyPattern("yyyy-MM-dd");
                Date time2 = new Date();
                String endDate = format.format(time2);
                // Moves back seven days (604,800,000 ms, which fits in an int), so the default
                // range runs from a week ago to today.
                time2.setTime(time2.getTime()-1000 * 60 * 60 * 24 * 7);
                String startDate1 = format.format(time2);
                searchStartTime=(startDate1);
                searchEndTime=(endDate);
                startTime.setText(startDate1);
                endTime.setText(endDate);
                break;
            case R.id.rb_yxsq:
                // Month mode formats only year and month, which `startSearch` later splits on "-".
                format.applyPattern("yyyy-MM");
                Date time3 = new Date();
                String startDate3 = format.format(time3);
                searchStartTime=(startDate3);
                searchEndTime=(null);
                startTime.setText(startDate3);
                break;
            default:
                break;
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching modes resets every filter except sort direction `PXZD`: the drawer, search
        // text, tag selections, sort column and page.
        drawerlayout.closeDrawers();
        reservoirEt.setText("");
        reservoirEt.onFocusChange(reservoirEt,false);
        searchName="";
        // The parameter shadows the field, so `this` is needed to store the new mode before
        // `initDate` and `startSearch` read it.
        this.checkedId = checkedId;
        pageNum = 1;

        // Index 0 is reselected in both tag rows; the filter values are cleared directly on the
        // next lines.
        flowtagly.setSelect(0);
        flowtaglyTop.setSelect(0);
        searchType = null;
        searchAddress = null;
        sortTitle = "";
        // Defaults must be set first, because the next call reads `searchStartTime` and
        // `searchEndTime`.
        initDate();
            // Name, type, region and both sort arguments go out as empty strings rather than the
            // just-cleared fields.
            startSearch(searchStartTime, searchEndTime,"","","","","");

    }
    /**
     * Dispatches to one of the four request methods by `checkedId`. It also shows or hides the
     * date row and the end-date field to match the mode.
     */
    private void startSearch(String searchStartTime, String searchEndTime, String searchName, String searchType, String searchAddress, String paiXuZiDuan, String paiXuFangShi) {
        switch (checkedId) {
            case R.id.rb_sssw:
                timeLayout.setVisibility(View.GONE);
                initSsswData(searchName, searchType, searchAddress, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_zssq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                initZssqData( searchStartTime,  searchName,  searchType,  searchAddress, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_zrsq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                endTime.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                initZrsqData( searchStartTime,  searchEndTime, searchName,  searchType,  searchAddress, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_yxsq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                // 月份模式下起始时间为 yyyy-MM
                String[] split = searchStartTime.split("-");
                // The "yyyy-MM" start value splits into the four-digit year at index 0 and the
                // two-digit month at index 1, which are passed in the start and end parameter
                // slots.
                initXysqData( split[0],  split[1],  searchName,  searchType,  searchAddress, paiXuZiDuan, paiXuFangShi);
                break;
        }

    }

}
