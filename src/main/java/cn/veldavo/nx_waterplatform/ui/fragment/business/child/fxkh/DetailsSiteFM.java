/*
 * Shows one station's details and a water-level graph for hour, day or month ranges. newInstance
 * puts the station code into the arguments, onCreate reads it back, and onCreateView binds the
 * views, sets today's date, wires the listeners and calls initData. initData posts a detail
 * request, fills the text fields, keeps the warning and normal levels, and then loads the hourly
 * graph. The segment control and the search button pick one of three graph requests; each sends
 * the date1/date2 strings and stores the reply in shuiWeiGraphsBean, which the graph's line
 * listener and the detail button read. All requests share one tag, so onDestroyView cancels them
 * together.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiWeiGraphsBean;
import cn.veldavo.nx_waterplatform.bean.ZDXQBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.GraphsView;
import cn.veldavo.nx_waterplatform.view.SegmentControlView;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 站点详情
 */
public class DetailsSiteFM extends SwipeBackFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the station code and onCreate reads it back.
     */
    private static String ZDBH = "ZDBH";
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.quYu)
    TextView quYu;
    @Bind(R.id.dianYa)
    TextView dianYa;
    @Bind(R.id.chongDianZhuangTai)
    TextView chongDianZhuangTai;
    @Bind(R.id.dangQianShuiWei)
    TextView dangQianShuiWei;
    @Bind(R.id.jingJieShuiWei)
    TextView jingJieShuiWei;
    @Bind(R.id.juJingJieWei)
    TextView juJingJieWei;
    @Bind(R.id.diZhi)
    TextView diZhi;
    @Bind(R.id.laiShuShiJian)
    TextView laiShuShiJian;
    @Bind(R.id.contorlView)
    SegmentControlView segmentControlView;
    @Bind(R.id.graphsView)
    GraphsView graphsView;
    @Bind(R.id.searchBtn)
    View searchBtn;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.endTime)
    TextView endTime;
    @Bind(R.id.shiJian)
    TextView shiJian;
    @Bind(R.id.shuiWei)
    TextView shuiWei;
    @Bind(R.id.dateCenterText)
    View dateCenterText;
    @Bind(R.id.tv_details)
    TextView tvDetails;
    /**
     * The current picker; each tap on startTime or endTime replaces it, and onDestroyView
     * dismisses it.
     */
    TimePickerView timePickerView;
    /**
     * Created in onCreateView with the yyyy-MM-dd pattern; used both to show dates and to parse
     * the monthly range.
     */
    SimpleDateFormat format;
    /**
     * startDate and endDate are compared before day and month requests; the segment switch and the
     * picker's Date callback update them, while the hourly branch leaves them unchanged.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    /**
     * Station code sent as the stcd parameter on every request; it stays null when the fragment
     * has no arguments.
     */
    private String zdbh;
    /**
     * Warning level (xianXunShuiwei) and normal level (zhengChangShuiWei) passed to every
     * graphsView.setData call; each stays 0 until a detail reply carries a non-empty value.
     */
    double xianXunShuiwei;
    double zhengChangShuiWei;
    /**
     * date1 and date2 are the date strings actually sent to the server; they are kept apart from
     * startDate/endDate, which serve only the order check.
     */
    String date1;
    String date2;
    /**
     * Formats levels to two decimals, e.g. 12.3 becomes "12.30".
     */
    private DecimalFormat df;
    public DetailsSiteFM() {
    }

    /**
     * Use this instead of the constructor so the station code survives fragment re-creation
     * through the arguments.
     */
    public static DetailsSiteFM newInstance(String number) {

        Bundle args = new Bundle();
        DetailsSiteFM fragment = new DetailsSiteFM();
        args.putString(ZDBH, number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            zdbh = arguments.getString(ZDBH);
        }
    }

    /**
     * Latest graph reply, replaced on every graph response even when that reply is null or too
     * short to draw.
     */
    ShuiWeiGraphsBean shuiWeiGraphsBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_detailsite, container, false);
        ButterKnife.bind(this, view);
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        df = new DecimalFormat("0.00");
        // Today is shown with slashes, and both date strings are set to it, so a search before any
        // pick queries today.
        String nowDate = format.format(new Date());
        startTime.setText(nowDate.replace("-", "/"));
        date1 = nowDate;
        date2=nowDate;
        segmentControlView.setOnSegmentControlClickListener(new SegmentControlView.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Clears the readout of the previously selected point, since the graph is about to
                // change.
                shiJian.setText("");
                shuiWei.setText("");
                Date date = new Date();
                switch (index) {
                    //时曲线
                    case 0:
                        // Hourly mode (index 0) uses a single date, so the end field and its
                        // separator are hidden.
                        showOneDate(true);
                        String format1 = format.format(new Date());
                        startTime.setText(format1);
                        date1 = format1;
                        setZhuShiXian();
                        break;
                    //日曲线
                    case 1:
                        showOneDate(false);
                        endDate = date;
                        // Starts exactly seven days before now: 86400000 ms × 7 = 604,800,000 ms,
                        // which still fits in an int.
                        startDate = new Date(date.getTime() - 86400000 * 7);
                        String start = format.format(startDate);
                        String end = format.format(date);
                        startTime.setText(start);
                        date1 = start;
                        endTime.setText(end);
                        date2 = end;
                        setZhuRiXian();
                        break;
                    //月曲线
                    case 2:
                        showOneDate(false);
                        Calendar calendar = Calendar.getInstance();
                        String s = "";
                        // Calendar.MONTH counts from 0, so +1 gives the month number, and values
                        // below 10 are zero-padded; month 3 becomes "03".
                        if (calendar.get(Calendar.MONTH) + 1 < 10)
                            s = "0" + (calendar.get(Calendar.MONTH) + 1);
                        else
                            s = (calendar.get(Calendar.MONTH) + 1) + "";
                        // The range runs from the same month of the previous year to the current
                        // month, as yyyy-MM strings; month 03 of year Y gives "(Y-1)-03" to
                        // "Y-03".
                        String start1 = (calendar.get(Calendar.YEAR) - 1) + "-" + s+"";
                        String end1 = calendar.get(Calendar.YEAR) + "-" + s+"";
                        try {
                            // A day field is appended so the yyyy-MM-dd format accepts the
                            // strings; if parsing throws, startDate and endDate keep their earlier
                            // values.
                            startDate = format.parse(start1+"-00");
                            endDate = format.parse(end1+"-00");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        startTime.setText(start1);
                        date1 = start1;
                        endTime.setText(end1);
                        date2 = end1;
                        setYeuXunXian();
                        break;
                }
            }
        });
        searchBtn.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever reply is currently held, which may be null if no graph has
                // loaded yet.
                start(DetailsSiteDetailFM.newInstance(shuiWeiGraphsBean));
            }
        });
        graphsView.setGraphsListener(new GraphsView.GraphsListener() {
            @Override
            public void onLineChanged(int line) {
                // Row 0 holds the time labels and row 1 the levels; a line index beyond row 0 is
                // ignored.
                if (shuiWeiGraphsBean != null && shuiWeiGraphsBean.getRows() != null && shuiWeiGraphsBean.getRows().size() > 1 && shuiWeiGraphsBean.getRows().get(0).length > line) {
                    shiJian.setText(shuiWeiGraphsBean.getRows().get(0)[line]);
                    shuiWei.setText(shuiWeiGraphsBean.getRows().get(1)[line] + "m");
                }
            }
        });
        // Called last so that every listener and the date fields are set before the first reply
        // arrives.
        initData();
        return view;
    }

    /**
     * true hides the end date and its separator for single-date mode; false shows them for a
     * range.
     */
    public void showOneDate(boolean isOne) {
        if (isOne) {
            dateCenterText.setVisibility(View.GONE);
            endTime.setVisibility(View.GONE);
        } else {
            dateCenterText.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The tag is the URL shared by all four requests, which lets onDestroyView cancel them
        // with one call.
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .params("type", "skdzdxx")
                .params("stcd", zdbh)
                .execute(new DialogCallback<ZDXQBean>(getActivity(), ZDXQBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ZDXQBean zdxqBean, Request request, @Nullable Response response) {
                        // An empty or missing reply leaves every field as it was and skips the
                        // graph load.
                        if (zdxqBean == null || zdxqBean.getRows() == null || zdxqBean.getRows().size() < 1) {
                            return;
                        }
                        quYu.setText(zdxqBean.getRows().get(0).getAdnm());
                        // This field shows the station code itself, not a value from the reply.
                        dianYa.setText(zdbh);
                        // An empty value is shown as blank; anything else is parsed as a double
                        // and shown to two decimals, so a non-numeric string throws
                        // NumberFormatException.
                        chongDianZhuangTai.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getNormz())?"":df.format(Double.parseDouble(zdxqBean.getRows().get(0).getNormz())));
                        dangQianShuiWei.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getRz())?"":df.format(Double.parseDouble(zdxqBean.getRows().get(0).getRz())));
                        jingJieShuiWei.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getWarnz())?"":df.format(Double.parseDouble(zdxqBean.getRows().get(0).getWarnz())));
                        juJingJieWei.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getJsxsw())?"":df.format(Double.parseDouble(zdxqBean.getRows().get(0).getJsxsw())));
                        diZhi.setText(zdxqBean.getRows().get(0).getStlc());
                        laiShuShiJian.setText(zdxqBean.getRows().get(0).getTm());
                        titlebar.setTitle(zdxqBean.getRows().get(0).getStnm());
                        // Each level is replaced only when its string is non-empty; otherwise the
                        // previous value (initially 0) is kept for the graph.
                        if(!TextUtils.isEmpty(zdxqBean.getRows().get(0).getWarnz()))
                        xianXunShuiwei = Double.valueOf(zdxqBean.getRows().get(0).getWarnz());
                        if(!TextUtils.isEmpty(zdxqBean.getRows().get(0).getNormz()))
                        zhengChangShuiWei = Double.valueOf(zdxqBean.getRows().get(0).getNormz());
                        // The hourly graph loads only after the detail reply, so it receives the
                        // levels set just above.
                        setZhuShiXian();
                    }
                });

    }

    /**
     * Hourly graph request for the single day in date1.
     */
    private void setZhuShiXian() {
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .params("type", "skzssq")
                .params("isdskzstj", "true")
                .params("stcd", zdbh)
                .params("date", date1)
                .execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(), ShuiWeiGraphsBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiWeiGraphsBean shuiWeiGraphsBean1, Request request, @Nullable Response response) {
                        shuiWeiGraphsBean = shuiWeiGraphsBean1;
                        // Drawing needs at least three rows (rows 0, 1 and 2); the two levels are
                        // passed so the graph can use them.
                        if (shuiWeiGraphsBean1 != null && shuiWeiGraphsBean1.getRows() != null && shuiWeiGraphsBean1.getRows().size() > 2)
                            graphsView.setData(shuiWeiGraphsBean1.getRows().get(0), shuiWeiGraphsBean1.getRows().get(1), shuiWeiGraphsBean1.getRows().get(2), xianXunShuiwei, zhengChangShuiWei, 0);
                    }
                });
    }

    /**
     * Daily graph request for the date1 to date2 range.
     */
    private void setZhuRiXian() {
        // Compares the Date values rather than the strings; when start is after end only a toast
        // is shown and no request is sent.
        if (startDate.getTime() > endDate.getTime()) {
            Toast.makeText(_mActivity, "开始时间不能大于结束时间,请重新选择", Toast.LENGTH_SHORT).show();
        } else {
            OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .params("type", "skzrsq")
                    .params("isdskzstj", "true")
                    .params("stcd", zdbh)
                    .params("date1", date1)
                    .params("date2", date2)
                    .execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(), ShuiWeiGraphsBean.class, "加载中") {
                        @Override
                        public void onResponse(boolean isFromCache, ShuiWeiGraphsBean shuiWeiGraphsBean1, Request request, @Nullable Response response) {
                            shuiWeiGraphsBean = shuiWeiGraphsBean1;
                            if (shuiWeiGraphsBean1 != null && shuiWeiGraphsBean1.getRows() != null && shuiWeiGraphsBean1.getRows().size() > 2)
                                graphsView.setData(shuiWeiGraphsBean1.getRows().get(0), shuiWeiGraphsBean1.getRows().get(1), shuiWeiGraphsBean1.getRows().get(2), xianXunShuiwei, zhengChangShuiWei, 0);
                        }
                    });
        }
    }

    /**
     * Monthly graph request; here date1 and date2 are yyyy-MM strings sent as yearmonth1 and
     * yearmonth2.
     */
    private void setYeuXunXian() {
        if (startDate.getTime() > endDate.getTime()) {
            Toast.makeText(_mActivity, "开始时间不能大于结束时间,请重新选择", Toast.LENGTH_SHORT).show();
        } else {
            OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .params("type", "skdzdyxsq")
                    .params("stcd", zdbh)
                    .params("yearmonth1", date1)
                    .params("yearmonth2", date2)
                    .execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(), ShuiWeiGraphsBean.class, "加载中") {
                        @Override
                        public void onResponse(boolean isFromCache, ShuiWeiGraphsBean shuiWeiGraphsBean1, Request request, @Nullable Response response) {
                            shuiWeiGraphsBean = shuiWeiGraphsBean1;
                            if (shuiWeiGraphsBean1 != null && shuiWeiGraphsBean1.getRows() != null && shuiWeiGraphsBean1.getRows().size() > 2)
                                graphsView.setData(shuiWeiGraphsBean1.getRows().get(0), shuiWeiGraphsBean1.getRows().get(1), shuiWeiGraphsBean1.getRows().get(2), xianXunShuiwei, zhengChangShuiWei, 0);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request by its shared tag so no callback touches views after unbind.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/sqxx/sqxx.do");
        ButterKnife.unbind(this);
        // Dismisses an open picker so its listeners cannot write to the unbound views.
        if (timePickerView != null) {
            timePickerView.dismiss();
            timePickerView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTime:
                // Monthly mode (index 2) uses a year-month picker; the other modes pick a full
                // date.
                if (segmentControlView.getCurrentIndex() == 2)
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                else
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.show();
                timePickerView.setTime(startDate);
                // The Date callback updates startDate for the order check, and the String callback
                // updates date1 for the request and shows it with slashes.
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        date1=time;
                        startTime.setText(time.replace("-","/"));
                    }
                });
                break;
            case R.id.endTime:
                if (segmentControlView.getCurrentIndex() == 2)
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                else
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.show();
                timePickerView.setTime(endDate);
                // Mirrors the start picker: endDate feeds the order check, and date2 feeds the
                // request and the display.
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        endDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        date2=time;
                        endTime.setText(time.replace("-","/"));
                    }
                });
                break;
            // Re-runs the request for the current segment with the current dates; an index outside
            // 0–2 does nothing.
            case R.id.searchBtn:
                if (segmentControlView.getCurrentIndex() == 0) {
                    setZhuShiXian();
                } else if (segmentControlView.getCurrentIndex() == 1) {
                    setZhuRiXian();
                } else if (segmentControlView.getCurrentIndex() == 2) {
                    setYeuXunXian();
                }
                break;
        }
    }
}
