/*
 * Shows one station, chosen by the number passed to newInstance, with text details and a bar chart
 * for a chosen period. onCreate reads the number into zdbh, and onCreateView binds the views,
 * wires the segment control, the search button and the date picker, and then calls initData.
 * initData posts the station query and, once it returns, loads the first chart series through
 * setZhuShiXian. All three chart loaders post the shared yearMonthDay and store their result in
 * shuiWeiGraphsBean, which the chart's line listener reads. Every request carries one URL tag,
 * which onDestroyView cancels.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.ShuiWeiGraphsBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.BarGraphsView;
import cn.veldavo.nx_waterplatform.view.SegmentControlView;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 雨情
 */
@SuppressWarnings("unchecked")
public class RainWaterMsgFM extends SwipeBackFragment implements View.OnClickListener {
    /**
     * Bundle key that carries the station number from newInstance to onCreate.
     */
    private static String ZDBH="ZDBH";
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.quYu)
    TextView quYu;
    @Bind(R.id.chongDianZhuangTai)
    TextView chongDianZhuangTai;
    @Bind(R.id.diZhi)
    TextView diZhi;
    @Bind(R.id.laiShuShiJian)
    TextView laiShuShiJian;
    @Bind(R.id.contorlView)
    SegmentControlView segmentControlView;
    @Bind(R.id.graphsView)
    BarGraphsView  graphsView;
    @Bind(R.id.searchBtn)
    View searchBtn;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.shiJian)
    TextView shiJian;
    @Bind(R.id.shuiWei)
    TextView shuiWei;
    @Bind(R.id.dateCenterText)
    View dateCenterText;
    private String zdbh;
    /**
     * These two values are passed to every graphsView.setData call, after the two data rows.
     */
    double xianXunShuiwei;
    double zhengChangShuiWei;
    /**
     * Holds the latest chart response, whichever loader fetched it. onLineChanged reads it to show
     * the value at the touched position.
     */
    ShuiWeiGraphsBean shuiWeiGraphsBean;
    /**
     * Its format follows the segment. Segment 0 uses year-month-day, segment 1 uses year-month,
     * and segment 2 uses the year alone. The loaders post it as date, yearmonth or year.
     */
    String yearMonthDay;
    /**
     * Taken once, when the view is created. Switching segments rebuilds yearMonthDay from this
     * instant, not from a date picked earlier.
     */
    private Calendar calendar;
    TimePickerView timePickerView;
    /**
     * Puts the station number into the arguments so that onCreate can read it back.
     */
    public static  RainWaterMsgFM newInstance(String number) {
        Bundle args = new Bundle();
        RainWaterMsgFM fragment = new RainWaterMsgFM();
        args.putString(ZDBH,number);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets the picker's initial time. Each date chosen in the picker replaces it, so the picker
     * reopens on the last chosen date.
     */
    Date startDate = new Date();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments zdbh stays null, and that null is what the requests post as stcd.
        if (args != null) {
            zdbh = args.getString(ZDBH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_rain_water_msg, container, false);
        ButterKnife.bind(this, view);
        calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The display swaps dashes for slashes, while yearMonthDay keeps the dashed form for the
        // server.
        startTime.setText(simpleDateFormat.format(new Date()).replace("-","/"));
        yearMonthDay=simpleDateFormat.format(new Date());
        segmentControlView.setOnSegmentControlClickListener(new SegmentControlView.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                switch (index) {
                    case 0://主时限
                        String month;
                        // Calendar.MONTH counts from zero, so one is added and values below 10 get
                        // a leading zero. For example, MONTH 2 becomes "03" and MONTH 10 becomes
                        // "11".
                        if (calendar.get(Calendar.MONTH) + 1 < 10) {
                           month = "0" + (calendar.get(Calendar.MONTH) + 1);
                        } else {
                           month = "" + (calendar.get(Calendar.MONTH) + 1);
                        }
                        // DAY_OF_MONTH is appended without padding, so the fifth day gives
                        // "...-5".
                        yearMonthDay = calendar.get(Calendar.YEAR)+"-"+month+"-"+calendar.get(Calendar.DAY_OF_MONTH);
                        startTime.setText(yearMonthDay.replace("-","/"));
                        setZhuShiXian();
                        break;
                    case 1://主日限
                        if (calendar.get(Calendar.MONTH) + 1 < 10) {
                            month = "0" + (calendar.get(Calendar.MONTH) + 1);
                        } else {
                            month = "" + (calendar.get(Calendar.MONTH) + 1);
                        }
                        // Drops the day, leaving year-month for the yearmonth parameter.
                        yearMonthDay = calendar.get(Calendar.YEAR)+"-"+month;
                        startTime.setText(yearMonthDay.replace("-","/"));
                        setZhuRiXian();
                        break;
                    case 2://年旬限
                        // A bare year has no dashes, so it goes to the display without replace.
                        yearMonthDay = ""+calendar.get(Calendar.YEAR);
                        startTime.setText(yearMonthDay);
                        setYeuXunXian();
                        break;
                    default:
                        break;
                }
            }
        });
        // Both clicks go to onClick, which switches on the view id.
        searchBtn.setOnClickListener(this);
        startTime.setOnClickListener(this);
        graphsView.setGraphsListener(new BarGraphsView.GraphsListener() {
            @Override
            public void onLineChanged(int time) {
                // The check needs at least two rows, each longer than time, before indexing. Row 0
                // supplies the time label and row 1 the value, which gets an "mm" suffix.
                if (shuiWeiGraphsBean != null&&shuiWeiGraphsBean.getRows()!=null&&shuiWeiGraphsBean.getRows().size()>1&&shuiWeiGraphsBean.getRows().get(0).length>time&&shuiWeiGraphsBean.getRows().get(1).length>time) {
                    shiJian.setText(shuiWeiGraphsBean.getRows().get(0)[time]);
                    shuiWei.setText(shuiWeiGraphsBean.getRows().get(1)[time] + "mm");
                }
            }
        });
        initData();
        return view;
    }

    private void initData() {
        // The URL doubles as the request tag, so onDestroyView can cancel this request with the
        // others.
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .params("type","yqzd")
                .params("stcd",zdbh)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(),ShuiQinBean.class,"加载中"){
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean zdxqBean, Request request, @Nullable Response response) {
                        // The fields are filled only when exactly three rows arrive, and they read
                        // columns 1, 3, 4 and 8 of row 1. chongDianZhuangTai shows the station
                        // number itself, not a response column.
                        if (zdxqBean.getRows().size()==3){
                            quYu.setText(zdxqBean.getRows().get(1).get(3));
                            chongDianZhuangTai.setText(zdbh);
                            diZhi.setText(zdxqBean.getRows().get(1).get(8));
                            laiShuShiJian.setText(zdxqBean.getRows().get(1).get(4));
                            titlebar.setTitle(zdxqBean.getRows().get(1).get(1));
                        }
                        // This runs whatever the row count, so the first chart load always follows
                        // the station query and uses the day-format yearMonthDay from
                        // onCreateView.
                        setZhuShiXian();
                    }
                });
    }

    /**
     * Posts type zsyq with the date parameter and isdskzstj set to true.
     */
    private void setZhuShiXian() {
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .params("type","zsyq")
                .params("isdskzstj","true")
                .params("stcd",zdbh)
                .params("date", yearMonthDay)
                .execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(),ShuiWeiGraphsBean.class,"加载中"){
                    @Override
                    public void onResponse(boolean isFromCache, ShuiWeiGraphsBean shuiWeiGraphsBean, Request request, @Nullable Response response) {
                        // The response is stored before the size check, so onLineChanged may read
                        // a response that was never drawn.
                        RainWaterMsgFM.this.shuiWeiGraphsBean=shuiWeiGraphsBean;
                        // More than two rows are required, though only rows 0 and 1 are passed to
                        // the chart.
                        if (shuiWeiGraphsBean.getRows().size()>2) {
                            graphsView.setData(shuiWeiGraphsBean.getRows().get(0), shuiWeiGraphsBean.getRows().get(1),xianXunShuiwei
                                    , zhengChangShuiWei);
                        }
                    }
                });
    }

    /**
     * Same flow as setZhuShiXian, but posts type yyl with the year-month value under yearmonth.
     */
    private void setZhuRiXian() {
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .params("type","yyl")
                .params("stcd",zdbh)
                .params("yearmonth", yearMonthDay)
                .execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(),ShuiWeiGraphsBean.class,"加载中"){
                    @Override
                    public void onResponse(boolean isFromCache, ShuiWeiGraphsBean shuiWeiGraphsBean, Request request, @Nullable Response response) {
                        RainWaterMsgFM.this.shuiWeiGraphsBean=shuiWeiGraphsBean;
                        if (shuiWeiGraphsBean.getRows().size()>2) {
                            graphsView.setData(shuiWeiGraphsBean.getRows().get(0), shuiWeiGraphsBean.getRows().get(1),xianXunShuiwei
                                    , zhengChangShuiWei);
                        }
                    }
                });
    }

    /**
     * Same flow again, with type nyl and the bare year under year.
     */
    private void setYeuXunXian() {
        OkHttpUtils.post(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL+"/api/sqxx/sqxx.do")
                .params("type","nyl")
                .params("stcd",zdbh)
                .params("year", yearMonthDay)
                .execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(),ShuiWeiGraphsBean.class,"加载中"){
                    @Override
                    public void onResponse(boolean isFromCache, ShuiWeiGraphsBean shuiWeiGraphsBean, Request request, @Nullable Response response) {
                        RainWaterMsgFM.this.shuiWeiGraphsBean=shuiWeiGraphsBean;
                        if (shuiWeiGraphsBean.getRows().size()>2) {
                            graphsView.setData(shuiWeiGraphsBean.getRows().get(0), shuiWeiGraphsBean.getRows().get(1),xianXunShuiwei
                                    , zhengChangShuiWei);
                        }
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // One call cancels any pending station or chart request, since all share this tag. It runs
        // before unbind nulls the views.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL+"/api/sqxx/sqxx.do");
        ButterKnife.unbind(this);
        // The picker is dismissed and dropped so it does not outlive the view.
        if (timePickerView!=null){
            timePickerView.dismiss();
            timePickerView=null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTime:
                // The picker granularity matches the segment. Index 2 picks a year, index 1 a year
                // and month, and any other index a full date.
                if (segmentControlView.getCurrentIndex() == 2) {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR);
                } else {
                    if (segmentControlView.getCurrentIndex() == 1) {
                        timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                    } else {
                        timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                    }
                }
                timePickerView.show();
                timePickerView.setTime(startDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Keeps the picked Date so the next opening of the picker starts there.
                        startDate=date;
                    }
                    @Override
                    public void onTimeSelect(String yearMonthDay) {
                        // Only the query value and display change here. No request is sent until
                        // the search button is pressed.
                        RainWaterMsgFM.this.yearMonthDay = yearMonthDay;
                        startTime.setText(yearMonthDay.replace("-","/"));
                    }
                });
                break;
            case R.id.searchBtn:
                // Re-runs the loader for the current segment with the current yearMonthDay. An
                // index outside 0 to 2 sends nothing.
                if (segmentControlView.getCurrentIndex() == 0) {//主时限
                    setZhuShiXian();
                } else if (segmentControlView.getCurrentIndex() == 1) {//主日限
                    setZhuRiXian();
                } else if (segmentControlView.getCurrentIndex() == 2) {//年旬限
                    setYeuXunXian();
                }
                break;
            default:
                break;
        }
    }
}
