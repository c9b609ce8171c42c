/*
 * Lets the user pick a person and a start and end time, then queries that person's recorded track
 * from the Baidu trace service and lists it as separate time spans to choose from. clicks opens
 * the time pickers, starts SelectPeopleFM for a result, or calls queryHistoryTrack. mTrackListener
 * receives each page, splits the points wherever the gap exceeds five minutes, requests further
 * pages while more remain, and finally hands the segments to initTimeAdapter. Tapping a listed
 * span posts its points on the default EventBus and leaves the fragment.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil.CommonUtil;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter.SelectTraceTimeAdapter;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

//地图

public class SelectTraceTimeFM extends SwipeBackFragment {
    String title;
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.user)
    TextView user;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.endTime)
    TextView endTime;
    @Bind(R.id.search)
    RelativeLayout search;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Entity name for the track query; set only from SelectPeopleFM's result in onFragmentResult.
     */
    public String userid;
    /**
     * Both default to the moment the fragment is created and are replaced by the pickers;
     * queryHistoryTrack reads these, not the displayed strings.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    private String searchStartTime;
    private String searchEndTime;
    /**
     * Segment being filled by the track callback; it moves into trackPointsList when a gap is
     * found or the last page arrives.
     */
    private List<TrackPoint> trackPoints = new ArrayList<TrackPoint>();
    private List<List<TrackPoint>> trackPointsList = new ArrayList<List<TrackPoint>>();
    //列表中显示的轨迹段，与适配器中的顺序一致
    private List<List<TrackPoint>> shownTrackPointsList = new ArrayList<List<TrackPoint>>();
    LBSTraceClient mTraceClient;
    TimePickerView timePickerView;

    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();

    /**
     * Trace service id sent with every history request.
     */
    long serviceId = 155458;

    boolean isNeedObjectStorage = false;

    /**
     * 1-based page of the current query; the callback advances it and resets it to 1 once the last
     * page is in.
     */
    private int pageIndex = 1;

    private final int pageSize = 5000;

    /**
     * Creation time of the last accepted point, compared against the next one to find gaps.
     */
    Date oldDate;

    public static SelectTraceTimeFM newInstance(String number) {
        Bundle args = new Bundle();
        SelectTraceTimeFM fragment = new SelectTraceTimeFM();
        args.putString("TITLE", number);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_select_trace_time, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    public void init() {
        titleBar.setTitle(title);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with shownTrackPointsList because initTimeAdapter fills it and
                // the adapter's list in the same loop.
                List<TrackPoint> points = shownTrackPointsList.get(position);
                EventBus.getDefault().post(points);
                ((SupportActivity)getActivity()).onBackPressedSupport();
            }
        });

        mTraceClient = new LBSTraceClient(getContext());



    }

    @OnClick({R.id.startTime, R.id.endTime, R.id.search, R.id.user})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.startTime:
                timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
                timePickerView.show();
                // The picker opens on the previously chosen start time; the Date callback updates
                // the value used for the query, and the String callback only updates the label.
                timePickerView.setTime(startDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchStartTime = time;
                        startTime.setText(searchStartTime);
                    }
                });
                break;

            case R.id.endTime:
                timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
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
                        endTime.setText(searchEndTime);
                    }
                });
                break;

            case R.id.user:
                // Request code 1 is matched in onFragmentResult.
                startForResult(SelectPeopleFM.newInstance("人员"), 1);
                break;

            case R.id.search:
                queryHistoryTrack();
                break;


        }
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Result code 0 and the USER_ID and USER_NAME keys are the ones SelectPeopleFM sends;
        // anything else leaves the chosen user unchanged.
        if (requestCode == 1 && resultCode == 0 && data != null) {
            userid = data.getString("USER_ID");
            String userName = data.getString("USER_NAME");
            user.setText(userName);
        }

    }

    OnTrackListener mTrackListener = new OnTrackListener() {


        @Override
        public void onHistoryTrackCallback(HistoryTrackResponse response) {
            int total = response.getTotal();
            // A first page starts a fresh result, so points from an earlier search are dropped
            // before new ones are added.
            if (pageIndex == 1) {
                trackPoints.clear();
                trackPointsList.clear();
            }
            // Whatever the status or total, the paging check below still runs.
            if (0 != response.getStatus()) {
                Toast.makeText(_mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (0 == total) {
                Toast.makeText(_mActivity, "未查询到轨迹", Toast.LENGTH_SHORT).show();
            } else {
                List<TrackPoint> points = response.getTrackPoints();
                //排除位置为（0,0）的点
                if (null != points) {
                    for (TrackPoint trackPoint : points) {
                        // Skipped points neither join a segment nor update oldDate.
                        if (!CommonUtil.isZeroPoint(trackPoint.getLocation().getLatitude(),
                                trackPoint.getLocation().getLongitude())) {


                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            // A createTime that fails to parse is logged and its point is dropped,
                            // leaving oldDate as it was.
                            try {
                                Date forDate=formatter.parse(trackPoint.getCreateTime());
                                //轨迹不连贯则以点为单位增加至列表
                                if (oldDate!=null&&(forDate.getTime()-oldDate.getTime())>300000){
                                    trackPointsList.add(trackPoints);
                                    trackPoints=new ArrayList<TrackPoint>();

                                }
                                oldDate=forDate;
                                trackPoints.add(trackPoint);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }
            }

            // Example with total 12000 and pageSize 5000: after page 1, 12000 > 5000 asks for page
            // 2; after page 2, 12000 > 10000 asks for page 3; after page 3, 12000 > 15000 fails,
            // so the last segment is stored and the list is built.
            if (total > pageIndex * pageSize) {
                historyTrackRequest.setPageIndex(++pageIndex);
                queryHistoryTrack();
            } else {
                pageIndex = 1;
                // The open segment has not been added by the gap check, so it is appended here
                // before the list is built.
                trackPointsList.add(trackPoints);
                initTimeAdapter();
            }
        }

        @Override
        public void onDistanceCallback(DistanceResponse response) {
            super.onDistanceCallback(response);
        }

        @Override
        public void onLatestPointCallback(LatestPointResponse response) {
            super.onLatestPointCallback(response);
        }
    };

    /**
     * 查询历史轨迹；
     *
     *
     */
    private void queryHistoryTrack() {
        Long startTime = 0L;
        Long endTime = 0L;
        // The pickers' millisecond times are sent in whole seconds; for example, 90500 ms becomes
        // 90.
        startTime = startDate.getTime() / 1000;
        endTime = endDate.getTime() / 1000;




        // 初始化请求参数实例
        ProcessOption processOption=new ProcessOption();
        processOption.setRadiusThreshold(50);
        processOption.setTransportMode(TransportMode.walking);

        // The same request object is reused for later pages, so every field is set again on each
        // call, with only the page index changing between pages.
        historyTrackRequest.setProcessOption(processOption);
        historyTrackRequest.setServiceId(serviceId);
        historyTrackRequest.setEntityName(userid);
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);

        historyTrackRequest.setPageIndex(pageIndex);
        historyTrackRequest.setPageSize(pageSize);

        // Results arrive in mTrackListener.onHistoryTrackCallback.
        mTraceClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }

    public void initTimeAdapter(){
        List<List<String>> list=new ArrayList<List<String>>();
        shownTrackPointsList.clear();
        for (List<TrackPoint> points:trackPointsList){
            // Only segments of three or more points are listed; each becomes a pair of its first
            // and last point creation times.
            if (points.size()>2){
                List<String> time=new ArrayList<String>();
                time.add(points.get(0).getCreateTime());
                time.add(points.get(points.size()-1).getCreateTime());
                list.add(time);
                shownTrackPointsList.add(points);
            }
        }
        // The response can arrive after onDestroyView has unbound the views, when listView is
        // null; the segments above are still rebuilt in that case.
        if (listView == null) {
            return;
        }
        SelectTraceTimeAdapter adapter = new SelectTraceTimeAdapter(getContext(), list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
