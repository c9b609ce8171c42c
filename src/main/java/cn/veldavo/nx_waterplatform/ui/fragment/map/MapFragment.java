/*
 * Runs the main map screen. It shows the user's position and compass heading on a Baidu map and
 * reloads clustered site markers from the server each time the camera settles. It also lets the
 * user search sites by typed or spoken text, open a site's detail screen, plan a driving route and
 * hand it to turn-by-turn navigation. A separate part starts and stops patrol track gathering with
 * the trace SDK, draws queried historical tracks, and overlays the patrol records (text, image,
 * video) as extra cluster items. State shared across these paths includes: the selected target in
 * rowsBean/linesBean; the search page counter and last search event; mapLatLng/endStr for the
 * navigation hand-off; and the option and overlay lists that hold the drawn track. onLazyInitView
 * must run before anything else, because it creates the map, cluster manager, listeners and trace
 * client. Location tracking starts only from permissionSuccess or when the fragment becomes
 * visible again.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.model.HttpParams;
import cn.ixtero.okhttputils.utils.OkToast;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.adapter.MapSearchAdapter;
import cn.veldavo.nx_waterplatform.adapter.OnTraceDutyAdapter;
import cn.veldavo.nx_waterplatform.base.BaseFragment;
import cn.veldavo.nx_waterplatform.bean.GCLBBean;
import cn.veldavo.nx_waterplatform.bean.MapImgBean;
import cn.veldavo.nx_waterplatform.bean.TraceDutyBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.bean.VideoBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.event.MessageEvent;
import cn.veldavo.nx_waterplatform.event.NavigationEvent;
import cn.veldavo.nx_waterplatform.listener.MyOrientationListener;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.DetailsSiteFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.DetailsSiteRunwayFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RainWaterMsgFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorDetailsUrlFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.PlayVideoActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.ReportWaterLevelFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.LookTraceMessageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.NavigationSettingFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.NavigationUtils;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SearchFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SelectMapIconUtils;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SelectTraceTimeFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SiteDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SzDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.TracePopWindow;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.UploadTraceMessageFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil.BitmapUtil;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil.CommonUtil;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil.DrivingRouteOverlay;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil.OverlayManager;
import cn.veldavo.nx_waterplatform.utils.JsonParser;
import cn.veldavo.nx_waterplatform.utils.LocationOption;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.utils.clusterutil.clustering.Cluster;
import cn.veldavo.nx_waterplatform.utils.clusterutil.clustering.ClusterItem;
import cn.veldavo.nx_waterplatform.utils.clusterutil.clustering.ClusterManager;
import cn.veldavo.nx_waterplatform.video.VideoCoreLoginUtils;
import cn.veldavo.nx_waterplatform.view.SelectPopWindow;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapFragment extends BaseFragment implements BaiduMap.OnMapStatusChangeListener {
    /**
     * Request code passed to requestPermissions in initNavi. onRequestPermissionsResult compares
     * against it to decide whether to retry navigation init.
     */
    private static final int authBaseRequestCode = 1;
    /**
     * Latest fix from MyLocationListener, already in bd09ll map coordinates. It is the start point
     * for routes, the origin for distance labels and the position sent with uploaded records.
     * Being static, it starts at 0.0 until the first fix, so anything computed before then uses
     * (0, 0).
     */
    public static double mCurrentLantitude;
    public static double mCurrentLongitude;
    /**
     * hasBasePhoneAuth returns true only when both of these are granted. initNavi requests exactly
     * this pair on Android M and above.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * On KitKat and later, onCreateView sizes this spacer to the status bar height so the map
     * content starts below the translucent status bar.
     */
    @Bind(R.id.top_view)
    View topView;  //状态栏
    @Bind(R.id.fl_map_container)
    RelativeLayout flMapContainer;

    //百度地图
    @Bind(R.id.bmapView)
    MapView bmapView;
    /**
     * Hosts the search result list. Pull-to-refresh resets page to 1 and reruns the last search;
     * load-more increments page and appends the next 20 rows.
     */
    @Bind(R.id.map_pullLayout)
    PullToRefreshLayout map_pullLayout;
    @Bind(R.id.map_listview)
    PullListView mapListview;
    @Bind(R.id.map_cet)
    TextView mapCet;
    /**
     * Shown whenever the search box holds a result text. Tapping it clears the text and hides the
     * result panel.
     */
    @Bind(R.id.map_close)
    ImageView mapClose;
    @Bind(R.id.map_jt_down)
    ImageView mapJtDown;
    @Bind(R.id.map_voice)
    ImageView mapVoice;
    @Bind(R.id.map_lukuang)
    ImageView mapLukuang;
    @Bind(R.id.map_wxyt)
    ImageView mapWxyt;
    @Bind(R.id.map_send_message_pro)
    ImageView map_send_message_pro;
    @Bind(R.id.map_trace_pro)
    ImageView map_trace_pro;
    @Bind(R.id.map_query_pro)
    ImageView map_query_pro;
    /**
     * Card showing the selected site's name, type, address and distance. The code keeps it and
     * navigationInclude mutually exclusive: selecting a site shows this card, and a successful
     * route shows the other.
     */
    @Bind(R.id.selectInclude)
    View selectInclude;
    /**
     * Route summary card with travel time and distance. The driving result callback shows it; a
     * new search or selection hides it again.
     */
    @Bind(R.id.navigationInclude)
    View navigationInclude;
    @Bind(R.id.seatch_result)
    LinearLayout seatchResult;
    @Bind(R.id.proAddress)
    TextView proAddress;
    @Bind(R.id.proName)
    TextView proName;
    @Bind(R.id.proType)
    TextView proType;
    @Bind(R.id.proDistance)
    TextView proDistance;
    /**
     * Tapping the upper part of the selection card only closes the card; the centre part opens the
     * details screen.
     */
    @Bind(R.id.topView)
    View markerTopView;
    @Bind(R.id.centerView)
    View centerView;
    @Bind(R.id.naviTime)
    TextView naviTime;
    @Bind(R.id.naviDistance)
    TextView naviDistance;
    @Bind(R.id.map_select_pro)
    View map_select_pro;
    @Bind(R.id.startNavigate)
    View startNavigate;
    /**
     * Water-level upload button, hidden in onLazyInitView for users whose stored iszs flag is "0".
     */
    @Bind(R.id.map_upload_water_pro)
    View map_upload_water_pro;
    @Bind(R.id.trace_menu)
    View trace_menu;
    @Bind(R.id.open_trace_btn)
    View openTraceBtn;



    /**
     * Created only after the category request in initPopWindow returns. Until then map_select_pro
     * has no click listener, so taps on it do nothing.
     */
    private SelectPopWindow popWindow;
    TracePopWindow tracePopWindow;
    /**
     * startDialog and stopDialog are created on each start or stop and dismissed in the matching
     * gather callback of mTraceListener.
     */
    WaitingDialog startDialog;
    WaitingDialog stopDialog;



    private LocationClient mLocationClient = null;
    private MyLocationListener mMyLocationListener;
    /**
     * Camera state from the last finished pan or zoom. addOverlay and queryHistoryTraceMessage
     * hand it back to the cluster manager so a replaced item set is re-clustered at the current
     * zoom. While it is null, that re-clustering is skipped.
     */
    private MapStatus finishMapStatus;
    /**
     * Acts as the map's marker click listener. Its item set is cleared and rebuilt on every
     * viewport fetch in addOverlay.
     */
    private ClusterManager<MyItem> mClusterManager;
    /**
     * Last compass heading in degrees. It is kept so each location fix can draw the arrow with the
     * current heading.
     */
    private float mXDirection;
    private MapImgBean infosBean;


    //    路况
    boolean isShowSeatchLy = false;
    boolean isShowLk = false;
    boolean isShowWxyt = false;
    /**
     * Flipped on each tap of the trace button, before the SDK answers. onStartGatherCallback sets
     * it back to false when gathering fails, so the next tap tries to start again.
     */
    boolean isTraceing = false;
    //  定位
    private volatile boolean isFristLocation = true;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    // 定位图标
    BitmapDescriptor mCurrentMarker;
    BaiduMap baiduMap;
    private MyOrientationListener myOrientationListener;
    InfoWindow mInfoWindow;
    MapSearchAdapter searchAdapter;
    /**
     * Last search event received from the search screen. Null means a plain text search, which the
     * voice result path forces. Refresh and load-more replay its filters.
     */
    MessageEvent selectMessageEvent;
    /**
     * Accumulated search rows. Page 1 replaces the whole bean; later pages append their data to
     * it. Column positions are read by index in onListClickListener and OnItemClickListener.
     */
    GCLBBean gclbBean;


    private RecognizerDialog mIatDialog;
    private SpeechRecognizer mIat;

    /**
     * Runs on the main thread. Message 1 is posted one second after a voice error: it closes the
     * dialog and reports no result. Message 2 comes from the location listener: it shows the
     * location settings dialog and stops the client.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mIatDialog.dismiss();
                    OkToast.showShort("没有找到结果");
                    break;
                case 2:
                    LocationOption.showLocationDialog(getContext());
                    mLocationClient.stop();
                    break;
            }
        }
    };
    /**
     * Created on the first click of a text-type record and reused for later clicks.
     */
    private LookTraceMessageDialog lookTraceMessageDialog;

    public static MapFragment newInstance() {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_map, container, false);
        ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 透明状态栏
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            topView.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        messageEvent = new MessageEvent();
        //初始化语音
        radioInit();
        if (initDirs()) {
            initNavi();
        }
        searchAdapter = new MapSearchAdapter(getActivity(), onListClickListener);
        
        baiduMap = bmapView.getMap();
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_loaction);
        bmapView.showZoomControls(false);
        bmapView.showScaleControl(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //设置级别
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(17);
        baiduMap.setMapStatus(zoomUpdate);
        mMyLocationListener = new MyLocationListener();

        // Hides the map view's second child only when it is an image or zoom control. A child of
        // any other type is left visible.
        View child = bmapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.GONE);
        }
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
        mClusterManager = new ClusterManager<>(getContext(), baiduMap);
        baiduMap.setOnMapStatusChangeListener(this);
        // Marker taps go through the cluster manager, which calls onClusterItemClickListener for a
        // single marker and onClusterClickListener for a grouped marker.
        baiduMap.setOnMarkerClickListener(mClusterManager);


        mClusterManager.setOnClusterItemClickListener(onClusterItemClickListener);
        mClusterManager.setOnClusterClickListener(onClusterClickListener);

        markerTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInclude.setVisibility(View.GONE);
            }
        });
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A point selection in rowsBean wins over a line selection in linesBean. The skip
                // type is "hdsq" when the name contains the river-channel text, else "sksq".
                if (rowsBean != null) {
                    startDetailsFM(rowsBean.getEnnm(), rowsBean.getType(), rowsBean.getEnnmcd(), rowsBean.getEnnm().contains("河道") ? "hdsq" : "sksq");
                } else if (linesBean != null) {
                    startDetailsFM(linesBean.getEnnm(), linesBean.getType(), linesBean.getEnnmcd(), linesBean.getEnnm().contains("河道") ? "hdsq" : "sksq");
                }
            }
        });
        map_pullLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh restarts at page 1. With no stored event, or an event without a
                // message bean, it searches the box text with empty filters; otherwise it reuses
                // the event's category ids, region code and message.
                page = 1;
                if (selectMessageEvent == null || selectMessageEvent.getMessageBean() == null) {
                    searchGCLB("", mapCet.getText().toString(), "", "");
                } else if (selectMessageEvent.getMessageId() != null) {
                    searchGCLB(selectMessageEvent.getMessageBean().getTopID(), selectMessageEvent.getMessage(),
                            selectMessageEvent.getMessageBean().getQyxlkBean().getAdcd(), selectMessageEvent.getMessageBean().getBottomID());
                } else {
                    searchGCLB(selectMessageEvent.getMessageBean().getTopID(), selectMessageEvent.getMessage(),
                            selectMessageEvent.getMessageBean().getQyxlkBean().getAdcd(), selectMessageEvent.getMessageBean().getBottomID());
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                if (selectMessageEvent == null || selectMessageEvent.getMessageBean() == null) {
                    searchGCLB("", mapCet.getText().toString(), "", "");
                } else if (selectMessageEvent.getMessageId() != null) {
                    searchGCLB(selectMessageEvent.getMessageBean().getTopID(), selectMessageEvent.getMessage(),
                            selectMessageEvent.getMessageBean().getQyxlkBean().getAdcd(), selectMessageEvent.getMessageBean().getBottomID());
                } else {
                    searchGCLB(selectMessageEvent.getMessageBean().getTopID(), selectMessageEvent.getMessage(),
                            selectMessageEvent.getMessageBean().getQyxlkBean().getAdcd(), selectMessageEvent.getMessageBean().getBottomID());
                }
            }
        });

        // An iszs value of "0" hides the water-level upload button; any other value leaves it
        // visible.
        UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        String iszs = userBean.getIszs();
        if ("0".equals(iszs)) {
            map_upload_water_pro.setVisibility(View.GONE);
        }
        initPopWindow();
        initStationPopWindow();
        initTrace();

    }

    /**
     * Loads the marker category list (sqlid 721) behind a loading dialog, then builds the filter
     * popup and wires the filter button. The type string chosen in the popup is only stored in
     * showType. It takes effect as the layouts parameter on the next camera stop; no markers are
     * reloaded at the moment of choosing.
     */
    public void initPopWindow() {
        OkHttpUtils.get(Urls.BASE_URL + "/cxxx/api/excute.do")
                .tag(this)
                .params("sqlid", "721")
                .execute(new DialogCallback<GCLBBean>(getActivity(), GCLBBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, GCLBBean gclbBean, Request request, @Nullable Response response) {
                        //控件初始化
                        popWindow = new SelectPopWindow(getActivity(), gclbBean, new SelectPopWindow.OnSureClickListener() {
                            @Override
                            public void onSure(String type) {
                                showType = type;
                                popWindow.dismiss();
                            }
                        });

                        map_select_pro.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popWindow.showAtLocation(bmapView, Gravity.BOTTOM, 0, 0);
                            }
                        });
                    }
                });
    }

    /**
     * Creates the speech recognizer and its dialog. asr_ptt "0" turns punctuation off, and vad_bos
     * and vad_eos are the silence timeouts in milliseconds before and after speech.
     * permissionSuccess calls this again, replacing both objects.
     */
    private void radioInit() {
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
        mIat.setParameter("asr_ptt", "0");
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
    }


    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
        //关闭定位图层
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }

        EventBus.getDefault().unregister(this);
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }

    }

    /**
     * Stops any earlier client and compass listener before building new ones, since this runs
     * again every time the fragment is shown. The options ask for high accuracy with GPS off,
     * bd09ll coordinates, full address text (so getAddrStr is filled) and a fix every 1500 ms.
     */
    private void getPersonLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
