/*
 * Shows a summary of rainfall, river-station and reservoir-station conditions over an hour-level
 * time range, which defaults to an 8-o'clock-to-8-o'clock day. init wires the two date pickers and
 * the search button, then initTime computes the default range and loadData posts the two time
 * strings to the server. The response callback fills three headline TextViews and hands each
 * non-zero section's rows to updataTable. updataTable drops the columns named by a trailing marker
 * row, keeps the rows for the click handlers and feeds the trimmed titles and rows to the matching
 * table. The time strings and Dates are shared by the pickers, the search button and the
 * navigation to detail screens.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.XunQinZongShuBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableNotRefreshView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

public class XunQinZongShuFM extends SwipeBackFragment {
    String title;

    /**
     * The title is stored under the "TITLE" key, which onCreate reads back.
     */
    public static XunQinZongShuFM newInstance(String title) {
        Bundle args = new Bundle();
        XunQinZongShuFM fragment = new XunQinZongShuFM();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, title stays null and init passes null to the title bar.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_xun_qin_zong_shu, container, false);
        // Binding must come before init, because init uses the bound views right away.
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Bind(R.id.selectDateLayout)
    View selectDateLayout;

    @Bind(R.id.selectImage)
    View selectImage;

    /**
     * Created in init with the pattern "yyyy-MM-dd HH" and used by both picker callbacks, so
     * picked times come out in the same "yyyy-MM-dd 08" shape that initTime builds.
     */
    SimpleDateFormat format;
    /**
     * Set first by initTime and then by the pickers; the search button compares the two.
     */
    Date selectStartDate;
    Date selectEndDate;

    @Bind(R.id.searchView)
    View searchView;

    public void init() {
        titleBar.setTitle(title);

        format = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);

        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the date-selection panel between shown and gone.
                if (selectDateLayout.isShown()) {
                    selectDateLayout.setVisibility(View.GONE);
                } else {
                    selectDateLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects equal instants as well as reversed ones, so a zero-length range is never
                // queried.
                if (selectEndDate.getTime() <= selectStartDate.getTime()) {
                    Toast.makeText(_mActivity, "开始时间不能大于结束时间,请重新选择", Toast.LENGTH_SHORT).show();
                } else {
                    selectDateLayout.setVisibility(View.GONE);
                    // The second pair of labels is copied only after validation passes, so it
                    // shows the range that was actually requested.
                    startTime1.setText(startTime.getText());
                    endTime1.setText(endTime.getText());
                    // Sends the dash-formatted text fields, not the Date objects.
                    loadData(startTimeText, endTimeText);
                }
            }
        });

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built lazily on the first tap and then reused, so its listener is
                // attached once.
                if (timePickerView1 == null) {
                    timePickerView1 = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                    timePickerView1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            // A future time is rejected, and the previous start value stays in
                            // place.
                            if (new Date().getTime() < date.getTime()) {
                                Toast.makeText(_mActivity, "选择时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                            } else {
                                selectStartDate = date;
                                startTimeText = format.format(date);
                                // The label swaps dashes for slashes and adds the hour suffix,
                                // e.g. "yyyy-MM-dd 08" becomes "yyyy/MM/dd 08时", while
                                // startTimeText keeps the dashes for the request.
                                startTime.setText(startTimeText.replace("-", "/") + "时");
                            }
                        }

                        @Override
                        public void onTimeSelect(String time) {

                        }
                    });
                }
                timePickerView1.show();
            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lazy pattern as the start picker, but a separate instance that writes the
                // end fields.
                if (timePickerView2 == null) {
                    timePickerView2 = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                    timePickerView2.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            if (new Date().getTime() < date.getTime()) {
                                Toast.makeText(_mActivity, "选择时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                            } else {
                                selectEndDate = date;
                                endTimeText = format.format(date);
                                endTime.setText(endTimeText.replace("-", "/") + "时");
                            }
                        }

                        @Override
                        public void onTimeSelect(String time) {

                        }
                    });
                }
                timePickerView2.show();
            }
        });

        // Must run before the next lines, because they read startTimeText and endTimeText, which
        // initTime sets.
        initTime();// 默认选择 昨日8时 至 今日8时

        startTime.setText(startTimeText.replace("-", "/") + "时");
        endTime.setText(endTimeText.replace("-", "/") + "时");
        startTime1.setText(startTime.getText());
        endTime1.setText(endTime.getText());
        // The first load uses the default range directly, so it skips the search button's order
        // check.
        loadData(startTimeText, endTimeText);

        yuQinTableView.setFirstColumnClickListener(new VHTableNotRefreshView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                // Rows in yuQinList have the title row removed, so position i is table row i.
                // Column 1 holds the station count, checked against "0"; column 0 and the current
                // range go to the detail screen.
                if ("0".equals(yuQinList.get(position).get(1))) {
                    Toast.makeText(getContext(), "此降雨量无站点", Toast.LENGTH_SHORT).show();
                } else {
                    start(XunQinDetailsFM.newInstance(yuQinList.get(position).get(0), startTimeText, endTimeText));
                }
            }
        });

        // A long press on any row does the same as a tap on the first column.
        yuQinTableView.setRowLongClickListener(new VHTableNotRefreshView.RowLongClickListener() {
            @Override
            public void onLongClick(int position) {
                if ("0".equals(yuQinList.get(position).get(1))) {
                    Toast.makeText(getContext(), "此降雨量无站点", Toast.LENGTH_SHORT).show();
                } else {
                    start(XunQinDetailsFM.newInstance(yuQinList.get(position).get(0), startTimeText, endTimeText));
                }
            }
        });

        // River rows open a different detail screen and pass only column 0, without the time
        // range.
        heDaoTableView.setFirstColumnClickListener(new VHTableNotRefreshView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                start(DetailsSiteRunwayFM.newInstance(heDaoList.get(position).get(0)));
            }
        });

        // Reservoir rows pass column 0 to the site detail screen.
        shuiKuTableView.setFirstColumnClickListener(new VHTableNotRefreshView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                start(DetailsSiteFM.newInstance(shuiKuList.get(position).get(0)));
            }
        });
    }

    /**
     * Both are in "yyyy-MM-dd HH" form. The pickers update them before search is pressed, so a
     * detail screen opened in between gets the newly picked range.
     */
    String startTimeText;
    String endTimeText;

    /**
     * Builds zero-padded "yyyy-MM-dd 08" strings for today, yesterday and the day before by
     * stepping the calendar back one day twice. Calendar.add rolls the month and year over, so on
     * the 1st, yesterday is the last day of the previous month.
     */
    public void initTime() {
        Calendar calendar = Calendar.getInstance();

        String year = calendar.get(Calendar.YEAR) + "";
        String month;
        // Calendar.MONTH counts from zero, hence the +1; values below 10 get a leading zero, so
        // month 3 becomes "03".
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            month = (calendar.get(Calendar.MONTH) + 1) + "";
        }
        String day;
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        }
        String date08 = year + "-" + month + "-" + day + " 08";

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String oldYear = calendar.get(Calendar.YEAR) + "";
        String oldMonth;
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            oldMonth = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            oldMonth = (calendar.get(Calendar.MONTH) + 1) + "";
        }
        String oldDay;
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            oldDay = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            oldDay = calendar.get(Calendar.DAY_OF_MONTH) + "";
        }
        String date_08 = oldYear + "-" + oldMonth + "-" + oldDay + " 08";// 昨日

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String oldYear_ = calendar.get(Calendar.YEAR) + "";
        String oldMonth_;
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            oldMonth_ = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            oldMonth_ = (calendar.get(Calendar.MONTH) + 1) + "";
        }
        String oldDay_;
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            oldDay_ = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            oldDay_ = calendar.get(Calendar.DAY_OF_MONTH) + "";
        }
        String date_08_ = oldYear_ + "-" + oldMonth_ + "-" + oldDay_ + " 08";// 前天

        // Adding days leaves HOUR_OF_DAY unchanged, so this still reads the current hour. Above 7
        // means 8:00 or later: at 09:30 the range is yesterday 08 to today 08, and at 07:30 it is
        // the day before 08 to yesterday 08, since today's 8-o'clock period has not ended.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 7) {// 当前时间 8时之后 查询 昨日8时到今日8时
            startTimeText = date_08;
            endTimeText = date08;

        } else {// 当前时间 8时之前 查询 前天8时到昨日8时
            startTimeText = date_08_;
            endTimeText = date_08;
        }

        // This local formatter hides the field and uses the default locale. A parse failure only
        // prints the trace and leaves the Date fields as they were.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        try {
            selectStartDate = format.parse(startTimeText);
            selectEndDate = format.parse(endTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Bind(R.id.startTime1)
    TextView startTime1;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.endTime1)
    TextView endTime1;
    @Bind(R.id.endTime)
    TextView endTime;
    TimePickerView timePickerView1;
    TimePickerView timePickerView2;

    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.yuQinTableView)
    VHTableNotRefreshView yuQinTableView;
    @Bind(R.id.yuQinTextView)
    TextView yuQinTextView;
    @Bind(R.id.heDaoTableView)
    VHTableNotRefreshView heDaoTableView;
    @Bind(R.id.heDaoTextView)
    TextView heDaoTextView;
    @Bind(R.id.shuiKuTableView)
    VHTableNotRefreshView shuiKuTableView;
    @Bind(R.id.shuiKuTextView)
    TextView shuiKuTextView;

    /**
     * Holds the most recent response object.
     */
    XunQinZongShuBean beans;

    /**
     * The request is tagged with this fragment so onDestroyView can cancel it. The callback
     * receives the reply parsed into XunQinZongShuBean.
     */
    public void loadData(String date1, String date2) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/syq/xqzs.do")
                .tag(this)
                .params("date1", date1)
                .params("date2", date2)
                .execute(new DialogCallback<XunQinZongShuBean>(getActivity(), XunQinZongShuBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, XunQinZongShuBean xunQinZongShuBean, Request request, @Nullable Response response) {
                        beans = xunQinZongShuBean;

                        // Counts arrive as strings. When a count is "0", the headline turns blue,
                        // the table is hidden and updataTable is not called, so the matching row
                        // list field keeps its earlier value.
                        if ("0".equals(xunQinZongShuBean.getRain().getDrpRain())) {
                            yuQinTextView.setText("各站点无降雨");
                            yuQinTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.graphs_blue));
                            yuQinTableView.setVisibility(View.GONE);
                        } else {
                            yuQinTextView.setText("当前有" + xunQinZongShuBean.getRain().getDrpRain() + "个站点发生降雨,最大降雨站点出现在" + xunQinZongShuBean.getRain().getMaxdrpstnm() + "站,降雨量为:" + xunQinZongShuBean.getRain().getMaxdrp() + "毫米");
                            yuQinTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.line_red));
                            yuQinTableView.setVisibility(View.VISIBLE);

                            // Appends an empty marker row, meaning no rain column is hidden.
                            // updataTable treats the last row as the hide marker, so without it
                            // the last real rain row would be used as the marker and dropped from
                            // the table.
                            xunQinZongShuBean.getRain().getRaindrps().add(new ArrayList<String>());
                            updataTable(xunQinZongShuBean.getRain().getRaindrps(), 0);
                        }

                        if ("0".equals(xunQinZongShuBean.getRiver().getRiverNum())) {
                            heDaoTextView.setText("各个河道站均在警戒水位以下");
                            heDaoTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.graphs_blue));
                            heDaoTableView.setVisibility(View.GONE);
                        } else {
                            heDaoTextView.setText(xunQinZongShuBean.getRiver().getRiverNum() + "个河道站超汛限水位以上");
                            heDaoTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.line_red));
                            heDaoTableView.setVisibility(View.VISIBLE);

                            // Unlike rain, the river list is passed as received, so its final row
                            // must already be the marker row.
                            updataTable(xunQinZongShuBean.getRiver().getRivers(), 1);
                        }

                        if ("0".equals(xunQinZongShuBean.getReservoir().getReservoirNum())) {
                            shuiKuTextView.setText("各个水库站均在汛限水位以下");
                            shuiKuTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.graphs_blue));
                            shuiKuTableView.setVisibility(View.GONE);
                        } else {
                            shuiKuTextView.setText(xunQinZongShuBean.getReservoir().getReservoirNum() + "个水库站超汛限水位以上");
                            shuiKuTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.line_red));
                            shuiKuTableView.setVisibility(View.VISIBLE);

                            // Likewise passed as received, so the reservoir list must end with the
                            // marker row.
                            updataTable(xunQinZongShuBean.getReservoir().getReservoirs(), 2);
                        }

                    }
                });
    }

    List<List<String>> xjRiverList;
    /**
     * Each holds the full rows with the title removed but the marker row still last, so index i
     * matches table row i.
     */
    List<List<String>> yuQinList;
    List<List<String>> heDaoList;
    List<List<String>> shuiKuList;

    // 将数据整理成表格需要的样式并调用列表更新
    public synchronized void updataTable(List<List<String>> data, int type) {
        List<String> titleData = new ArrayList<>();
        List<List<String>> contentData = new ArrayList<>();

        // data must contain at least a title row and a marker row. Example: titles [name, id,
        // value] with marker [id] give skipCulomn [1] and visible titles [name, value].
        int lastCulomn = data.size() - 1;// 最后一行,存放要隐藏的列的标识
        ArrayList<Integer> skipCulomn = new ArrayList<Integer>();
        // A marker value matching no title hides nothing. A value matching two titles hides both
        // columns.
        for (int i = 0; i < data.get(lastCulomn).size(); i++) {// 遍历最后一行数据
            for (int j = 0; j < data.get(0).size(); j++) {// 遍历title
                if (data.get(0).get(j).equals(data.get(lastCulomn).get(i))) {// 判断标题和最后一行的数据是否相等,如果相等,就是该列要隐藏的标识,则将下标添加到skipCulomn集合中
                    skipCulomn.add(j);
                }
            }
        }

        for (int i = 0; i < data.get(0).size(); i++) {// 整理标题栏
            if (!skipCulomn.contains(i)) {// 判断该下标是否被跳过,如果没有,则添加到titleData集合中
                titleData.add(data.get(0).get(i));
            }
        }

        // Only the rows between the title and the marker are copied. Cells are filtered by index
        // alone, so they line up with titles only when each row is as wide as the title row.
        for (int j = 1; j < data.size() - 1; j++) {// 整理数据
            List<String> contentRowData = new ArrayList<>();
            for (int k = 0; k < data.get(j).size(); k++) {
                if (!skipCulomn.contains(k)) {// 判断该下标是否被跳过,如果没有,则添加到contentRowData集合中
                    contentRowData.add(data.get(j).get(k));
                }
            }
            contentData.add(contentRowData);
        }

        // This changes the caller's list, which is the bean's own list. After removal, index 0 is
        // the first content row, and the marker stays at the end.
        data.remove(0); // 用于点击事件,除去原始数据中的标题
        // Any other type leaves the fields and tables unchanged.
        switch (type) {
            case 0:
                yuQinList = data;
                notifyYuQinTable(titleData, contentData);
                break;
            case 1:
                heDaoList = data;
                notifyHeDaoTable(titleData, contentData);
                break;
            case 2:
                shuiKuList = data;
                notifyShuiKuTable(titleData, contentData);
                break;
        }
    }

    private void notifyYuQinTable(List<String> titleData, List<List<String>> contentData) {
        // The adapter is replaced only when there are both titles and rows. If a non-zero section
        // arrives with no content rows, the table stays visible with its previous adapter.
        if (titleData.size() > 0 && contentData.size() > 0) {
            VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
            yuQinTableView.setAdapter(tableAdapter);
        }
    }

    private void notifyHeDaoTable(List<String> titleData, List<List<String>> contentData) {
        if (titleData.size() > 0 && contentData.size() > 0) {
            VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
            heDaoTableView.setAdapter(tableAdapter);
        }
    }

    private void notifyShuiKuTable(List<String> titleData, List<List<String>> contentData) {
        if (titleData.size() > 0 && contentData.size() > 0) {
            VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
            shuiKuTableView.setAdapter(tableAdapter);
        }
    }

    /**
     * Each section heading opens that section's full list screen with a fixed title.
     */
    @OnClick({R.id.rainTitle, R.id.runwayWater, R.id.reservoirWater})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.rainTitle:
                start(RainWaterFM.newInstance("雨情信息"));
                break;
            case R.id.runwayWater:
                start(RunwayWaterFM.newInstance("河道水情"));
                break;
            case R.id.reservoirWater:
                start(ReservoirWaterFM.newInstance("水库水情"));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged in loadData are cancelled before unbinding, so a late response
        // does not update views after this point.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
