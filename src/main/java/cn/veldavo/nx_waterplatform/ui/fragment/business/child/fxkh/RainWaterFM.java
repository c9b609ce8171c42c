/*
 * Shows rain-gauge data in a scrollable table under four modes picked from a radio group. Each
 * mode has its own endpoint, date format and visible controls. Every query goes through
 * startSearch, which switches on checkedId and passes the shared filter fields (time range,
 * station name, region, type, sort field and direction, level bounds) to one request method per
 * mode. Each response rebuilds the shared titleData/contentData lists, refreshes the table through
 * notifyTable and keeps the row beans in shuiQinBean for first-column clicks. The filters sit in a
 * right-hand drawer whose tag lists are filled by three lookup requests at start, and pageNum
 * drives refresh and load-more paging.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.os.Handler;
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
import cn.veldavo.nx_waterplatform.adapter.TagRainAdapter;
import cn.veldavo.nx_waterplatform.adapter.TestAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.LDYtypeBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.YuQinTongJiBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.VHRainCountAdapter;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the tag-select listener for all three drawer tag lists and as the radio group's change
 * listener. The PullToRefreshLayout callbacks it implements are empty, because table paging comes
 * from the VHTableView listener set in initTableView.
 */
public class RainWaterFM extends SwipeBackFragment implements
        OnTagSelectListener, RadioGroup.OnCheckedChangeListener, PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.selectTime)
    TextView selectTime;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.reservoir_et)
    SearchEditText reservoirEt;
    @Bind(R.id.xy)
    TextView xy;
    @Bind(R.id.zy)
    TextView zy;
    @Bind(R.id.dy)
    TextView dy;
    @Bind(R.id.by)
    TextView by;
    @Bind(R.id.dby)
    TextView dby;
    @Bind(R.id.tdby)
    TextView tdby;

    /**
     * Row beans of every page loaded so far, without the first and last row of each response. The
     * first-column click looks up a row in it by table position.
     */
    private ShuiQinBean shuiQinBean;
    private TestAdapter adapter;
    /**
     * Page sent as pageNo. Every new query resets it to 1 and load-more adds 1. The response
     * handlers and notifyTable read it when the reply arrives, so page 1 replaces the data and
     * later pages append.
     */
    private int pageNum = 1;
    /**
     * Fixed number of rows asked for per page request.
     */
    private final int pageSize = 20;
    @Bind(R.id.zzs)
    TextView zzs;
    @Bind(R.id.zdjyz)
    TextView zdjyz;
    @Bind(R.id.pjjy)
    TextView pjjy;

    @Bind(R.id.flowtagly)
    FlowTagLayout flowtagly;
    @Bind(R.id.flowtaglyType)
    FlowTagLayout flowtaglyType;
    @Bind(R.id.flowtaglyLevel)
    FlowTagLayout flowtaglyLevel;

    /**
     * Adapters behind the region, station type and rain level tag lists. They start empty and are
     * filled by the lookups in initFlData.
     */
    private TagAdapter<BaseBean> mTagAdapter;
    private TagRainAdapter typeAdapter;
    private TagRainAdapter levelAdapter;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.cfm_rg)
    RadioGroup cfmRg;
    /**
     * Read from the TITLE argument in onCreate and shown in the title bar.
     */
    private String title;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.vht_table)
    VHTableView vhTableView;
    @Bind(R.id.countLayout)
    View countLayout;
    @Bind(R.id.reservoir_sx)
    ImageView reservoirSx;
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @Bind(R.id.right_drawer)
    LinearLayout rightDrawer;
    @Bind(R.id.cancel_drawer)
    TextView cancelDrawer;
    @Bind(R.id.submit_drawer)
    TextView submitDrawer;
    @Bind(R.id.typeAndLevelSelect)
    View typeAndLevelSelect;
    @Bind(R.id.refreshBtn)
    View refreshBtn;
    private String topStr;
    private String downStr;
    private List<String> titleData = new ArrayList<>();
    /**
     * Table headers and cells shared by all four modes. VHTableView.updataTable fills them from
     * each response, and notifyTable hands them to the table.
     */
    List<List<String>> contentData = new ArrayList<>();
    SimpleDateFormat hoursFormat;
    /**
     * Id of the checked mode radio button, starting at rb_zdxx. startSearch, initDate, notifyTable
     * and every picker branch on it.
     */
    int checkedId;
    private final String tag = "RainWater";
    /**
     * Date formatter whose pattern initDate switches between yyyy-MM-dd and yyyy-MM. Pickers,
     * initTime and initTime2 therefore format with whatever the current mode last applied.
     * hoursFormat adds hours and minutes and is used for rb_zdxx picks and for initTime2's end.
     */
    SimpleDateFormat format;
    /**
     * Current query range as formatted strings. initDate sets searchEndTime to null in rb_zssq and
     * rb_yxsq, where only the start is sent.
     */
    String searchStartTime;
    String searchEndTime;
    String searchName;
    private TimePickerView pickerView;
    /**
     * Region code from the region tags. It is null after picking 全部 and empty after a mode switch.
     */
    String searchAddress;
    /**
     * Station type value from the type tags. It is sent as type by the rb_zdxx query and as sttp
     * by the others.
     */
    String searchType = "";
    String ShengXu = "asc";
    String JiangXu = "desc";
    /**
     * Sort direction sent as pxxx. It starts descending, and each header click flips it.
     */
    String PXZD = JiangXu;

    /**
     * Header text sent as pxzd, with its arrow marks stripped. An empty string sends no sort
     * field.
     */
    String sortTitle = "";

    /**
     * Stores the title under the TITLE key, which onCreate reads back.
     */
    public static RainWaterFM newInstance(String title) {

        Bundle args = new Bundle();
        RainWaterFM fragment = new RainWaterFM();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.c_fm_rain, container, false);
        // Views must be bound before initData, which uses them straight away.
        ButterKnife.bind(this, contentView);
        initData();
        return contentView;
    }

    /**
     * Sets up the controls, requests the drawer's tag lists and runs the first query. checkedId
     * and format must be set before initDate, which switches on the first and applies a pattern to
     * the second. initDate must also run before the first initZdxxData call, because it fills
     * searchStartTime and searchEndTime with the last 08:00-to-08:00 window.
     */
    private void initData() {

        titlebar.setTitle(title);
        timeLayout.setVisibility(View.GONE);
        hoursFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        mTagAdapter = new TagAdapter<BaseBean>(getActivity(), 2);
        typeAdapter = new TagRainAdapter(getContext());
        levelAdapter = new TagRainAdapter(getContext());

        flowtagly.setTagCheckedMode(1);
        flowtagly.setOnTagSelectListener(this);
        flowtagly.setAdapter(mTagAdapter);


        // The level list uses checked mode 2, unlike mode 1 on the region and type lists. Its
        // branch in onItemSelect keeps the whole selectedList rather than one position.
        flowtaglyLevel.setTagCheckedMode(2);
        flowtaglyLevel.setOnTagSelectListener(this);
        flowtaglyLevel.setAdapter(levelAdapter);


        flowtaglyType.setTagCheckedMode(1);
        flowtaglyType.setOnTagSelectListener(this);
        flowtaglyType.setAdapter(typeAdapter);
        // Locked closed so a swipe cannot open the drawer; the reservoir_sx button opens it in
        // code.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        initFlData();
        initTableView();


        checkedId = R.id.rb_zdxx;
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        initDate();
        //第一次 进入时请求数据
        initZdxxData(searchStartTime, searchEndTime, "", "",searchType, "", "");
        cfmRg.setOnCheckedChangeListener(this);

        List<String> data = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            data.add("Item" + i);
        }

        reservoirEt.setHint("请输入雨情站点名称");

        reservoirEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Ignores clicks within 1000 ms of the last accepted one, measured on the
                // elapsed-realtime clock. For example, with time at 5000 a click at 5600 is
                // dropped (600 ≤ 1000) and one at 6100 runs. time starts at 0, so a first click
                // passes.
                long currterTime = SystemClock.elapsedRealtime();
                if (currterTime - time > 1000) {
                    time = currterTime;
                    pageNum = 1;
                    searchName = reservoirEt.getText().toString();
                    startSearch(searchStartTime, searchEndTime, searchName, searchAddress, searchType, sortTitle, PXZD);
                }
            }
        });

        vhTableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes the rows kept in shuiQinBean, and that row's first cell is
                // handed to RainWaterMsgFM.
                start(RainWaterMsgFM.newInstance(shuiQinBean.getRows().get(position).get(0)));
            }
        });


        vhTableView.setOnTopTitleClickListener(new VHTableView.OnTopTitleClickListener() {
            @Override
            public void OnTopTitleClickListener(int index,View view) {

                // Flips the direction on every header click, whichever column is clicked. From the
                // initial desc, clicking column A sends asc, then clicking column B sends desc.
                if (PXZD.equals(ShengXu)) {
                    PXZD = JiangXu;
                } else {
                    PXZD = ShengXu;
                }
                pageNum = 1;
                // Header texts may carry ↓ or ↑ marks. They are stripped so pxzd gets the bare
                // column name.
                sortTitle = titleData.get(index).replace("↓", "").replace("↑", "");
                startSearch(searchStartTime, searchEndTime, searchName, searchAddress, searchType, sortTitle, PXZD);
            }
        });

        selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chains two pickers: choosing a start opens an end picker 500 ms later, and only
                // the end choice runs a search. If the second picker is dismissed, startDate and
                // searchStartTime are already changed but nothing is sent.
                pickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
                pickerView.show();
                pickerView.setTitle("请选择开始时间");
                pickerView.setTime(startDate);
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                        // The pick is formatted to minutes in rb_zdxx and with the mode's date
                        // pattern otherwise.
                        if (checkedId == R.id.rb_zdxx) {
                            searchStartTime = hoursFormat.format(date);
                        } else {
                            searchStartTime = format.format(date);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
                                pickerView.show();
                                pickerView.setTime(endDate);
                                pickerView.setTitle("请选择结束时间");
                                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date) {

                                        endDate = date;
                                        if (checkedId == R.id.rb_zdxx) {
                                            searchEndTime = hoursFormat.format(date);
                                        } else {
                                            searchEndTime = format.format(date);
                                        }
                                        selectTime.setText(searchStartTime + " ~ " + searchEndTime);
                                        pageNum = 1;
                                        startSearch(searchStartTime, searchEndTime, searchName, searchAddress, searchType, sortTitle, PXZD);

                                    }

                                    @Override
                                    public void onTimeSelect(String time) {

                                    }
                                });
                            }
                        }, 500);

                    }

                    @Override
                    public void onTimeSelect(String time) {

                    }
                });
            }
        });
    }

    /**
     * Table paging: pulling down resets to page 1 and pulling up asks for the next page, both with
     * the current filters. notifyTable later calls loadMoreFinish for pages above 1.
     */
    public void initTableView() {
        vhTableView.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {

                pageNum = 1;
                startSearch(searchStartTime, searchEndTime, searchName, searchAddress, searchType, sortTitle, PXZD);
            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                pageNum = pageNum + 1;
                startSearch(searchStartTime, searchEndTime, searchName, searchAddress, searchType, sortTitle, PXZD);
            }
        });
    }

    /**
     * Toggled by refreshBtn. It starts false, so the first press loads initTime2's window from the
     * last 08:00 to now, and the next press loads initTime's full 08:00-to-08:00 window.
     */
    private boolean isCurrentTime;

    @OnClick({R.id.start_time, R.id.submit_drawer, R.id.end_time, R.id.reservoir_sx, R.id.cancel_drawer, R.id.refreshBtn})
    void oncliscks(View view) {
        switch (view.getId()) {
            case R.id.start_time:
                // Picker granularity follows the mode: hours for rb_zdxx, year and month for
                // rb_yxsq, and days otherwise.
                if (checkedId == R.id.rb_zdxx) {
                    pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                } else if (checkedId == R.id.rb_yxsq) {
                    pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                } else {
                    // 默认情况下
                    pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                pickerView.show();
                pickerView.setTime(startDate);
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                        if (checkedId == R.id.rb_zdxx) {
                            searchStartTime = hoursFormat.format(date);
                        } else {
                            searchStartTime = format.format(date);
                        }
                        // Start and end picks only update the labels; the query runs when the
                        // drawer's submit button is pressed.
                        startTime.setText(searchStartTime);
                    }

                    @Override
                    public void onTimeSelect(String time) {

                    }
                });

                break;
            case R.id.reservoir_sx:
                if (drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerlayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerlayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.cancel_drawer:
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;

            case R.id.submit_drawer:
                // The span check is skipped when either end is null, as in rb_zssq and rb_yxsq
                // after initDate.
                if(searchStartTime!=null&&searchEndTime!=null){
                    SimpleDateFormat format;
                    // Parses with a day pattern. DateFormat.parse reads only the leading date, so
                    // rb_zdxx strings with hours and minutes are compared by their day.
                    format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                    try {
                        Date st = format.parse(searchStartTime);
                        Date et=format.parse(searchEndTime);
                        // The L on the last factor makes the product long: 365*24*3600 =
                        // 31,536,000 fits in an int, then times 1000L gives 31,536,000,000 ms,
                        // which is above the int range. A 366-day span is refused with a toast,
                        // and nothing is searched.
                        if((et.getTime()-st.getTime())>365*24*3600*1000L){
                            Toast.makeText(getActivity(),"所选时间相差不能大于一年",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }

                // Rebuilt from the level tags on every submit. Each selected value must contain
                // '-': the part before it goes to drp1 and the part after to drp2, otherwise
                // strs[1] throws.
                drp1=new ArrayList<>();
                drp2=new ArrayList<>();
                // Positions from the last level selection in onItemSelect, read against
                // levelAdapter.
                for (Integer s : selectedList) {
                    String[] strs = levelAdapter.getItem(s).getVal().split("-");
                    drp1.add(strs[0]);
                    drp2.add(strs[1]);
                }
                pageNum = 1;
                startSearch(searchStartTime, searchEndTime, searchName, searchAddress, searchType, sortTitle, PXZD);

                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.end_time:

                if (checkedId == R.id.rb_zdxx) {
                    pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                } else if (checkedId == R.id.rb_yxsq) {
                    pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                } else {
                    // 默认情况下
                    pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                pickerView.show();
                pickerView.setTime(endDate);
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        endDate = date;
                        if (checkedId == R.id.rb_zdxx) {
                            searchEndTime = hoursFormat.format(date);
                        } else {
                            searchEndTime = format.format(date);
                        }
                        endTime.setText(searchEndTime);
                    }

                    @Override
                    public void onTimeSelect(String time) {

                    }
                });

                break;

            // Switches between the two time windows on each press and searches page 1 with the new
            // range.
            case R.id.refreshBtn:

                if (isCurrentTime) {
                    initTime();
                } else {
                    initTime2();
                }
                isCurrentTime = !isCurrentTime;
                pageNum = 1;
                startSearch(searchStartTime, searchEndTime, searchName, searchAddress, searchType, sortTitle, PXZD);
                break;

            default:
                break;
        }
    }

    /**
     * rb_zdxx query: a GET to yqtj.do. Unlike the other three queries, it also sends drp1/drp2 as
     * URL parameters and fills the summary figures below the table. It is tagged so onDestroyView
     * can cancel it.
     */
    private void initZdxxData(String date1, String date2, String zdmc, String szqy,String type, String paiXuZiDuan, String paiXuFangShi) {

        //时段雨情
        OkHttpUtils
                .get(Urls.BASE_URL + "/api/syq/yqtj.do")
                .tag(tag)
                .params("stnm", zdmc)
                .params("addvcd", szqy)
                .params("type",type)
                .params("date1", date1)
                .params("date2", date2)
                .addUrlParams("drp1",drp1)
                .addUrlParams("drp2",drp2)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("pageNo", pageNum + "")
                .params("pageSize", pageSize + "")
                .execute(new DialogCallback<YuQinTongJiBean>(getActivity(), YuQinTongJiBean.class, "加载中") {

                    @Override
                    public void onResponse(boolean isFromCache, YuQinTongJiBean s, Request request, @Nullable Response response) {

                        // The table lists are built from the full row list; the first and last
                        // rows are removed only afterwards, from the list kept in shuiQinBean.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);


                        // Keeps only the rows between the first and last. A one-row list throws on
                        // the second remove.
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);

                        // Page 1 replaces the stored bean and later pages append. An empty later
                        // page shows the all-loaded toast and returns before the summary figures
                        // are set.
                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());
                        }


                        // zstj must have at least six rows. The second cell of rows 0 to 5 goes to
                        // xy, zy, dy, by, dby and tdby in that order.
                        zzs.setText(s.getTj().getAll());
                        pjjy.setText(s.getTj().getAvg());
                        // With no max entry, zdjyz keeps the text it had before.
                        if (s.getTj().getMax() != null)
                            zdjyz.setText(s.getTj().getMax().maxRainSite + "(" + s.getTj().getMax().maxRainNum + ")");

                        xy.setText(s.getTj().getZstj().get(0).get(1));
                        zy.setText(s.getTj().getZstj().get(1).get(1));
                        dy.setText(s.getTj().getZstj().get(2).get(1));
                        by.setText(s.getTj().getZstj().get(3).get(1));
                        dby.setText(s.getTj().getZstj().get(4).get(1));
                        tdby.setText(s.getTj().getZstj().get(5).get(1));

                        // Echoes the range actually sent into the time label.
                        selectTime.setText(date1 + " ~ " + date2);
                    }
                });
    }

    /**
     * rb_zssq query: a POST to sqxx.do with type zsyq and a single date. Station type goes as
     * sttp, and the summary figures are left unchanged.
     */
    private void initZssqData(String date, String zdmc, String szqy, String type, String paiXuZiDuan, String paiXuFangShi) {
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .tag(tag)
                .params("type", "zsyq")
                .params("date", date)
                .params("stnm", zdmc)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("sttp", type)
                .params("pageNo", pageNum + "")
                .params("pageSize", pageSize + "")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {

                        // Same handling as the rb_zdxx reply, minus the summary: build the table
                        // lists, drop the first and last rows, then replace or append by pageNum.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);

                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);

                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());

                        }
                    }
                });

    }

    /**
     * rb_zrsq query: the same endpoint with type zryq and a date1 to date2 range.
     */
    private void initZrsqData(String date1, String date2, String zdmc, String szqy, String type, String paiXuZiDuan, String paiXuFangShi) {

        OkHttpUtils
                .post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .tag(tag)
                .params("type", "zryq")
                .params("date1", date1)
                .params("date2", date2)
                .params("stnm", zdmc)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("sttp", type)
                .params("pageNo", pageNum + "")
                .params("pageSize", pageSize + "")

                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {

                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);

                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());
                        }
                    }
                });
    }

    /**
     * rb_yxsq query: the same endpoint with type xyyq, taking the year and month that startSearch
     * splits out of date1.
     */
    private void initXysqData(String year, String month, String zdmc, String szqy, String type, String paiXuZiDuan, String paiXuFangShi) {

        OkHttpUtils
                .post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .tag(tag)
                .params("type", "xyyq")
                .params("year", year)
                .params("month", month)
                .params("stnm", zdmc)
                .params("addvcd", szqy)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("sttp", type)
                .params("pageNo", pageNum + "")
                .params("pageSize", pageSize + "")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {

                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                        notifyTable(titleData, contentData);
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);

                        if (pageNum == 1) {
                            shuiQinBean = s;
                        } else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());
                        }
                    }
                });

    }

    /**
     * An empty header or content list clears the table and shows a toast. Page 1 installs a new
     * adapter (VHRainCountAdapter for rb_zdxx, VHTableAdapter otherwise). Later pages keep the
     * adapter, recompute column widths and refresh. pageNum and checkedId are read when the reply
     * arrives, not when the request was sent.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {


        if (titleData.size() > 0 && contentData.size() > 0) {

            if (pageNum > 1) {
                vhTableView.loadMoreFinish();

                vhTableView.updataMaxWidth(contentData, titleData);
                vhTableView.notifyDataChanged();
            } else {
                if (checkedId == R.id.rb_zdxx) {
                    VHRainCountAdapter tableAdapter = new VHRainCountAdapter(getActivity(), titleData, contentData);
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

    /**
     * Dismisses any open picker and cancels the requests tagged with tag before ButterKnife
     * unbinds the views. The three lookups in initFlData carry no tag, so this does not cancel
     * them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pickerView != null) {
            pickerView.dismiss();
            pickerView = null;
        }

        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
        hideSoftInput();
    }


    /**
     * Fires three independent lookups whose replies fill the region, type and level adapters
     * through onlyAddAll. They may arrive in any order, including after the first query.
     */
    private void initFlData() {
//地址信息
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/sqxx/getAdcd.do")
                .execute(new JsonCallback<QYXLKBean>(QYXLKBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request request, @Nullable Response response) {
                        mTagAdapter.onlyAddAll(qyxlkBean);

                    }
                });