// 定位初始化
        mLocationClient = new LocationClient(getActivity());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setOpenGps(false);
        // bd09ll fixes are already in map coordinates, so they are used without conversion. Server
        // site points, by contrast, are converted from GPS before drawing.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");

        // 设置定位参数包
        option.setScanSpan(1500); // 设置定时定位的时间间隔。单位毫秒
        mLocationClient.setLocOption(option);

        initOritationListener();

    }

    /**
     * Each heading change rebuilds the location dot from the stored latitude and longitude plus
     * the new direction, so the arrow turns between fixes. The location layer is enabled before
     * the client and sensor start, so the first data has a layer to land on.
     */
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(getActivity().getApplicationContext());
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        mXDirection = x;
                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(0)
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(x)
                                .latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        // 设置定位数据
                        baiduMap.setMyLocationData(locData);
                        // 设置自定义图标
                        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
                        baiduMap.setMyLocationConfigeration(config);
                    }
                });

        baiduMap.setMyLocationEnabled(true);
// 开启定位
        mLocationClient.start();
// 开启方向传感器
        myOrientationListener.start();
    }

    /**
     * Requests the site markers inside the given viewport. A null layouts value falls back to the
     * same default type list that showType starts with. The method is synchronized, and every call
     * cancels any earlier request still in flight, so at most one viewport request is pending.
     */
    public synchronized void showImgMap(String layouts, String pointLeftLat, String pointLeftLon, String pointRightLat,
                                        String pointRightLon, String zoom, String centerLat, String centerLon) {
        HttpParams params = new HttpParams();
        if (layouts == null) {
            params.put("layouts", "01-02-12-15-09-03-04-81-82-83-65-64-22-21-23-20-50");
        } else {
            params.put("layouts", layouts);
        }

        params.put("pointLeftLat", pointLeftLat);
        params.put("pointLeftLon", pointLeftLon);
        params.put("pointRightLat", pointRightLat);
        params.put("pointRightLon", pointRightLon);
        params.put("zoom", zoom);
        params.put("centerLat", centerLat);
        params.put("centerLon", centerLon);

        //上一次范围的请求作废，迟到的结果不能覆盖当前范围
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/ResponseToImgMap");
        // The tag equals the URL, so the cancelTag call above matches only earlier viewport
        // requests of this kind.
        OkHttpUtils.get(Urls.BASE_URL + "/ResponseToImgMap").tag(Urls.BASE_URL + "/ResponseToImgMap").params(params)
                .execute(new JsonCallback<MapImgBean>(MapImgBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MapImgBean mapImgBean, Request request, @Nullable Response response) {
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable MapImgBean mapImgBean, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, mapImgBean, call, response, e);
                        // Results are handled in onAfter, which also runs on failure. On failure
                        // the bean is null, so the markers already shown stay until a later
                        // request succeeds.
                        if (mapImgBean != null) {
                            if (mapImgBean.getRows() != null) {
                                addOverlay(baiduMap, mapImgBean);
                            }
                        }
                    }
                });
    }

    /**
     * Only driving results are handled; the other route types are never requested by routeInit.
     */
    OnGetRoutePlanResultListener getRoutelistener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // On a failed search the toast is shown and any earlier route overlay stays on the
            // map.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The previous route is removed before the new one is drawn, so only one route is
                // shown at a time.
                if (overlay != null){overlay.removeFromMap();}
                DrivingRouteResult nowResultdrive = result;
                if (result.getRouteLines().size() >= 1) {
                    // Only the first returned route line is drawn and summarised.
                    route = nowResultdrive.getRouteLines().get(0);
                    overlay = new MyDrivingRouteOverlay(baiduMap);
                    routeOverlay = overlay;
                    overlay.setData(route);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    baiduMap.hideInfoWindow();
                    mInfoWindow = null;
                    selectInclude.setVisibility(View.GONE);
                    navigationInclude.setVisibility(View.VISIBLE);
                    // Distance is in metres and shown in kilometres with two decimals; for
                    // example, 12340 m becomes "距离12.34公里".
                    String distance = "距离" +String.format("%.2f", route.getDistance() / 1000f) + "公里";
                    naviDistance.setText(distance);
                    String time;
                    // Duration in seconds is truncated to whole minutes. For example, 2400 s gives
                    // 40 minutes, shown as "约40分钟". 5000 s gives 83 minutes, which is 1 hour with
                    // 23 minutes left over, shown as "约1小时23分钟".
                    int minte = route.getDuration() / 60;

                    int hour = minte / 60;
                    if (hour == 0) {
                        time = "约" + minte + "分钟";
                    } else {
                        time = "约" + hour + "小时" + minte % 60 + "分钟";
                    }
                    naviTime.setText(time);
                } else {
                    Log.d("route result", "结果数<0");
                }
            }
        }
    };

    /**
     * Same route overlay as its parent class, but with this app's start and end icons.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.map_end);
        }
    }


    /**
     * Handles each location fix. It skips fixes once the map is gone, sends location type 167 to
     * the handler, and otherwise stores the fix, updates the dot with the last compass heading,
     * and recenters only on the first fix.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || baiduMap == null) {
                return;
            }
            // Type 167 goes to handler message 2, which shows the settings dialog and stops the
            // client. No further fixes arrive until getPersonLocation runs again.
            if (location.getLocType() == 167) {
                handler.sendEmptyMessage(2);
            } else {
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mXDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                // 设置定位数据
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                // Kept for the record upload screen, which receives it together with the
                // coordinates.
                currentAddress = location.getAddrStr();
                baiduMap.setMyLocationData(locData);
                // 设置自定义图标
                MyLocationConfiguration config = new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker);
                baiduMap.setMyLocationConfigeration(config);
                if (isFristLocation) {
                    isFristLocation = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    baiduMap.animateMapStatus(u);
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Builds the popup listing the contents of a tapped cluster. Tapping a site row opens the same
     * detail screen as the selection card, then closes the popup.
     */
    public void initStationPopWindow() {
        tracePopWindow = new TracePopWindow(getActivity());
        tracePopWindow.setOnProjectClick(new OnTraceDutyAdapter.OnProjectItemClick() {
            @Override
            public void onClick(MapImgBean.RowsBean bean) {
                startDetailsFM(bean.getEnnm(), bean.getType(), bean.getEnnmcd(), bean.getEnnm().contains("河道") ? "hdsq" : "sksq");
                tracePopWindow.dismiss();
            }
        });
    }

    /**
     * Shows the cluster popup with both the patrol records and the site rows of one cluster,
     * together with the user's current position.
     */
    public void manyStationPopWindow(List<TraceDutyBean.RowsBean> data, List<MapImgBean.RowsBean> mapPointData) {
        LatLng latLng = new LatLng(mCurrentLantitude, mCurrentLongitude);
        tracePopWindow.setAdapter(getActivity(), data, mapPointData, latLng);
        tracePopWindow.showAtLocation(bmapView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Last camera state built by animateMapStatus(LatLng, float).
     */
    private MapStatus mapStatus;
    private Marker mMoveMarker = null;
    public void addSelectMarker(LatLng point) {

    }


    /**
     * Patrol record items from the latest record query. addOverlay adds them back after every
     * clear, so record markers survive the site reload on each camera move.
     */
    private List<MyItem> messageItemList;

    /**
     * Replaces the cluster contents with the newly fetched sites plus any record items, then
     * re-clusters. Clearing first makes sites that left the viewport disappear. The info window
     * and the route overlay are then shown again so a viewport reload does not drop them.
     */
    private synchronized void addOverlay(BaiduMap mBaiduMap, MapImgBean infos) {
        infosBean = infos;
        List<MapFragment.MyItem> myItemList = new ArrayList<>();
        for (MapImgBean.RowsBean bean : infos.getRows()) {
            myItemList.add(new MyItem(bean));
        }

        mClusterManager.clearItems();

        if (messageItemList != null) {
            myItemList.addAll(messageItemList);
        }
        mClusterManager.addItems(myItemList);
        // Passing the last finished camera makes the manager recompute clusters for the new item
        // set at the current zoom.
        if (finishMapStatus != null) {
            mClusterManager.onMapStatusChange(finishMapStatus);
        } 
        if (mInfoWindow != null) {
            baiduMap.showInfoWindow(mInfoWindow);
        }
        if (overlay != null){
            overlay.addToMap();
        }
    }

    /**
     * One cluster entry. Depending on the constructor it wraps either a server site row or a
     * patrol record, and the other field stays null. Site coordinates are GPS and are converted to
     * map coordinates; record coordinates are used as stored.
     */
    public class MyItem implements ClusterItem {
        private LatLng mPosition;
        private MapImgBean.RowsBean rowsBean;
        private TraceDutyBean.RowsBean recordBean;

        public MyItem(MapImgBean.RowsBean rowsBean) {
            this.rowsBean = rowsBean;
            LatLng latLng = new LatLng(rowsBean.getLat(), rowsBean.getLon());
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS).coord(latLng);
            mPosition = converter.convert();
        }

        public MyItem(TraceDutyBean.RowsBean recordBean) {
            this.recordBean = recordBean;
            mPosition = new LatLng(recordBean.getLatitude(), recordBean.getLongitude());
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        /**
         * Picks the icon from the site type first, then from the record's ftype. The hl image is
         * used only if neither bean is set.
         */
        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            BitmapDescriptor b;
            if (rowsBean != null) {
                b = SelectMapIconUtils.switchImgType(rowsBean.getType());
            } else if (recordBean != null) {
                b = SelectMapIconUtils.switchMessageImage(recordBean.getFtype());

            } else {
                b = BitmapDescriptorFactory.fromResource(R.mipmap.hl);
            }
            return b;
        }

        public MapImgBean.RowsBean getRowsBean() {
            return rowsBean;
        }

        public TraceDutyBean.RowsBean getRecordBean() {
            return recordBean;
        }
    }

    /**
     * Asks the package manager about each entry of authBaseArr and returns false at the first one
     * not granted.
     */
    private boolean hasBasePhoneAuth() {

        PackageManager pm = getActivity().getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root, or null when the storage state is anything other than
     * mounted.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    String mSDCardPath;

    /**
     * 初始化目录方法。
     *
     * @return 初始化内置sd卡的文件夹是否成功。
     */
    private boolean initDirs() {
        boolean ready = false;
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return ready;
        }
        File f = new File(mSDCardPath, "WaterPlatform");
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return ready;
            }
        }
        ready = true;
        return ready;
    }

    /**
     * On Android M and above, missing permissions are requested and the method returns early.
     * onRequestPermissionsResult calls it again once both are granted. The engine is initialised
     * with the storage root and folder name from initDirs, and only a non-zero auth status is
     * reported to the user.
     */
    private void initNavi() {

        // 申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {

                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }

        BaiduNaviManager.getInstance().init(getActivity(), mSDCardPath, "WaterPlatform", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 != status) {
                    Toast.makeText(_mActivity, "key校验失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void initSuccess() {
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initFailed() {
            }

        }, null, null, null);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * 1-based page number for the search list, sent with 20 rows per page. It is reset to 1 by new
     * searches and refreshes.
     */
    public int page = 1;

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        finishMapStatus = mapStatus;
        showImgMap(showType, getSite(MapType.UPLEFT).latitude + "",
                getSite(MapType.UPLEFT).longitude + "",
                getSite(MapType.DOWNRIGHT).latitude + "",
                getSite(MapType.DOWNRIGHT).longitude + "",
                baiduMap.getMapStatus().zoom + "", mapStatus.target.latitude + "", mapStatus.target.longitude + "");

        currentZoom = baiduMap.getMapStatus().zoom;
    }

    /**
     * Screen corners that getSite can project. Only UPLEFT and DOWNRIGHT are used for the viewport
     * request.
     */
    public enum MapType {
        //左上 左下 右上 右下
        UPLEFT,
        DOWNLEFT,
        UPRIGHT,
        DOWNRIGHT
    }

    /**
     * Maps a screen corner pixel to a map coordinate through the current projection, so the result
     * changes with every pan and zoom.
     */
    private LatLng getSite(MapType type) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        android.graphics.Point pt = new android.graphics.Point();
        switch (type) {
            case UPLEFT:
                pt.x = 0;
                pt.y = 0;
                break;
            case DOWNLEFT:
                pt.x = 0;
                pt.y = dm.heightPixels;
                break;
            case UPRIGHT:
                pt.x = dm.widthPixels;
                pt.y = 0;
                break;
            case DOWNRIGHT:
                pt.x = dm.widthPixels;
                pt.y = dm.heightPixels;
                break;
        }
        return baiduMap.getProjection().fromScreenLocation(pt);
    }

    /**
     * Dash-separated type list sent as layouts with each viewport request. It is replaced by the
     * filter popup's choice.
     */
    String showType = "01-02-12-15-09-03-04-81-82-83-65-64-22-21-23-20-50";
    /**
     * Address text from the latest location fix, passed to the record upload screen.
     */
    String currentAddress;
    float currentZoom;

    @OnClick({R.id.map_trace_pro, R.id.map_upload_water_pro, R.id.map_query_pro, R.id.clear_query_pro, R.id.open_trace_btn, R.id.map_lukuang, R.id.map_wxyt, R.id.map_voice, R.id.map_cet, R.id.map_close, R.id.seatch_result, R.id.map_send_message_pro})
    void setOnClick(View view) {
        switch (view.getId()) {

            case R.id.map_lukuang:
                if (!isShowLk) {
                    mapLukuang.setBackgroundResource(R.mipmap.map_btn_lukuang_pre);
                    baiduMap.setTrafficEnabled(true);
                    isShowLk = !isShowLk;
                } else {
                    baiduMap.setTrafficEnabled(false);
                    mapLukuang.setBackgroundResource(R.mipmap.map_btn_lukuang);
                    isShowLk = !isShowLk;
                }
                break;
            case R.id.map_wxyt:
                if (!isShowWxyt) {
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    isShowWxyt = !isShowWxyt;
                } else {
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    isShowWxyt = !isShowWxyt;
                }
                break;
            // Uploading is allowed only after gathering has started, because startTraceDate is
            // first set in onStartGatherCallback. The start time is sent as "yyyy-MM-dd HH:mm:ss"
            // together with the current address and coordinates.
            case R.id.map_send_message_pro:
                if (startTraceDate != null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    _mActivity.start(UploadTraceMessageFM.newInstance(format.format(startTraceDate), currentAddress, mCurrentLantitude, mCurrentLongitude));
                } else {
                    Toast.makeText(getContext(), "未开启巡查无法上传记录", Toast.LENGTH_SHORT).show();
                }
                break;
            // The flag flips at once, before the SDK answers. A second tap while the start is
            // still pending therefore calls stopTrace.
            case R.id.map_trace_pro:
                if (isTraceing) {
                    stopTrace();
                } else {
                    startTrace();
                }
                isTraceing = !isTraceing;
                break;
            case R.id.map_upload_water_pro:
                ((SupportActivity) getActivity()).start(ReportWaterLevelFM.newInstance("水位上报"));
                break;
            // The screen instance is kept because queryHistoryTraceMessage later reads its userid.
            // Record markers can only be loaded after this screen has been opened.
            case R.id.map_query_pro:
                selectTraceTimeFM = SelectTraceTimeFM.newInstance("搜索");
                _mActivity.start(selectTraceTimeFM);
                break;
            case R.id.clear_query_pro:
                clearTraceQueryLine();
                break;
            case R.id.open_trace_btn:
                if (trace_menu.getVisibility() == View.INVISIBLE){
                    trace_menu.setVisibility(View.VISIBLE);
                    openTraceBtn.setBackgroundResource(R.mipmap.trace_stay_on);

                }else {
                    trace_menu.setVisibility(View.INVISIBLE);
                    openTraceBtn.setBackgroundResource(R.mipmap.trace_no_walk);
                }
                break;
            // The current text is posted before the search screen opens. This fragment is itself
            // subscribed to MessageEvent, so the same post also reaches onMessageEvent, which
            // stores the event as selectMessageEvent and searches only if the event carries a
            // message bean.
            case R.id.map_cet:
                messageEvent.setMessage(mapCet.getText().toString());
                EventBus.getDefault().post(messageEvent);
                ((MainFragment) getParentFragment()).start(SearchFM.newInstance());
                break;
            // The dialog opens right after the audio permission request, without waiting for the
            // answer. A grant arrives later through permissionSuccess.
            case R.id.map_voice:
                System.out.println("map_voice");
                requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 222);
                mIatDialog.setListener(mRecognizerDialogListener);
                mIatDialog.show();
                break;
            // Clears the text and hides the panel, but selectMessageEvent stays set, so the next
            // refresh still uses the last event's filters.
            case R.id.map_close:
                mapCet.setText("");
                seatchResult.setVisibility(View.GONE);
                mapClose.setVisibility(View.GONE);
                break;
            case R.id.seatch_result:
                startAnimation();
                break;
        }
    }

    /**
     * Collapsing slides the panel down by its height minus 74 px, leaving a 74 px strip visible;
     * for example, a 600 px panel moves 526 px. The arrow turns 0→180 on collapse and 180→360 on
     * expand. The height is read fresh on each call.
     */
    private void startAnimation() {
        if (isShowSeatchLy) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(seatchResult, "translationY", 0, (float) (seatchResult.getHeight() - 74));
            animator.setDuration(300);
            animator.start();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mapJtDown, "rotation", 0, 180);
            animator1.setDuration(300);
            animator1.start();
            isShowSeatchLy = !isShowSeatchLy;
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(seatchResult, "translationY", (float) (seatchResult.getHeight() - 74), 0);
            animator.setDuration(300);
            animator.start();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mapJtDown, "rotation", 180, 360);
            animator1.setDuration(300);
            animator1.start();
            isShowSeatchLy = !isShowSeatchLy;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        getPersonLocation();
        radioInit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == authBaseRequestCode && mSDCardPath != null && hasBasePhoneAuth()) {
            initNavi();
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        System.out.println("请求权限失败");
    }

    @Subscribe
    public void navigation(NavigationEvent event) {
        if (!isHidden) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS).coord(event.getLatLng());
            mapLatLng = converter.convert();
            routeInit(new LatLng(mCurrentLantitude, mCurrentLongitude), mapLatLng);
        }
    }

    LatLng mapLatLng;
    String endStr;

    @Subscribe
    public void onEvent(LatLng latLng) {
        if (!isHidden) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS).coord(latLng);
            LatLng mapLatLng = converter.convert();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(mapLatLng);
            baiduMap.animateMapStatus(update);
            addSelectMarker(mapLatLng);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!isHidden) {
            getPersonLocation();
        }
    }


    /**
     * Cleared whenever a point marker is selected. Both readers prefer rowsBean, so a set rowsBean
     * always wins over it.
     */
    MapImgBean.LinesBean linesBean;
    boolean isHidden;
    private MessageEvent messageEvent;

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        mapClose.setVisibility(View.VISIBLE);
        mapCet.setText(event.getMessage());
        selectMessageEvent = event;
        page = 1;
        if (event.getMessageBean() != null) {
            System.out.println(event.getMessageBean().toString() + "返回的集合数据");
            if (event.getMessageId() != null) {
                searchGCLB(event.getMessageBean().getTopID(), event.getMessage(),
                        event.getMessageBean().getQyxlkBean().getAdcd(), event.getMessageBean().getBottomID());
            } else {
                searchGCLB(event.getMessageBean().getTopID(), event.getMessage(),
                        event.getMessageBean().getQyxlkBean().getAdcd(), event.getMessageBean().getBottomID());
            }
        }

    }


    /**
     * 查询数据集合
     */
    public void searchGCLB(String gclb, String ennm, String adcd, String encl) {
        HttpParams params = new HttpParams();
        params.put("sqlid", "710");
        params.put("page", "" + page);
        params.put("rows", "20");
        params.put("gclb", gclb);
        params.put("ennm", ennm);
        params.put("adcd", adcd);
        params.put("encl", encl);
        OkHttpUtils.get(Urls.BASE_URL + "/cxxx/api/excute.do").params(params)
                .execute(new DialogCallback<GCLBBean>(getActivity(), GCLBBean.class, "正在搜索") {
                    @Override
                    public void onResponse(boolean isFromCache, GCLBBean gclbResult, Request request, @Nullable Response response) {
                        // A total of zero hides the result panel and the close button, whatever
                        // page was requested.
                        if (gclbResult.getTotal() == 0) {
                            OkToast.showShort("没有找到结果");
                            seatchResult.setVisibility(View.GONE);
                            mapClose.setVisibility(View.GONE);
                        } else {
                            // Row 0 of each page's data is dropped before the rows are shown or
                            // appended.
                            gclbResult.getData().remove(0);
                            if (page == 1) {
                                map_pullLayout.refreshFinish(true);
                                MapFragment.this.gclbBean = gclbResult;

                                searchAdapter.setGclbBean(gclbBean);
                                mapListview.setAdapter(searchAdapter);
                                searchAdapter.notifyDataSetChanged();
                                // If the panel is already visible it is expanded by animation: the
                                // flag is forced to false so startAnimation takes the expand
                                // branch. Otherwise the panel is simply made visible in its
                                // expanded state.
                                if (seatchResult.isShown()) {
                                    isShowSeatchLy = false;
                                    startAnimation();
                                } else {
                                    isShowSeatchLy = true;
                                    seatchResult.setVisibility(View.VISIBLE);
                                    mapClose.setVisibility(View.VISIBLE);
                                }
                            } else {
                                map_pullLayout.loadMoreFinish(true);
                                MapFragment.this.gclbBean.getData().addAll(gclbResult.getData());
                                searchAdapter.notifyDataSetChanged();
                            }
                            navigationInclude.setVisibility(View.GONE);
                            selectInclude.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @OnItemClick(R.id.map_listview)
    public void OnItemClickListener(int position) {
        startDetailsFM(searchAdapter.getGclbBean().getData().get(position).get(1)
                , searchAdapter.getGclbBean().getData().get(position).get(6)
                , searchAdapter.getGclbBean().getData().get(position).get(0),
                searchAdapter.getGclbBean().getData().get(position).get(2));
    }

    /**
     * Handles the locate button on a result row; the row index comes from the view's tag. Column 5
     * is latitude and column 4 longitude, and both must be non-empty. The row becomes rowsBean so
     * that the selection card and the navigate button act on it, and the camera animates to the
     * converted point at zoom 17.
     */
    private View.OnClickListener onListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            List<String> strs = gclbBean.getData().get(position);
            if (!TextUtils.isEmpty(strs.get(5)) && !TextUtils.isEmpty(strs.get(4))){
                rowsBean = new MapImgBean.RowsBean();
                rowsBean.setEnnmcd(strs.get(0));
                rowsBean.setEnnm(strs.get(1));
                rowsBean.setLat(Double.valueOf(strs.get(5)));
                rowsBean.setLon(Double.valueOf(strs.get(4)));
                rowsBean.setType(strs.get(6));
                LatLng latLng = new LatLng(Double.valueOf(strs.get(5)), Double.valueOf(strs.get(4)));

                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS).coord(latLng);
                LatLng mapLatLng = converter.convert();

                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(mapLatLng)
                        .zoom(17)
                        .build();

                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.animateMapStatus(mMapStatusUpdate);
                proAddress.setText(strs.get(7));
                proName.setText(strs.get(1));
                proType.setText(strs.get(8));
                double distance = DistanceUtil.getDistance(mapLatLng, new LatLng(mCurrentLantitude, mCurrentLongitude));
                // For example, 2345.6 m shows as "距离2.3km" and 850.4 m as "距离850m". Exactly 1000 m
                // still uses metres.
                if (distance > 1000) {
                    proDistance.setText(String.format("距离%.1fkm", distance / 1000));
                } else {
                    proDistance.setText(String.format("距离%.0fm", distance));
                }
                addSelectMarker(mapLatLng);
                selectInclude.setVisibility(View.VISIBLE);
                navigationInclude.setVisibility(View.GONE);
                if (isShowSeatchLy) {
                    startAnimation();
                }
            } else {
                Toast.makeText(_mActivity, "当前数据经纬度为空", Toast.LENGTH_SHORT).show();
            }
        }
    };
    MapImgBean.RowsBean rowsBean;

    /**
     * Splits a tapped cluster into site rows and patrol records and shows both in the cluster
     * popup. Returning false leaves the click to the cluster manager's default handling.
     */
    private ClusterManager.OnClusterClickListener<MapFragment.MyItem> onClusterClickListener = new ClusterManager.OnClusterClickListener<MyItem>() {
        @Override
        public boolean onClusterClick(Cluster<MyItem> cluster) {

            List<TraceDutyBean.RowsBean> data = new ArrayList<>();
            List<MapImgBean.RowsBean> mapPointData = new ArrayList<>();

            for (MapFragment.MyItem myItem : cluster.getItems()) {
                if (myItem.getRowsBean() != null) {
                    mapPointData.add(myItem.getRowsBean());
                } else if (myItem.getRecordBean() != null) {
                    data.add(myItem.getRecordBean());
                }
            }

            manyStationPopWindow(data, mapPointData);
            return false;
        }
    };

    /**
     * rowsBean is overwritten by the tapped item's row, so tapping a record marker sets it to
     * null. A site tap fills the selection card and collapses an expanded result panel.
     */
    private ClusterManager.OnClusterItemClickListener<MyItem> onClusterItemClickListener = new ClusterManager.OnClusterItemClickListener<MyItem>() {
        @Override
        public boolean onClusterItemClick(MyItem item) {

            rowsBean = item.getRowsBean();
            TraceDutyBean.RowsBean recordBean = item.getRecordBean();
            if (rowsBean != null) {
                linesBean = null;
                LatLng latLng = new LatLng(rowsBean.getLat(), rowsBean.getLon());
                proAddress.setText(rowsBean.getDz());
                proName.setText(rowsBean.getEnnm());
                proType.setText("(" + SelectMapIconUtils.switchTextType(rowsBean.getType()) + ")");
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS).coord(latLng);
                LatLng mapLatLng = converter.convert();
                double distance = DistanceUtil.getDistance(mapLatLng, new LatLng(mCurrentLantitude, mCurrentLongitude));
                if (distance > 1000) {
                    proDistance.setText(String.format("距离%.1fkm", distance / 1000));
                } else {
                    proDistance.setText(String.format("距离%.0fm", distance));
                }
                addSelectMarker(mapLatLng);
                selectInclude.setVisibility(View.VISIBLE);
                navigationInclude.setVisibility(View.GONE);
                if (isShowSeatchLy) {
                    startAnimation();
                }
            } else if (recordBean != null) {

                // Record ftype "0" and "3" open the text dialog, "1" opens the image viewer and
                // "2" the video player, each with the record's content. Any other ftype does
                // nothing.
                switch (recordBean.getFtype()) {
                    case "0":
                    case "3":
                        if (lookTraceMessageDialog == null) {
                            lookTraceMessageDialog = new LookTraceMessageDialog(getContext());
                        }
                        lookTraceMessageDialog.show();
                        lookTraceMessageDialog.setText(recordBean);
                        break;
                    case "1":
                        Intent intent = new Intent(getActivity(), LookImageActivity.class);
                        intent.putExtra("image_uri", recordBean.getContent());
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent2 = new Intent(getActivity(), PlayVideoActivity.class);
                        intent2.putExtra("video_path", recordBean.getContent());
                        startActivity(intent2);
                        break;
                }

            }
            return false;
        }
    };

    /**
     * Opens the detail screen that matches the numeric type. Type 1 opens nothing and type 6465
     * goes through the video lookup; any number not listed opens SzDetailsFM. A null or
     * non-numeric type makes Integer.valueOf throw, and the catch below ends the call without
     * opening anything.
     */
    public void startDetailsFM(String title, String type, String ennmcd, String skipType) {
        try {

            switch (Integer.valueOf(type)) {
                case 1:
                    break;
                case 2:
                    ((MainFragment) getParentFragment()).start(SiteDetailsFM.newInstance(title, type, ennmcd, false));
                    break;
                case 6465:
                    getMonitorData(ennmcd);
                    break;

                case 82:
                    ((MainFragment) getParentFragment()).start(DetailsSiteFM.newInstance(ennmcd));
                    break;
                case 81:
                    ((MainFragment) getParentFragment()).start(DetailsSiteRunwayFM.newInstance(ennmcd));
                    break;
                case 83:
                    ((MainFragment) getParentFragment()).start(RainWaterMsgFM.newInstance(ennmcd));
                    break;

                default:
                    ((MainFragment) getParentFragment()).start(SzDetailsFM.newInstance(title, type, ennmcd, false));
                    break;

            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches up to 10 video rows for the station and proceeds only when there are at least three.
     * The first and last rows are removed, and the new first row supplies the title (column 1) and
     * id (column 0); with 4 rows, for example, the original second row is used. If already logged
     * in to the chosen server, the screen opens directly; otherwise the app logs out, logs in, and
     * loads the device groups before opening. With fewer than three rows nothing is shown.
     */
    public void getMonitorData(final String stcd) {
        if (WPApp.instance.IS_INSIDE_IP) {
        }
        OkHttpUtils.get(Urls.BASE_URL + "/api/spxx/spxx.do").params("stcd", stcd).params("page", "1").params("rows", "10")
                .execute(new DialogCallback<VideoBean>(getActivity(), VideoBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final VideoBean videoBean, Request request, @Nullable Response response) {
                        if (videoBean.getRows().size() >= 3) {
                            videoBean.getRows().remove(videoBean.getRows().size() - 1);
                            videoBean.getRows().remove(0);
                            final WaitingDialog dialog = new WaitingDialog(getContext());
                            dialog.showInfo("加载中");
                            final VideoBean.Servers servers;
                            // The IS_INSIDE_IP flag chooses between the nwserver entry and the
                            // server entry of the response.
                            if (WPApp.instance.IS_INSIDE_IP) {
                                servers = videoBean.getNwserver();
                            } else {
                                servers = videoBean.getServer();
                            }
                            if (servers.getIp().equals(VideoCoreLoginUtils.loginIP)) {
                                _mActivity.start(VideoMonitorDetailsUrlFM.newInstance(videoBean.getRows().get(0).get(1), videoBean.getRows().get(0).get(0)));
                                dialog.dismiss();
                            } else {
                                logOut();
                                VideoCoreLoginUtils utils = new VideoCoreLoginUtils(getContext(), new VideoCoreLoginUtils.VideoLoginListener() {
                                    @Override
                                    public void onSeccuss() {
                                        initIDpsdkCore();
                                        _mActivity.start(VideoMonitorDetailsUrlFM.newInstance(videoBean.getRows().get(0).get(1), videoBean.getRows().get(0).get(0)));
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFail(int result) {
                                        logOut();
                                        dialog.dismiss();
                                    }
                                });
                                utils.login(servers.getIp(),
                                        Integer.valueOf(servers.getPort()),
                                        servers.getUser(),
                                        servers.getPassword());
                            }
                        }


                    }
                });
    }

    /**
     * Loads the device group info on the app-wide IDpsdkCore handle with a timeout argument of
     * 10000. The login success path calls this before the video screen opens.
     */
    public void initIDpsdkCore() {
        Return_Value_Info_t rvInfo2 = new Return_Value_Info_t();
        IDpsdkCore.DPSDK_LoadDGroupInfo(WPApp.instance.getDpsdkHandle(), rvInfo2, 10000);
    }

    /**
     * Logs out the app-wide IDpsdkCore handle. It runs before switching servers and after a failed
     * login.
     */
    private void logOut() {
        IDpsdkCore.DPSDK_Logout(WPApp.instance.getDpsdkHandle(), 30000);
    }


    /**
     * Creates a new route search on each call with the time-first driving policy. The result
     * arrives asynchronously in getRoutelistener.
     */
    public void routeInit(LatLng startLatLng, LatLng endLatLng) {
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(getRoutelistener);
        PlanNode stNode = PlanNode.withLocation(startLatLng);
        PlanNode enNode = PlanNode.withLocation(endLatLng);
        mSearch.drivingSearch(new DrivingRoutePlanOption().
                policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST).from(stNode).to(enNode));
    }

    /**
     * route holds the line from the last successful search. routeOverlay and overlay refer to the
     * same drawn overlay, which addOverlay re-adds after each viewport reload.
     */
    DrivingRouteLine route = null;
    OverlayManager routeOverlay = null;
    DrivingRouteOverlay overlay;

    @OnClick({R.id.startNavigate, R.id.naviBottemView, R.id.navigateSetBtn})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.startNavigate:
                if (rowsBean != null) {
                    LatLng latLng = new LatLng(rowsBean.getLat(), rowsBean.getLon());
                    endStr = rowsBean.getEnnm();
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.GPS).coord(latLng);
                    mapLatLng = converter.convert();
                    routeInit(new LatLng(mCurrentLantitude, mCurrentLongitude), mapLatLng);
                } else if (linesBean != null) {
                    LatLng latLng = new LatLng(Double.valueOf(linesBean.getLablePoint().get(1)), Double.valueOf(linesBean.getLablePoint().get(0)));
                    endStr = linesBean.getEnnm();
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.GPS).coord(latLng);
                    mapLatLng = converter.convert();
                    routeInit(new LatLng(mCurrentLantitude, mCurrentLongitude), mapLatLng);
                }
                break;
            case R.id.naviBottemView:
                NavigationUtils utils = new NavigationUtils(getActivity());
                utils.routeplanToNavi(new LatLng(mCurrentLantitude, mCurrentLongitude),
                        mapLatLng, endStr);
                break;
            case R.id.navigateSetBtn:
                _mActivity.start(NavigationSettingFM.newInstance());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }


    private final int gatherInterval = 4;// 定位周期(单位:秒)
    private final int packInterval = 20;// 打包回传周期(单位:秒)
    Trace mTrace;
    /**
     * 轨迹客户端
     */
    LBSTraceClient mTraceClient;
    /**
     * Service id for both the trace session and the history track queries.
     */
    long serviceId = 155458;
    /**
     * Identifies whose track is recorded and queried: the logged-in user's id, or "myTrace" when
     * no user is stored.
     */
    String entityName;
    boolean isNeedObjectStorage = false;

    /**
     * Builds the trace session and client with the gather and pack intervals, and installs the
     * history-track listener. It also seeds the query time strings used by queryHistoryTrack and
     * prepares the start and end icons that drawHistoryTrack uses.
     */
    public void initTrace() {
        UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        if (userBean != null) {
            entityName = userBean.getUserid();
        } else {
            entityName = "myTrace";
        }

        mTrace = new Trace(serviceId, entityName, isNeedObjectStorage);
        mTraceClient = new LBSTraceClient(getContext());
        mTraceClient.setInterval(gatherInterval, packInterval);
        mTraceClient.setLocationMode(LocationMode.High_Accuracy);
        initListener();
        startTime = "2018-03-01 08:30:00";
        endTime = "2018-03-01 15:00:00";
        BitmapUtil.init();
    }

    /**
     * Starting takes two steps: startTrace opens the service, and onStartTraceCallback then starts
     * gathering. The dialog shown here is dismissed in onStartGatherCallback.
     */
    public void startTrace() {
        startDialog = new WaitingDialog(getContext());
        startDialog.showInfo("正在开启巡查轨迹");
        mTraceClient.startTrace(mTrace, mTraceListener);
    }

    /**
     * Stops both the service and gathering. The dialog is dismissed in onStopGatherCallback.
     */
    public void stopTrace() {
        stopDialog = new WaitingDialog(getContext());
        stopDialog.showInfo("正在停止巡查轨迹");
        mTraceClient.stopTrace(mTrace, mTraceListener);
        mTraceClient.stopGather(mTraceListener);
    }

    private OnTraceListener mTraceListener = new OnTraceListener() {

        /**
         * 绑定服务回调接口
         */
        @Override
        public void onBindServiceCallback(int errorNo, String message) {
            Log.e("TaT", "onBindServiceCallback" + message);
        }

        /**
         * 开启服务回调接口，成功后开启采集
         */
        @Override
        public void onStartTraceCallback(int errorNo, String message) {
            Log.e("TaT", "onStartTraceCallback" + message);
            // Gathering is started whatever errorNo is. Success or failure is reported in
            // onStartGatherCallback.
            mTraceClient.startGather(mTraceListener);
        }


        @Override
        public void onInitBOSCallback(int errorNo, String message) {
        }

        /**
         * 停止服务回调接口
         */
        @Override
        public void onStopTraceCallback(int errorNo, String message) {
            Log.e("TaT", "onStopTraceCallback" + message);
        }

        /**
         * 开启采集回调接口
         */
        @Override
        public void onStartGatherCallback(int errorNo, String message) {
            // A failure resets isTraceing and shows the SDK message. On success the upload button
            // appears and startTraceDate is set, which the upload button requires.
            startDialog.dismiss();
            if (errorNo != 0) {
                isTraceing = false;
                Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            map_send_message_pro.setVisibility(View.VISIBLE);
            startTraceDate = new Date();
            Toast.makeText(_mActivity, "开启巡查轨迹成功", Toast.LENGTH_SHORT).show();
            map_trace_pro.setImageResource(R.mipmap.trace_walk);
        }

        /**
         * 停止采集回调接口
         */
        @Override
        public void onStopGatherCallback(int errorNo, String message) {
            // errorNo is not checked here: the upload button is hidden and endTraceDate is
            // recorded on every stop callback.
            stopDialog.dismiss();
            map_send_message_pro.setVisibility(View.INVISIBLE);
            endTraceDate = new Date();
            Toast.makeText(_mActivity, "停止巡查轨迹成功", Toast.LENGTH_SHORT).show();
            map_trace_pro.setImageResource(R.mipmap.trace_no_walk);
        }

        /**
         * 推送回调接口
         */
        @Override
        public void onPushCallback(byte messageNo, PushMessage message) {
        }
    };
    /**
     * Points of the segment currently being collected while history pages arrive.
     */
    private List<LatLng> trackPoints = new ArrayList<>();

    /**
     * Up to 5000 points are requested per page. pageIndex advances across callbacks until all
     * points are fetched.
     */
    private final int pageSize = 5000;
    private int pageIndex = 1;
    private String startTime, endTime;
    private SortType sortType = SortType.asc;
    /**
     * A single request object is reused for every page; only its page index and time window are
     * changed.
     */
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    private OnTrackListener mTrackListener = null;

    /**
     * Copies latitude and longitude from the trace SDK's point type into the map's point type,
     * with no coordinate conversion.
     */
    public LatLng convertTrace2Map(com.baidu.trace.model.LatLng trace) {
        return new LatLng(trace.latitude, trace.longitude);
    }

    /**
     * 查询历史轨迹
     */
    private void queryHistoryTrack() {
        Long startTime = 0L, endTime = 0L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            startTime = format.parse(this.startTime).getTime() / 1000;
            endTime = format.parse(this.endTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("TAT", "endTime = " + this.endTime + "," + " startTime = " + this.startTime);

        ProcessOption processOption = new ProcessOption();
        processOption.setRadiusThreshold(50);
        processOption.setTransportMode(TransportMode.walking);
        historyTrackRequest.setProcessOption(processOption);
        historyTrackRequest.setServiceId(serviceId);
        historyTrackRequest.setEntityName(entityName);
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);
        historyTrackRequest.setPageIndex(pageIndex);
        historyTrackRequest.setPageSize(pageSize);
        // 查询历史轨迹数据
        mTraceClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }

    private void initListener() {
        mTrackListener = new OnTrackListener() {

            // 历史轨迹回调
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                int total = response.getTotal();
                MapFragment.this.trackPoints.clear();
                if (response.getStatus() != 0) {
                    Toast.makeText(_mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (total == 0) {
                    Toast.makeText(_mActivity, "未查询到轨迹", Toast.LENGTH_SHORT).show();
                } else {
                    List<TrackPoint> pointList = response.getTrackPoints();
                    if (null != pointList) {
                        for (TrackPoint trackPoint : pointList) {
                            com.baidu.trace.model.LatLng location = trackPoint.getLocation();
                            if (!CommonUtil.isZeroPoint(location.getLatitude(), location.getLongitude())) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                try {
                                    Date forDate = format.parse(trackPoint.getCreateTime());
                                    // 相邻两点间隔超过5分钟时分段绘制
                                    if (oldDate != null) {
                                        // A gap of more than 300,000 ms ends the segment. For
                                        // example, points created at 10:00:00 and 10:06:00 are
                                        // 360,000 ms apart, so the earlier points are drawn and
                                        // collection restarts with the later one.
                                        if (forDate.getTime() - oldDate.getTime() > 5 * 60 * 1000) {
                                            drawHistoryTrack(trackPoints, sortType);
                                            trackPoints = new ArrayList<>();
                                        }
                                    }
                                    // oldDate is a field, so the gap check continues across pages
                                    // and across later queries.
                                    oldDate = forDate;
                                    trackPoints.add(convertTrace2Map(trackPoint.getLocation()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    }
                }
                // Keeps paging while the total exceeds what has been fetched so far. For example,
                // with a total of 12000: 12000 > 5000 fetches page 2, and 12000 > 10000 fetches
                // page 3. Then 12000 > 15000 is false, so the last segment is drawn and the camera
                // is fitted to it.
                if (total > pageSize * pageIndex) {
                    pageIndex++;
                    historyTrackRequest.setPageIndex(pageIndex);
                    queryHistoryTrack();
                } else {
                    drawHistoryTrack(trackPoints, sortType);
                    drawTraceQueryLine();
                    animateMapStatus(trackPoints);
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
    }

    /**
     * 结果轨迹数据（历史或当前）
     *
     * @param points 轨迹数据
     */
    @Subscribe
    public void resultTrackPoints(List<TrackPoint> points) {

        List<LatLng> trackPoints = new ArrayList<>();
        for (TrackPoint trackPoint : points) {
            trackPoints.add(convertTrace2Map(trackPoint.getLocation()));
        }
        drawHistoryTrack(trackPoints, sortType);
        String stTime = points.get(0).getCreateTime();
        String enTime = points.get(points.size() - 1).getCreateTime();
        queryHistoryTraceMessage(stTime, enTime);

    }

    /**
     * Loads the patrol records of the user chosen in SelectTraceTimeFM within the given window.
     * They are turned into cluster items, stored in messageItemList so later viewport reloads keep
     * them, and re-clustered at the last finished camera.
     */
    public void queryHistoryTraceMessage(String startDate, String endDate) {

        //轨迹所属人员的记录
        String userId = selectTraceTimeFM.userid;
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/getzsxcFile.do")
                .params("userid", userId)
                .params("begintime", startDate)
                .params("endtime", endDate)
                .execute(new DialogCallback<TraceDutyBean>(getContext(), TraceDutyBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, TraceDutyBean bean, Request request, @Nullable Response response) {
                        MapFragment.this.messageItemList = new ArrayList<>();
                        for (TraceDutyBean.RowsBean beans : bean.getRows()) {
                            messageItemList.add(new MyItem(beans));
                        }
                        mClusterManager.addItems(messageItemList);
                        if (finishMapStatus != null) {
                            mClusterManager.onMapStatusChange(finishMapStatus);
                        }
                    }
                });
    }


    /**
     * Options for the track's start markers, end markers and polylines. drawTraceQueryLine draws
     * from these lists, and clearTraceQueryLine empties them together with the overlays.
     */
    List<OverlayOptions> startOptions = new ArrayList<>();
    List<OverlayOptions> endOptions = new ArrayList<>();
    List<OverlayOptions> polylineOptions = new ArrayList<>();

    Date endTraceDate;
    SelectTraceTimeFM selectTraceTimeFM;
    Date startTraceDate;
    /**
     * Creation time of the last accepted history point, compared against the next point to split
     * segments.
     */
    Date oldDate;

    /**
     * 绘制历史轨迹
     *
     * @param points   轨迹点
     * @param sortType 排序
     */
    public void drawHistoryTrack(final List<LatLng> points, SortType sortType) {

        // 绘制新覆盖物前，清空之前的覆盖物
        clearTraceQueryLine();

        if (points == null || points.isEmpty()) {
            return;
        }

        if (points.size() == 1) {
            MarkerOptions startMarker = new MarkerOptions().
                    position(points.get(0)).icon(BitmapUtil.bmStart)
                    .zIndex(9).draggable(true);
            OverlayOptions startOptions = startMarker;
            baiduMap.addOverlay(startOptions);
            animateMapStatus(points.get(0), 18f);
        } else {
            LatLng startPoint;
            LatLng endPoint;

            // For ascending order the first point is the start. For any other order the ends are
            // swapped.
            if (sortType == SortType.asc) {
                startPoint = points.get(0);
                endPoint = points.get(points.size() - 1);
            } else {
                startPoint = points.get(points.size() - 1);
                endPoint = points.get(0);
            }

            // 添加起点图标
            MarkerOptions startMarker = new MarkerOptions()
                    .position(startPoint)
                    .icon(BitmapUtil.bmStart)
                    .zIndex(9).draggable(true);
            OverlayOptions startOption;
            startOption = startMarker;

            // 添加终点图标
            MarkerOptions endMarker = new MarkerOptions().position(endPoint)
                    .icon(BitmapUtil.bmEnd).zIndex(9).draggable(true);

            // 添加路线（轨迹）
            OverlayOptions endOption = endMarker;
            OverlayOptions polylineOption = new PolylineOptions().width(10)
                    .color(Color.BLUE).points(points);

            startOptions.add(startOption);
            endOptions.add(endOption);
            polylineOptions.add(polylineOption);

            drawTraceQueryLine();
            animateMapStatus(points);
        }
    }

    public List<Overlay> startOverlays = new ArrayList<>();
    public List<Overlay> endOverlays = new ArrayList<>();
    public List<Overlay> polylineOverlays = new ArrayList<>();

    /**
     * 绘制线路图层
     */
    public void drawTraceQueryLine() {
        if (startOptions != null && endOptions != null && polylineOptions != null
                && startOptions.size() > 0 && endOptions.size() > 0 && polylineOptions.size() > 0) {
            for (OverlayOptions option : startOptions) {
                Overlay overlay = baiduMap.addOverlay(option);
                startOverlays.add(overlay);
            }
            for (OverlayOptions option : endOptions) {
                Overlay overlay = baiduMap.addOverlay(option);
                endOverlays.add(overlay);
            }
            for (OverlayOptions option : polylineOptions) {
                Overlay overlay = baiduMap.addOverlay(option);
                polylineOverlays.add(overlay);
            }
        }
    }

    /**
     * 清空轨迹搜索覆盖物图层
     */
    public void clearTraceQueryLine() {
        if (startOverlays != null && startOverlays.size() > 0) {
            for (Overlay overlay : startOverlays) {
                overlay.remove();
            }
            startOverlays.clear();
            startOptions.clear();
        }
        if (endOverlays != null && endOverlays.size() > 0) {
            for (Overlay overlay : endOverlays) {
                overlay.remove();
            }
            endOverlays.clear();
            endOptions.clear();
        }

        if (polylineOverlays != null && polylineOverlays.size() > 0) {
            for (Overlay overlay : polylineOverlays) {
                overlay.remove();
            }
            polylineOverlays.clear();
            polylineOptions.clear();
        }
    }

    /**
     * 调整至合适的可视区域
     *
     * @param points
     */
    public void animateMapStatus(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        baiduMap.animateMapStatus(msUpdate);
    }

    /**
     * 调整至合适的可视区域
     *
     * @param point
     */
    public void animateMapStatus(LatLng point, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        mapStatus = builder.target(point).zoom(zoom).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }


    /**
     * 语音转文字
     */
    InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                OkToast.showShort("语音听写初始化失败!!!");
            }

        }
    };

    /**
     * 设置语音转写监听
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            mapCet.setText(JsonParser.printResult(results));
            selectMessageEvent = null;
            page = 1;
            searchGCLB("", mapCet.getText().toString(), "", "");
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // The one-second delay leaves the dialog's own error state visible before handler
            // message 1 closes it and reports no result.
            handler.sendEmptyMessageDelayed(1, 1000);

        }

    };

}
