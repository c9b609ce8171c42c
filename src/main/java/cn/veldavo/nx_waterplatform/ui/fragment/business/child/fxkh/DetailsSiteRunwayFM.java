/*
 * Shows one monitoring station's details and a water-level chart, loaded by POSTing to a single
 * endpoint whose "type" parameter selects the query. The station code arrives in the fragment
 * arguments; once the views are bound, initData fetches the station record, fills the labels,
 * stores two threshold levels and then requests the day chart. A three-way segment control picks
 * day, multi-day or monthly mode, each with its own query method, and the search button reruns
 * whichever mode is selected. The strings date1/date2 are what the requests send, while
 * startDate/endDate back the pickers and the start-before-end check, so both pairs must be kept in
 * step.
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
import cn.veldavo.nx_waterplatform.bean.ZDXQRunwayBean;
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

import okhttp3.Request;
import okhttp3.Response;

public class DetailsSiteRunwayFM extends SwipeBackFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the station code and onCreate reads it back.
     */
    private static String ZDBH = "ZDBH";

    /**
     * Passing the code through setArguments rather than a constructor lets the framework restore
     * it when it recreates the fragment, since onCreate reads it from getArguments each time.
     */
    public static DetailsSiteRunwayFM newInstance(String number) {
        Bundle args = new Bundle();
        DetailsSiteRunwayFM fragment = new DetailsSiteRunwayFM();
        args.putString(ZDBH, number);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Station code sent as "stcd" in every request; stays null if the fragment was created without
     * arguments.
     */
    private String zdbh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            zdbh = args.getString(ZDBH);
        }
    }

    @Bind(R.id.titlebar)            TitleBar titlebar;
    @Bind(R.id.graphsView)          GraphsView graphsView;
    @Bind(R.id.contorlView)         SegmentControlView segmentControlView;
    @Bind(R.id.startTime)           TextView startTime;
    @Bind(R.id.dateCenterText)      View dateCenterText;
    @Bind(R.id.endTime)             TextView endTime;
    @Bind(R.id.searchBtn)           View searchBtn;
    @Bind(R.id.shiJian)             TextView shiJian;
    @Bind(R.id.shuiWei)             TextView shuiWei;
    @Bind(R.id.tv_details)          TextView tvDetails;
    @Bind(R.id.quYu)                TextView quYu;
    @Bind(R.id.dianYa)              TextView dianYa;
    @Bind(R.id.chongDianZhuangTai)  TextView chongDianZhuangTai;
    @Bind(R.id.dangQianShuiWei)     TextView dangQianShuiWei;
    @Bind(R.id.jingJieShuiWei)      TextView jingJieShuiWei;
    @Bind(R.id.juJingJieWei)        TextView juJingJieWei;
    @Bind(R.id.diZhi)               TextView diZhi;
    @Bind(R.id.laiShuShiJian)       TextView laiShuShiJian;

    /**
     * Shared "yyyy-MM-dd" formatter, created in onCreateView, used both to format request dates
     * and to parse the monthly range.
     */
    SimpleDateFormat format;
    /**
     * Only compared by the range checks and handed to the pickers as their initial time; the
     * requests use date1/date2 instead.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    TimePickerView timePickerView;

    /**
     * Request date strings: a single day in "yyyy-MM-dd" for modes 0 and 1, or "yyyy-MM" for mode
     * 2.
     */
    String date1;
    String date2;
    private DecimalFormat df;

    /**
     * Last chart response from any mode, read by the tap readout and passed to the detail screen;
     * null until a chart request returns.
     */
    ShuiWeiGraphsBean shuiWeiGraphsBean;
    /**
     * Thresholds taken from the station record's wrz and dpz fields; they stay 0.0 until initData
     * parses a non-empty value and are passed into every chart.
     */
    double xianXunShuiwei;
    double zhengChangShuiWei;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_detailsite_runway, container, false);
        ButterKnife.bind(this, view);

        format = new SimpleDateFormat("yyyy-MM-dd");
        df = new DecimalFormat("0.00");
        // Both date strings start at today, so a search before any picker use queries the current
        // day.
        String currentDate = format.format(new Date());
        startTime.setText(currentDate.replace("-", "/"));
        date1 = currentDate;
        date2 = currentDate;

        segmentControlView.setOnSegmentControlClickListener(new SegmentControlView.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Clears the tapped-point readout, since its time and value belong to the chart
                // being replaced.
                shiJian.setText("");
                shuiWei.setText("");
                Date date = new Date();
                switch (index) {
                    case 0: {
                        showOneDate(true);
                        //通过当前时间 设置开始时间
                        String dateStr = format.format(new Date());
                        // Day mode only needs date1; date2 is left as it was and is not sent by
                        // setZhuShiXian.
                        startTime.setText(dateStr);
                        date1 = dateStr;
                        setZhuShiXian();
                        break;
                    }
                    case 1: {
                        showOneDate(false);
                        //通过当前时间向前推7天 设置开始和结束时间
                        endDate = date;
                        // Seven days in milliseconds is 3600000 × 24 × 7 = 604800000, which still
                        // fits in an int, so the product does not overflow before being subtracted
                        // from the long time.
                        startDate = new Date(date.getTime() - (3600000 * 24 * 7));
                        String dateStr1 = format.format(startDate);
                        String dateStr2 = format.format(date);
                        startTime.setText(dateStr1);
                        date1 = dateStr1;
                        endTime.setText(dateStr2);
                        date2 = dateStr2;
                        setZhuRiXian();
                        break;
                    }
                    case 2: {
                        showOneDate(false);
                        //通过当前时间向前推12个月 设置开始和结束时间
                        String mon;
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.MONTH is zero-based, so one is added and single digits are
                        // padded: in March MONTH is 2, giving "03", and with year Y the range
                        // becomes "(Y-1)-03" to "Y-03".
                        if (calendar.get(Calendar.MONTH) + 1 < 10) {
                            mon = "0" + (calendar.get(Calendar.MONTH) + 1);
                        } else {
                            mon = (calendar.get(Calendar.MONTH) + 1) + "";
                        }
                        String dateStr1 = (calendar.get(Calendar.YEAR) - 1) + "-" + mon;
                        String dateStr2 = (calendar.get(Calendar.YEAR)) + "-" + mon;
                        try {
                            // The formatter is lenient by default, so day "00" rolls back to the
                            // last day of the previous month; these dates only serve the ordering
                            // check and the pickers, while the "yyyy-MM" strings go to the server.
                            startDate = format.parse(dateStr1 + "-00");
                            endDate = format.parse(dateStr2 + "-00");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        startTime.setText(dateStr1);
                        date1 = dateStr1;
                        endTime.setText(dateStr2);
                        date2 = dateStr2;
                        setYeuXunXian();
                        break;
                    }
                }
            }
        });

        searchBtn.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the most recent chart data, which may still be null
                // if no chart request has returned.
                start(DetailsSiteDetailFM.newInstance(shuiWeiGraphsBean));
            }
        });

        graphsView.setGraphsListener(new GraphsView.GraphsListener() {
            @Override
            public void onLineChanged(int time) {
                // Rows are read as parallel arrays, row 0 holding the time labels and row 1 the
                // levels; the index from the chart is used only when row 0 is longer than it.
                if (shuiWeiGraphsBean != null && shuiWeiGraphsBean.getRows() != null && shuiWeiGraphsBean.getRows().size() > 1) {
                    if (shuiWeiGraphsBean.getRows().get(0).length > time) {
                        shiJian.setText(shuiWeiGraphsBean.getRows().get(0)[time]);
                        shuiWei.setText(shuiWeiGraphsBean.getRows().get(1)[time] + "m");
                    }
                }
            }
        });

        // Loaded here, after ButterKnife.bind, because the response callback writes into the bound
        // views.
        initData();
        return view;
    }

    /**
     * 设置时间栏的显示和隐藏
     * @param isShow 为true时只显示开始时间
     */
    public void showOneDate(boolean isShow) {
        // Day mode picks one date, so the separator and the end field are hidden; the other modes
        // show both.
        if (isShow) {
            dateCenterText.setVisibility(View.GONE);
            endTime.setVisibility(View.GONE);
        } else {
            dateCenterText.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        String api = "hddzdxx";
        // All requests in this fragment share this URL as their tag, which lets onDestroyView
        // cancel them with one call.
        PostRequest request = OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .params("type", api)
                .params("stcd", zdbh);
        request.execute(new DialogCallback<ZDXQRunwayBean>(getActivity(), ZDXQRunwayBean.class, "加载中") {
            @Override
            public void onResponse(boolean isFromCache, ZDXQRunwayBean zdxqBean, Request request, @Nullable Response response) {
                // Only the first row is shown; an empty list or null response leaves the labels
                // blank and skips the chart request.
                if (zdxqBean != null && zdxqBean.getRows() != null) {
                    if (zdxqBean.getRows().size() >= 1) {
                        quYu.setText(zdxqBean.getRows().get(0).getAdnm());
                        dianYa.setText(zdbh);
                        // Numeric fields are parsed and reformatted with two decimals, so "12.3"
                        // shows as "12.30"; an empty string shows as blank, while a non-numeric
                        // value makes Double.parseDouble throw inside this callback.
                        chongDianZhuangTai.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getDpz()) ? "" : df.format(Double.parseDouble(zdxqBean.getRows().get(0).getDpz())));
                        dangQianShuiWei.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getZ()) ? "" : df.format(Double.parseDouble(zdxqBean.getRows().get(0).getZ())));
                        jingJieShuiWei.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getWrz()) ? "" : df.format(Double.parseDouble(zdxqBean.getRows().get(0).getWrz())));
                        juJingJieWei.setText(TextUtils.isEmpty(zdxqBean.getRows().get(0).getJsxsw()) ? "" : df.format(Double.parseDouble(zdxqBean.getRows().get(0).getJsxsw())));
                        diZhi.setText(zdxqBean.getRows().get(0).getStlc());
                        laiShuShiJian.setText(zdxqBean.getRows().get(0).getTm());
                        titlebar.setTitle(zdxqBean.getRows().get(0).getStnm());

                        if (!TextUtils.isEmpty(zdxqBean.getRows().get(0).getWrz())) {
                            xianXunShuiwei = Double.valueOf(zdxqBean.getRows().get(0).getWrz());
                        }

                        if (!TextUtils.isEmpty(zdxqBean.getRows().get(0).getDpz())) {
                            zhengChangShuiWei = Double.valueOf(zdxqBean.getRows().get(0).getDpz());
                        }

                        //从这里直接调进行主实线的查询
                        setZhuShiXian();
                    }
                }
            }
        });
    }

    /**
     * 进行主实线的查询
     * 加载站点信息后直接调用，其他情况由按钮点击调用
     */
    private void setZhuShiXian() {
        String api = "hdzssq";
        PostRequest request = OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                .params("type", api)
                .params("isdskzstj","true")
                .params("stcd", zdbh)
                .params("date", date1);
        request.execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(), ShuiWeiGraphsBean.class, "加载中") {
            @Override
            public void onResponse(boolean isFromCache, ShuiWeiGraphsBean c, Request request, @Nullable Response response) {
                // The response is stored even when it is null or short, so the readout and detail
                // screen always reflect the latest reply; the chart is redrawn only when at least
                // three rows (times, levels, third series) arrive.
                shuiWeiGraphsBean = c;
                if (c != null && c.getRows() != null && c.getRows().size()>2){
                    graphsView.setData(c.getRows().get(0), c.getRows().get(1),c.getRows().get(2), xianXunShuiwei, zhengChangShuiWei, 1);
                }
            }
        });
    }


    /**
     * 进行主日线的查询
     * 开始时间不能大于结束时间
     */
    private void setZhuRiXian() {

        // Compares the Date fields rather than the strings, so the picker's Date callback must
        // have updated them; when start is later, a toast is shown and no request is sent.
        if (startDate.getTime() > endDate.getTime()) {
            Toast.makeText(_mActivity, "开始时间不能大于结束时间,请重新选择", Toast.LENGTH_SHORT).show();
        } else {
            String api = "hdzrsq";
            PostRequest request = OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .params("type", api)
                    .params("isdskzstj","true")
                    .params("stcd", zdbh)
                    .params("date1", date1)
                    .params("date2", date2);
            request.execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(), ShuiWeiGraphsBean.class, "加载中") {
                @Override
                public void onResponse(boolean isFromCache, ShuiWeiGraphsBean c, Request request, @Nullable Response response) {
                    // Same handling as the day chart: store the reply, then draw only when three
                    // or more rows are present.
                    shuiWeiGraphsBean = c;
                    if (c != null && c.getRows() != null && c.getRows().size()>2){
                        graphsView.setData(c.getRows().get(0), c.getRows().get(1),c.getRows().get(2), xianXunShuiwei, zhengChangShuiWei, 1);
                    }
                }
            });
        }
    }

    /**
     * 进行月旬线的查询
     * 开始时间不能大于结束时间
     */
    private void setYeuXunXian() {
        // Monthly mode uses the same ordering check before sending the "yyyy-MM" range as
        // yearmonth1 and yearmonth2.
        if (startDate.getTime() > endDate.getTime()) {
            Toast.makeText(_mActivity, "开始时间不能大于结束时间,请重新选择", Toast.LENGTH_SHORT).show();
        } else {
            String api = "hddzdyxsq";
            PostRequest request = OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .tag(Urls.BASE_URL + "/api/sqxx/sqxx.do")
                    .params("type", api)
                    .params("stcd", zdbh)
                    .params("yearmonth1", date1)
                    .params("yearmonth2", date2);
            request.execute(new DialogCallback<ShuiWeiGraphsBean>(getActivity(), ShuiWeiGraphsBean.class, "加载中") {
                @Override
                public void onResponse(boolean isFromCache, ShuiWeiGraphsBean c, Request request, @Nullable Response response) {
                    shuiWeiGraphsBean = c;
                    if (c != null && c.getRows() != null && c.getRows().size()>2){
                        graphsView.setData(c.getRows().get(0), c.getRows().get(1),c.getRows().get(2), xianXunShuiwei, zhengChangShuiWei, 1);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending requests under the shared tag before the views are unbound, then dismisses
        // any open picker so it does not outlive the view.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/sqxx/sqxx.do");
        ButterKnife.unbind(this);
        if (timePickerView != null) {
            timePickerView.dismiss();
            timePickerView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTime: {
                // The picker type follows the current mode: month-only in mode 2, to match the
                // "yyyy-MM" strings, otherwise year-month-day.
                if (segmentControlView.getCurrentIndex() == 2) {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
                } else {
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                timePickerView.show();
                // Opens on the stored start date so the picker reflects the range last set by a
                // mode switch or a previous pick.
                timePickerView.setTime(startDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The Date callback keeps the range check in step, while the String
                        // callback updates the value actually sent to the server; picking a date
                        // does not run a query until search is pressed.
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        date1 = time;
                        startTime.setText(time.replace("-", "/"));
                    }
                });
            }
            break;
            // Mirrors the start picker, updating endDate and date2 instead.
            case R.id.endTime: {
                if (segmentControlView.getCurrentIndex() == 2) {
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
                        date2 = time;
                        endTime.setText(time.replace("-", "/"));
                    }
                });
            }
            break;
            case R.id.searchBtn: {
                // Reruns the query for whichever segment is selected, using the current
                // date1/date2 and thresholds.
                if (segmentControlView.getCurrentIndex() == 0) {
                    setZhuShiXian();
                } else if (segmentControlView.getCurrentIndex() == 1) {
                    setZhuRiXian();
                } else if (segmentControlView.getCurrentIndex() == 2) {
                    setYeuXunXian();
                }
            }
            break;
            default:
                break;
        }
    }
}