//站点类别
        OkHttpUtils.get(Urls.BASE_URL + "/api/syq/yqczlb.do")
                .execute(new JsonCallback<LDYtypeBean>(LDYtypeBean.class) {

                    @Override
                    public void onResponse(boolean isFromCache, LDYtypeBean b, Request request, @Nullable Response response) {
                        typeAdapter.onlyAddAll(b);
                    }
                });

        //level
        OkHttpUtils.get(Urls.BASE_URL + "/api/syq/yqyldj.do")
                .execute(new JsonCallback<LDYtypeBean>(LDYtypeBean.class) {

                    @Override
                    public void onResponse(boolean isFromCache, LDYtypeBean b, Request request, @Nullable Response response) {
                        levelAdapter.onlyAddAll(b);
                    }
                });

    }

    /**
     * elapsedRealtime of the last accepted search click, in milliseconds.
     */
    long time;
    /**
     * Preset times for the pickers; both start at creation time and each pick updates them.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    /**
     * Stores each drawer selection in the filter fields; nothing is searched until submit.
     */
    @Override
    public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
        switch (parent.getId()) {
            case R.id.flowtagly:
                // Both the shown name and the region code come from the tapped tag's bean.
                downStr = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(position)).getAdnm();
                searchAddress = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(position)).getAdcd();
                // The 全部 entry clears the region filter to null.
                if ("全部".equals(((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(position)).getAdnm())) {
                    searchAddress = null;
                }
                break;

            case R.id.flowtaglyType:

                // Reads through typeAdapter directly rather than through parent.
                searchType = typeAdapter.getItem(position).getVal();
                break;
            case R.id.flowtaglyLevel:
                // Kept for the submit branch, which turns these positions into drp1/drp2.
                this.selectedList = selectedList;
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * Sets each mode's default range and the pattern of format. rb_zdxx gets the last
     * 08:00-to-08:00 window, rb_zssq gets today as a single date, rb_zrsq gets the last seven
     * days, and rb_yxsq gets the current month as yyyy-MM.
     */
    public void initDate() {
        Date date = new Date();
        switch (checkedId) {
            case R.id.rb_zdxx:
                format.applyPattern("yyyy-MM-dd");
                initTime();
                break;
            case R.id.rb_zssq:
                format.applyPattern("yyyy-MM-dd");
                Date time = new Date(date.getTime());
                String startDate = format.format(time);
                searchStartTime = startDate;
                searchEndTime = null;
                startTime.setText(startDate);
                break;
            case R.id.rb_zrsq:
                format.applyPattern("yyyy-MM-dd");
                Date time1 = new Date();
                String endDate1 = format.format(time1);
                // 24*3600*1000*7 = 604,800,000 ms, which fits in an int, so the start is exactly
                // seven days back.
                time1.setTime(time1.getTime() - 24 * 3600 * 1000 * 7);
                String startDate1 = format.format(time1);
                searchStartTime = startDate1;
                searchEndTime = endDate1;
                startTime.setText(startDate1);
                endTime.setText(endDate1);
                break;
            case R.id.rb_yxsq:
                // Month-only pattern; startSearch splits this value on '-' into year and month.
                format.applyPattern("yyyy-MM");
                Date time2 = new Date(date.getTime());
                String startDate2 = format.format(time2);
                searchStartTime = startDate2;
                searchEndTime = null;
                startTime.setText(startDate2);
                break;
        }
    }

    /**
     * Window from the most recent 08:00 to now. From 08:00 on (hour > 7) it starts today at 08:00,
     * before that yesterday at 08:00. For example, at 07:30 hour is 7, so the start is yesterday
     * 08:00. The day part comes from format, so it uses the current mode's pattern.
     */
    public void initTime2() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour > 7) {
            searchStartTime = format.format(date.getTime()) + " 08:00";
            searchEndTime = hoursFormat.format(date);
        } else {
            searchStartTime = format.format(date.getTime() - 24 * 3600 * 1000) + " 08:00";
            searchEndTime = hoursFormat.format(date);
        }

        startTime.setText(searchStartTime);
        endTime.setText(searchEndTime);
        selectTime.setText(searchStartTime + " ~ " + searchEndTime);
    }

    /**
     * Last full 08:00-to-08:00 day. At 10:00 (hour 10 > 7) it runs from yesterday 08:00 to today
     * 08:00; at 06:00 it runs from the day before yesterday 08:00 to yesterday 08:00.
     */
    public void initTime() {

        Date currentdate = new Date();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String todayStr = format.format(currentdate) + " 08:00";
        // 86,400,000 and 172,800,000 ms both fit in an int.
        String yestodayStr = format.format(new Date(currentdate.getTime() - 24 * 3600 * 1000)) + " 08:00";
        String qianTianStr = format.format(new Date(currentdate.getTime() - 48 * 3600 * 1000)) + " 08:00";

        if (hour > 7) {
            searchStartTime = yestodayStr;
            searchEndTime = todayStr;
        } else {
            searchStartTime = qianTianStr;
            searchEndTime = yestodayStr;
        }

        startTime.setText(searchStartTime);
        endTime.setText(searchEndTime);
        selectTime.setText(searchStartTime + " ~ " + searchEndTime);
    }


    /**
     * Switching mode closes the drawer and resets region, type, name and sort field. It selects
     * the first tag in the region and type lists, then searches page 1 with empty filters. PXZD,
     * drp1/drp2 and selectedList are not reset.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        drawerlayout.closeDrawers();
        flowtagly.setSelect(0);
        flowtaglyType.setSelect(0);
        searchType="";
        searchAddress = "";

        reservoirEt.setText("");
        reservoirEt.onFocusChange(reservoirEt, false);
        searchName = "";

        // Assigned before initDate and startSearch, which both switch on the field; the parameter
        // shadows it.
        this.checkedId = checkedId;
        pageNum = 1;
        initDate();
        startSearch(searchStartTime, searchEndTime, "", "", "", "", "");
        // Cleared after the search, which already received an empty sort field.
        sortTitle = "";
    }


    /**
     * Shows the current mode's controls and dispatches to its request method. rb_zssq sends only
     * date1, and rb_yxsq splits date1 into year and month.
     */
    private void startSearch(String date1, String date2, String zdmc, String szqy, String type, String paiXuZiDuan, String paiXuFangShi) {

        switch (checkedId) {
            case R.id.rb_zdxx:
                timeLayout.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                endTime.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                countLayout.setVisibility(View.VISIBLE);
                typeAndLevelSelect.setVisibility(View.VISIBLE);
                initZdxxData(date1, date2, zdmc, szqy, type, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_zssq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                countLayout.setVisibility(View.GONE);
                typeAndLevelSelect.setVisibility(View.GONE);

                initZssqData(date1, zdmc, szqy, type, paiXuZiDuan, paiXuFangShi);
                break;
            case R.id.rb_zrsq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                endTime.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                countLayout.setVisibility(View.GONE);
                typeAndLevelSelect.setVisibility(View.GONE);

                initZrsqData(date1, date2, zdmc, szqy, type, paiXuZiDuan, paiXuFangShi);

                break;
            case R.id.rb_yxsq:
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                countLayout.setVisibility(View.GONE);
                typeAndLevelSelect.setVisibility(View.GONE);

                // date1 is formatted with format, which is yyyy-MM in this mode, so parts 0 and 1
                // are year and month. A yyyy-MM-dd value would split the same way.
                String[] date = date1.split("-");
                initXysqData(date[0], date[1], zdmc, szqy, type, paiXuZiDuan, paiXuFangShi);
                break;
        }

    }

    /**
     * Level bounds sent only by the rb_zdxx query as URL parameters; each drawer submit rebuilds
     * them.
     */
    List<String> drp1=new ArrayList<>();
    List<String> drp2=new ArrayList<>();
    /**
     * Positions of the checked level tags from the last level selection; empty until one is made.
     */
    List<Integer> selectedList = new ArrayList<>();


}
