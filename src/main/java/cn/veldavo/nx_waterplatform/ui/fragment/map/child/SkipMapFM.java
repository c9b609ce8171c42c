/*
 * Shows a Baidu map centred on a GPS point passed in the arguments and loads point and line
 * markers for the visible area each time the map stops moving. After location permission is
 * granted, a location client and an orientation sensor feed the user's position and heading into
 * the map. In navigation mode the first location fix starts a driving route search to the passed
 * point; a marker tap followed by the start button, or a posted NavigationEvent, can also start a
 * route. A route result replaces any earlier route overlay and fills the distance and time panel.
 * The panel opened by a marker tap leads to detail fragments chosen by the marker's type code, and
 * one code fetches video server data and logs in to that server first. Shared state includes the
 * static current coordinates, the last marker response, the selected row or line, the pin info
 * window and the route overlay, which addOverlay draws again after each map clear.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.model.HttpParams;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.bean.GCLBBean;
import cn.veldavo.nx_waterplatform.bean.MapImgBean;
import cn.veldavo.nx_waterplatform.bean.VideoBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.event.NavigationEvent;
import cn.veldavo.nx_waterplatform.listener.MyOrientationListener;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.DetailsSiteFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.DetailsSiteRunwayFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RainWaterMsgFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorDetailsUrlFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.MapFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil.DrivingRouteOverlay;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil.OverlayManager;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.video.VideoCoreLoginUtils;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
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
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.baidu.mapapi.utils.CoordinateConverter.CoordType.GPS;

/**
 * @描述 地图UI与功能实现
 */

public class SkipMapFM extends SwipeBackFragment implements BaiduMap.OnMapStatusChangeListener {

    /**
     * 此fragment可以加载指定位置地址并显示自己位置并可进行导航规划（跳转离线导航）
     *
     * @param isNavigation 是否需要显示自己位置并进行导航规划
     * @param latitude     规划点纬度
     * @param longtitude   规划点经度
     * @return
     */
    public static SkipMapFM newInstance(boolean isNavigation, String latitude, String longtitude) {

        // The coordinates are stored as raw strings. onCreate reads them back under the same keys,
        // and onLazyInitView parses them with Double.valueOf, so a non-empty, non-numeric value
        // throws there rather than here.
        Bundle args = new Bundle();
        SkipMapFM fragment = new SkipMapFM();
        args.putString(LATITUDE, latitude);
        args.putString(LONGTITUDE, longtitude);
        args.putBoolean(IS_NAVIGATION, isNavigation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 规划导航使用参数
     */
    private static final String LATITUDE = "LATITUDE";//参数名1 纬度
    private static final String LONGTITUDE = "LONGTITUDE";//参数名2 经度
    private static final String IS_NAVIGATION = "IS_NAVIGATION";//参数名3 显示自己位置并规划导航

    /**
     * Filled from the arguments in onCreate. They stay null when there are no arguments, and
     * onLazyInitView then shows the empty-coordinates toast instead of centring the map.
     */
    private String latitude, longtitude;
    private boolean isNavigation;


    /**
     * 权限定义
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Request code for the storage and fine-location request made by initNavi.
     * onRequestPermissionsResult matches it to retry navigation init once both permissions are
     * granted.
     */
    private static final int authBaseRequestCode = 1;

    /**
     * Set in onLazyInitView and used by every map call below. MyLocationListener checks it for
     * null before drawing a location.
     */
    BaiduMap baiduMap;
    @Bind(R.id.bmapView)
    TextureMapView bmapView;
    @Bind(R.id.titlebar)
    TitleBar titleBar;

    /**
     * The mode and the icon are reused each time a location or heading update rebuilds the
     * MyLocationConfiguration.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    BitmapDescriptor mCurrentMarker;

    //-------------定位
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private MyOrientationListener myOrientationListener;
    /**
     * Last heading reported by the orientation sensor. Location updates and heading updates both
     * combine it with the latest coordinates, so either event redraws the whole location dot.
     */
    private float mXDirection;
    /**
     * Makes only the first location fix in navigation mode start an automatic route search. It is
     * volatile because the location callback writes it.
     */
    private volatile boolean isFristLocation = true;
    /**
     * Static, so the values are shared by every instance and outlive this fragment. They stay 0.0
     * until the first fix, and the distance text and routeInit use whatever value is present at
     * the time.
     */
    public static double mCurrentLantitude, mCurrentLongitude;
    @Bind(R.id.map_lukuang)
    ImageView mapLukuang;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment is built without newInstance. In that case
        // the three fields keep their defaults.
        Bundle args = getArguments();
        if (args != null) {
            latitude = args.getString(LATITUDE);
            longtitude = args.getString(LONGTITUDE);
            isNavigation = args.getBoolean(IS_NAVIGATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_skip_map, container, false);
        // Binds the @Bind fields. They must be set before onLazyInitView, which uses titleBar,
        // bmapView and the panel views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // initDirs succeeds only when external storage is mounted and the WaterPlatform folder
        // exists or can be created. Navigation init is skipped otherwise.
        if (initDirs()) {
            initNavi();
        }
        //注册事件接收
        EventBus.getDefault().register(this);
        // The EventBus registration just above lets navigation and onEvent receive posted
        // NavigationEvent and LatLng objects. onDestroyView unregisters this fragment.
        titleBar.setTitle("地图");
        baiduMap = bmapView.getMap();
        //-----------
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_loaction);

        /**控制地图控件显隐**/
        bmapView.showZoomControls(false);
        bmapView.showScaleControl(false);
        //关闭俯视
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //地图缩放等级
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        // Sets the starting zoom level to 17. After that, the zoom is read back from the map
        // status on each finished change and sent to the server.
        baiduMap.setMapStatus(msu);
        //获取定位监听
        mMyLocationListener = new MyLocationListener();
        //隐藏地图的第二个子控件
        View child = bmapView.getChildAt(1);
        // Hides the map view's second child only when it is an ImageView or a ZoomControls, so a
        // different child at that index is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.GONE);
        }
        //申请权限
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO}, 111);

        // With this listener, every finished pan or zoom calls onMapStatusChangeFinish, which
        // requests the markers for the new visible area.
        baiduMap.setOnMapStatusChangeListener(this);

        /**点击marker弹出小窗**/
        baiduMap.setOnMarkerClickListener(onMarkerClickListener);
        //小窗隐藏点击
        markerTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the selection panel but keeps rowsBean and linesBean, so centerView and
                // startNavigate still act on the last tapped marker.
                selectInclude.setVisibility(View.GONE);
            }
        });
        //小窗跳转详情点击
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row selection is checked first. onMarkerClick nulls the other field, so after
                // a tap only one of the two is set.
                if (rowsBean != null) {
                    startDetailsFM(rowsBean.getEnnm(), rowsBean.getType(), rowsBean.getEnnmcd());
                } else if (linesBean != null) {
                    startDetailsFM(linesBean.getEnnm(), linesBean.getType(), linesBean.getEnnmcd());
                }
            }
        });

        /**地图展现定位点**/
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longtitude)) {
            // The passed coordinates are treated as GPS coordinates and converted to map
            // coordinates before the map is moved. Server points get the same conversion in
            // addOverlay.
            LatLng ll = new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude));
            CoordinateConverter converter = new CoordinateConverter();
            LatLng mapLatLng = converter.from(GPS).coord(ll).convert();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mapLatLng);
            baiduMap.animateMapStatus(u);
            // addSelectMarker stores the pin in mInfoWindow, and addOverlay shows it again after
            // each clear.
            addSelectMarker(mapLatLng);
        } else {
            // Shown when either coordinate string is null or empty.
            Toast.makeText(getActivity(), "经纬度为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the map view and unbinds views first. The location client and the orientation
        // sensor are non-null only if permission was granted and getPersonLocation ran, hence the
        // null checks.
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        //关闭方向传感器
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取自身位置
     */
    private void getPersonLocation() {
        // Runs from permissionSuccess. It builds a new client and a new listener, replacing the
        // listener made in onLazyInitView.
        mLocationClient = new LocationClient(getActivity());
        //注册监听
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        // Settings: high-accuracy mode, GPS off, bd09ll coordinates and a 1000 ms scan span, so
        // onReceiveLocation fires about once a second. Because the results are already in map
        // coordinates, onReceiveLocation uses them without conversion, unlike server and argument
        // points.
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //定位开关
        option.setOpenGps(false);
        //返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        //设置发起定位请求的时间间隔
        option.setScanSpan(1000);
        //返回地址信息
        option.setAddrType("all");
        //设置定位参数
        mLocationClient.setLocOption(option);
        // 初始化方向监听
        initOritationListener();
    }

    private void initOritationListener() {

        // The listener is set before the location layer is enabled, the client is started and the
        // sensor is started, in that order at the end of this method.
        myOrientationListener = new MyOrientationListener(getActivity().getApplicationContext());
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        // Each heading change rebuilds the location data from the stored
                        // coordinates, so the arrow rotates between location fixes.
                        mXDirection = x;

                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(0)
                                .direction(mXDirection)//设置方向
                                .latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        // 设置定位数据
                        baiduMap.setMyLocationData(locData);

                        // 设置自定义图标
                        MyLocationConfiguration config = new MyLocationConfiguration(
                                mCurrentMode, true, mCurrentMarker);
                        // Same configuration as in MyLocationListener. The true argument turns on
                        // direction display for the location icon.
                        baiduMap.setMyLocationConfigeration(config);


                    }
                });
        //打开定位图层
        baiduMap.setMyLocationEnabled(true);
        // 开启定位
        mLocationClient.start();
        // 开始方向传感器监听
        myOrientationListener.start();
    }

    @Subscribe
    public void navigation(NavigationEvent event) {
        CoordinateConverter converter = new CoordinateConverter();
        // The event point is treated as GPS and converted. It is stored in the mapLatLng field, so
        // naviBottemView later uses it as the navigation destination.
        mapLatLng = converter.from(GPS).coord(event.getLatLng()).convert();
        routeInit(new LatLng(mCurrentLantitude, mCurrentLongitude), mapLatLng);
    }


    @Subscribe
    public void onEvent(LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter();
        // This is a local mapLatLng that shadows the field. The map is recentred and pinned, but
        // the navigation destination is left unchanged.
        LatLng mapLatLng = converter.from(GPS).coord(latLng).convert();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mapLatLng);
        baiduMap.animateMapStatus(u);
        addSelectMarker(mapLatLng);
    }


    /**
     * mapStatus - 地图状态改变开始时的地图状态
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    /**
     * mapStatus - 地图状态改变过程中的地图状态
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 地图状态改变结束
     *
     * @param mapStatus - 地图状态改变结束后的地图状态
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

        // Sends the upper-left and lower-right screen corners as the bounding box, plus the zoom
        // and the centre, all as decimal strings. A zoom of 17.0f becomes "17.0". Passing null for
        // layouts makes showImgMap use its default layout list.
        showImgMap(null,
                getSite(MapFragment.MapType.UPLEFT).latitude + "",
                getSite(MapFragment.MapType.UPLEFT).longitude + "",
                getSite(MapFragment.MapType.DOWNRIGHT).latitude + "",
                getSite(MapFragment.MapType.DOWNRIGHT).longitude + "",
                baiduMap.getMapStatus().zoom + "",
                mapStatus.target.latitude + "", mapStatus.target.longitude + "");
        // Records the zoom after the request has been issued.
        currentZoom = baiduMap.getMapStatus().zoom;

    }

    /**
     * ---------------------------------------地图信息获取与显示-----------------------------------------------------------------
     */
    //获取地图信息
    public synchronized void showImgMap(String layouts, String pointLeftLat, String pointLeftLon, String pointRightLat,
                                        String pointRightLon, String zoom, String centerLat, String centerLon) {

        // Builds the query. A null layouts value selects the fixed default list, and any other
        // value is sent as given.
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
        // onResponse does nothing. All the work happens in onAfter, which runs on success and on
        // failure alike. On failure mapImgBean is null, so addOverlay takes its toast branch.
        OkHttpUtils.get(Urls.BASE_URL +
                "/ResponseToImgMap")
                .params(params)
                .execute(new JsonCallback<MapImgBean>(MapImgBean.class) {

                    @Override
                    public void onResponse(boolean isFromCache, MapImgBean mapImgBean, Request request, @Nullable Response response) {

                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable MapImgBean mapImgBean, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, mapImgBean, call, response, e);
                        addOverlay(baiduMap, mapImgBean);
                    }
                });
    }

    /**
     * Labels for the four screen corners: upper left, lower left, upper right and lower right.
     */
    public enum MapType {
        UPLEFT,//左上角
        DOWNLEFT,//左下角
        UPRIGHT,//右上角
        DOWNRIGHT//右下角
    }

    /**
     * The pin is an InfoWindow with offset 0 and no click listener. It is kept in mInfoWindow so
     * addOverlay can show it again after clear() and the route handler can drop it.
     */
    public void addSelectMarker(LatLng point) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_wz);
        //在地图上显示选中位置
        mInfoWindow = new InfoWindow(bitmap, point, 0, null);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Keeps the response in infosBean so that marker taps index into the same lists, then clears
     * the map and adds one marker per row and per line. Each title encodes the kind and the list
     * index, for example "rows-3" or "lines-0", and onMarkerClick splits these. The guard checks
     * rows but not lines.
     */
    private synchronized void addOverlay(BaiduMap mBaiduMap, MapImgBean infos) {
        if (infos != null && infos.getRows() != null) {
            infosBean = infos;
            // clear() removes every overlay, including the pin and the route. That is why both are
            // added back at the end of this branch.
            mBaiduMap.clear();
            /** 点类型 */
            for (int i = 0; i < infos.getRows().size(); i++) {
                // Row points come as numeric lat and lon and get the same GPS-to-map conversion
                // used elsewhere.
                LatLng latLng = new LatLng(infos.getRows().get(i).getLat(), infos.getRows().get(i).getLon());
                CoordinateConverter converter = new CoordinateConverter();
                LatLng mapLatLng = converter.from(GPS).coord(latLng).convert();
                //构建Marker图标
                BitmapDescriptor bitmap = SelectMapIconUtils.switchImgType(infos.getRows().get(i).getType());
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions markerOptions = new MarkerOptions()
                        .title("rows-" + i)
                        .icon(bitmap)
                        .anchor(0.5f, 0.5f)
                        .position(mapLatLng);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(markerOptions);
            }
            /** 线类型 */
            for (int i = 0; i < infos.getLines().size(); i++) {
                // lablePoint holds string coordinates with longitude at index 0 and latitude at
                // index 1. For example, ["106.2","38.5"] becomes LatLng(38.5, 106.2).
                LatLng latLng = new LatLng(Double.valueOf(infos.getLines().get(i).getLablePoint().get(1)),
                        Double.valueOf(infos.getLines().get(i).getLablePoint().get(0)));
                CoordinateConverter converter = new CoordinateConverter();
                LatLng mapLatLng = converter.from(GPS).coord(latLng).convert();
                //构建Marker图标
                BitmapDescriptor bitmap = SelectMapIconUtils.switchImgType(infos.getLines().get(i).getType());
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions markerOptions = new MarkerOptions()
                        .icon(bitmap)
                        .title("lines-" + i)
                        .anchor(0.5f, 0.5f)
                        .position(mapLatLng);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(markerOptions);
            }
            // Restores the pin removed by clear(), unless a route result has already set
            // mInfoWindow to null.
            if (mInfoWindow != null) {
                baiduMap.showInfoWindow(mInfoWindow);
            }
            // Redraws the current driving route, so it stays visible across marker refreshes.
            if (overlay != null) {
                overlay.addToMap();
            }

        } else {
            Toast.makeText(getContext(), "未获取到地图坐标点", Toast.LENGTH_SHORT).show();
        }
    }

    BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        /**
         * 地图 Marker 覆盖物点击事件监听函数
         * @param marker 被点击的 marker
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            // A title such as "lines-12" splits into ["lines","12"]. Any prefix other than "rows"
            // is treated as a line. The index points into infosBean from the most recent
            // addOverlay.
            String[] type = marker.getTitle().split("-");
            LatLng latLng;
            int position = Integer.valueOf(type[1]);
            if ("rows".equals(type[0])) {
                rowsBean = infosBean.getRows().get(position);
                // Clears the other selection, so centerView and startNavigate see only this
                // marker.
                linesBean = null;
                latLng = new LatLng(rowsBean.getLat(), rowsBean.getLon());
                // The address is set only for rows. A line selection leaves the previous address
                // text in place.
                proAddress.setText(rowsBean.getDz());
                proName.setText(rowsBean.getEnnm());
                proType.setText("(" + SelectMapIconUtils.switchTextType(rowsBean.getType()) + ")");
            } else {
                linesBean = infosBean.getLines().get(position);
                rowsBean = null;
                latLng = new LatLng(Double.valueOf(linesBean.getLablePoint().get(1)),
                        Double.valueOf(linesBean.getLablePoint().get(0)));
                proName.setText(linesBean.getEnnm());
                proType.setText("(" + SelectMapIconUtils.switchTextType(linesBean.getType()) + ")");
            }
            //在InfoWindow上显示信息
            CoordinateConverter converter = new CoordinateConverter();
            LatLng mapLatLng = converter.from(GPS).coord(latLng).convert();
            // Distance in metres from the converted marker point to the current location. For
            // example, 2345 gives "距离2.3km" and 850 gives "距离850m". Exactly 1000 is not greater
            // than 1000, so it shows "距离1000m".
            double distance = DistanceUtil.getDistance(mapLatLng, new LatLng(mCurrentLantitude, mCurrentLongitude));
            if (distance > 1000) {
                proDistance.setText(String.format("距离%.1fkm", distance / 1000));
            } else {
                proDistance.setText(String.format("距离%.0fm", distance));
            }
            // Moves the pin to the tapped point and swaps the panels: the selection panel is shown
            // and the route panel is hidden.
            addSelectMarker(mapLatLng);
            selectInclude.setVisibility(View.VISIBLE);
            navigationInclude.setVisibility(View.GONE);
            //返回 true，表示监听函数处理了该点击事件，不再执行后续操作（如显示 InfoWindow）；否则默认返回 false（同时执行后续的响应操作）
            return false;
        }
    };

    /**
     * Views of the marker selection panel (name, type, distance, address) and of the route panel
     * (distance, time), toggled by marker taps and route results.
     */
    @Bind(R.id.selectInclude)
    View selectInclude;
    @Bind(R.id.topView)
    View markerTopView;
    @Bind(R.id.centerView)
    View centerView;
    @Bind(R.id.naviDistance)
    TextView naviDistance;
    @Bind(R.id.naviTime)
    TextView naviTime;
    @Bind(R.id.proName)
    TextView proName;
    @Bind(R.id.proType)
    TextView proType;
    @Bind(R.id.proDistance)
    TextView proDistance;
    @Bind(R.id.proAddress)
    TextView proAddress;
    @Bind(R.id.navigationInclude)
    View navigationInclude;
    boolean isShowSeatchLy = false;
    /**
     * Toggle state for the traffic layer and the satellite map, flipped on each press in
     * setOnClick.
     */
    boolean isShowLk = false;
    boolean isShowWxyt = false;
    /**
     * The last non-null marker response. Marker title indexes refer into its rows and lines.
     */
    private MapImgBean infosBean;
    /**
     * After a tap exactly one of these is set; before any tap both are null. They decide the
     * destination for startNavigate and the detail screen opened by centerView.
     */
    MapImgBean.RowsBean rowsBean;
    MapImgBean.LinesBean linesBean;
    GCLBBean gclbBean;

    public int page = 1;
    float currentZoom;

    /**
     * The pin shown at the selected point. It is set to null once a route is drawn, so later
     * refreshes no longer restore it.
     */
    InfoWindow mInfoWindow;

    /**
     * 规划路线
     */
    DrivingRouteOverlay overlay;
    /**
     * External storage root from getSdcardDir, or null when storage is not mounted. It is passed
     * to the navigation init.
     */
    String mSDCardPath;
    /**
     * Destination in map coordinates. It is set by a NavigationEvent, by the first fix in
     * navigation mode, or by startNavigate, and naviBottemView passes it to routeplanToNavi.
     */
    LatLng mapLatLng;
    /**
     * Every RoutePlanSearch created in routeInit reports to this listener. Only driving results
     * are handled.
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
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // Any error other than NO_ERROR, or a null result, ends here with a toast.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Removes the previous route before drawing the new one, so only one route is on
                // the map.
                if (overlay != null) {
                    overlay.removeFromMap();
                }
                DrivingRouteResult nowResultdrive = result;
                if (result.getRouteLines().size() >= 1) {
                    //获取路径规划数据,(以返回的第一条数据为例)
                    //为DrivingRouteOverlay实例设置数据
                    route = nowResultdrive.getRouteLines().get(0);
                    // Uses the first route line. The overlay is also kept in overlay and
                    // routeOverlay, so addOverlay can redraw it after the map is cleared.
                    overlay = new MyDrivingRouteOverlay(baiduMap);
                    routeOverlay = overlay;
                    overlay.setData(route);
                    //在地图上绘制DrivingRouteOverlay
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    //调用BaiduMap的hideInfoWindow方法即可关闭InfoWindow
                    baiduMap.hideInfoWindow();
                    // Dropping the pin here stops addOverlay from showing it again on the next
                    // refresh.
                    mInfoWindow = null;
                    selectInclude.setVisibility(View.GONE);
                    navigationInclude.setVisibility(View.VISIBLE);
                    // Converts metres to kilometres with two decimals. For example, 12345 gives
                    // "距离12.35公里".
                    String distance = "距离" + String.format("%.2f", route.getDistance() / 1000f) + "公里";
                    naviDistance.setText(distance);
                    String time;
                    // Converts seconds to whole minutes, truncating. For example, 5000 s gives 83
                    // min, which shows as "约1小时23分钟", and 1500 s shows as "约25分钟". Anything under
                    // 60 s shows as 0 minutes.
                    int minte = route.getDuration() / 60;
                    if (minte / 60 == 0) {
                        time = "约" + minte + "分钟";
                    } else {
                        time = "约" + minte / 60 + "小时" + minte % 60 + "分钟";
                    }
                    naviTime.setText(time);
                } else {
                    Log.d("route result", "结果数<0");
                    return;
                }

            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
    DrivingRouteLine route = null;
    OverlayManager routeOverlay = null;

    // 自定义的返回路线覆盖物
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        /**
         * A driving route overlay that swaps the start and end icons for the app's own start and
         * end images.
         */
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_end);
        }
    }

    /**
     * Destination name set only by startNavigate. A route started by a NavigationEvent or by
     * navigation mode leaves it unset, and that value goes to routeplanToNavi.
     */
    String endStr;

    /**
     * 路况与卫星图切换
     */

    @OnClick({R.id.map_wxyt, R.id.map_lukuang})
    void setOnClick(View view) {

        // The traffic button turns the traffic layer on or off and swaps its background image. The
        // satellite button switches between the satellite and normal map types. In each branch,
        // the conditional expression on its flag simply negates that flag.
        switch (view.getId()) {
            case R.id.map_lukuang:
                if (!isShowLk) {
                    mapLukuang.setBackgroundResource(R.mipmap.map_btn_lukuang_pre);
                    baiduMap.setTrafficEnabled(true);
                    isShowLk = isShowLk ? false : true;
                } else {
                    baiduMap.setTrafficEnabled(false);
                    mapLukuang.setBackgroundResource(R.mipmap.map_btn_lukuang);
                    isShowLk = isShowLk ? false : true;
                }
                break;
            case R.id.map_wxyt:
                if (!isShowWxyt) {
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    isShowWxyt = isShowWxyt ? false : true;
                } else {
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    isShowWxyt = isShowWxyt ? false : true;
                }
                break;
        }
    }

    /**
     * Returns false as soon as either storage or fine-location permission is not granted to this
     * package, and true only when both are granted.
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
     * Returns the storage root only when the state matches MEDIA_MOUNTED, compared
     * case-insensitively. Any other state, including read-only, gives null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }


    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        // The same folder name is passed to BaiduNaviManager.init in initNavi.
        File f = new File(mSDCardPath, "WaterPlatform");
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * On API 23 and above, missing permissions trigger a request and an early return.
     * onRequestPermissionsResult calls this method again once both are granted. Below API 23 the
     * init runs directly.
     */
    private void initNavi() {

        // 申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }
        BaiduNaviManager.getInstance().init(getActivity(), mSDCardPath, "WaterPlatform", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // A non-zero auth status shows the key check toast. The other init callbacks do
                // nothing.
                if (0 != status) {
                    Toast.makeText(_mActivity, "key校验失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
            }

            @Override
            public void initFailed() {

            }
        }, null, null, null);

    }

    public void startNavigation() {

    }


    /**
     * Turns a screen corner in pixels into map coordinates through the map projection. It uses the
     * full display size from DisplayMetrics, so on a 1080x1920 display DOWNRIGHT projects the
     * point (1080, 1920).
     */
    private LatLng getSite(MapFragment.MapType type) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Point pt = new Point();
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

    @Override
    public void permissionSuccess(int requestCode) {
        // Location tracking starts only from this hook. Until it runs, mLocationClient and
        // myOrientationListener stay null.
        super.permissionSuccess(requestCode);
        //获取自己位置
        getPersonLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries navigation init only for the storage and location request code, only when
        // storage was mounted, and only once both permissions are granted.
        if (requestCode == authBaseRequestCode && mSDCardPath != null && hasBasePhoneAuth()) {
            initNavi();
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        System.out.println("请求权限失败");
    }

    /**
     * 监听
     */
    class MyLocationListener implements BDLocationListener {

        /**
         * Runs about once a second. It updates the location dot and the shared coordinates, and on
         * the first fix in navigation mode it plans the route to the argument point.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || baiduMap == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Stored in the static fields read by the heading updates, the marker distance text
            // and every routeInit call.
            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();

            baiduMap.setMyLocationData(locData);
            // 设置自定义图标
            MyLocationConfiguration config = new MyLocationConfiguration(
                    mCurrentMode, true, mCurrentMarker);
            baiduMap.setMyLocationConfigeration(config);
            // Needs navigation mode, a first fix and non-empty argument coordinates. Clearing the
            // flag first stops later fixes from searching again.
            if (isNavigation && isFristLocation && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longtitude)) {
                isFristLocation = false;
                LatLng ll = new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude));
                CoordinateConverter converter = new CoordinateConverter();
                mapLatLng = converter.from(GPS).coord(ll).convert();
                routeInit(new LatLng(mCurrentLantitude, mCurrentLongitude), mapLatLng);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * naviBottemView hands the current location, mapLatLng and endStr to NavigationUtils.
     * startNavigate plans a route to the selected marker. navigateSetBtn opens the navigation
     * settings screen.
     */
    @OnClick({R.id.startNavigate, R.id.navigateSetBtn, R.id.naviBottemView})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.naviBottemView:
                //跳转导航
                NavigationUtils utils = new NavigationUtils(getActivity());
                // mapLatLng is whatever the last route request set, so this navigates to the
                // destination shown in the route panel.
                utils.routeplanToNavi(new LatLng(mCurrentLantitude, mCurrentLongitude), mapLatLng, endStr);

                break;
            case R.id.startNavigate:
                LatLng latLng;
                if (rowsBean != null) {
                    latLng = new LatLng(rowsBean.getLat(), rowsBean.getLon());
                    endStr = rowsBean.getEnnm();
                } else if (linesBean != null) {
                    latLng = new LatLng(Double.valueOf(linesBean.getLablePoint().get(1)),
                            Double.valueOf(linesBean.getLablePoint().get(0)));
                    endStr = linesBean.getEnnm();
                } else {
                    // With no marker selected there is no destination, so nothing is searched.
                    return;
                }
                CoordinateConverter converter = new CoordinateConverter();
                // Converts the GPS marker point and stores it as the navigation destination for
                // naviBottemView.
                mapLatLng = converter.from(GPS).coord(latLng).convert();
                routeInit(new LatLng(mCurrentLantitude, mCurrentLongitude), mapLatLng);
                break;
            case R.id.navigateSetBtn:
                start(NavigationSettingFM.newInstance());
                break;
        }
    }

    /**
     * 规划线路初始化
     *
     * @param startLatLng
     * @param endLatLng
     */
    public void routeInit(LatLng startLatLng, LatLng endLatLng) {
        // Each call makes a new search object that reports to the shared getRoutelistener. The
        // driving policy asks for the time-first route.
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(getRoutelistener);

        PlanNode stNode = PlanNode.withLocation(startLatLng);
        PlanNode enNode = PlanNode.withLocation(endLatLng);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .from(stNode)
                .to(enNode));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the map view, which needs these calls to resume and pause
        // rendering.
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }


    /**
     * 点击marker详情跳转相关详情界面
     */
    public void startDetailsFM(String title, String type, String ennmcd) {

        // Integer.valueOf throws for a null or non-numeric type. Type 1 does nothing, 2 opens
        // SiteDetailsFM, 81, 82 and 83 open their own screens, 6465 loads video data, and every
        // other value opens SzDetailsFM.
        switch (Integer.valueOf(type)) {
            case 1:
                break;
            case 2:
                start(SiteDetailsFM.newInstance(title, type, ennmcd, false));
                break;

            case 81:
                start(DetailsSiteRunwayFM.newInstance(ennmcd));
                break;
            case 82:
                start(DetailsSiteFM.newInstance(ennmcd));
                break;
            case 83:
                start(RainWaterMsgFM.newInstance(ennmcd));
                break;
            case 6465:
                getMonitorData(ennmcd);
                break;
            default:
                start(SzDetailsFM.newInstance(title, type, ennmcd, false));
                break;
        }
    }

    /**
     * 视频监控
     *
     * @param stcd
     */
    public void getMonitorData(final String stcd) {
        // Requests the first page of up to 10 video entries for this station, with a loading
        // dialog.
        OkHttpUtils.get(Urls.BASE_URL + "/api/spxx/spxx.do")
                .params("stcd", stcd)
                .params("page", "1")
                .params("rows", "10")
                .execute(new DialogCallback<VideoBean>(getActivity(), VideoBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final VideoBean videoBean, Request request, @Nullable Response response) {
                        // Needs at least three rows, because the first and the last are removed
                        // next. For example, with 5 rows the original rows 1 to 3 remain, and the
                        // first cell of the original row 1 is passed as both arguments.
                        if (videoBean.getRows().size() < 3) {
                            return;
                        }
                        videoBean.getRows().remove(videoBean.getRows().size() - 1);
                        videoBean.getRows().remove(0);
                        final WaitingDialog dialog = new WaitingDialog(getContext());
                        dialog.showInfo("加载中");
                        final VideoBean.Servers servers;
                        // Chooses the inner-network server block or the normal one depending on
                        // the app-wide IS_INSIDE_IP flag.
                        if (WPApp.instance.IS_INSIDE_IP) {
                            servers = videoBean.getNwserver();
                        } else {
                            servers = videoBean.getServer();
                        }
                        // If the session is already logged in to this IP, the video screen opens
                        // directly without a new login.
                        if (servers.getIp().equals(VideoCoreLoginUtils.loginIP)) {
                            _mActivity.start(VideoMonitorDetailsUrlFM.newInstance(videoBean.getRows().get(0).get(0),
                                    videoBean.getRows().get(0).get(0)));
                            dialog.dismiss();
                            return;
                        }
                        // Otherwise the current session is logged out and a login to the chosen
                        // server starts. Success loads the device groups and then opens the video
                        // screen. Failure logs out again and closes the dialog.
                        logOut();
                        VideoCoreLoginUtils utils = new VideoCoreLoginUtils(getContext(), new VideoCoreLoginUtils.VideoLoginListener() {
                            @Override
                            public void onSeccuss() {
                                initIDpsdkCore();
                                _mActivity.start(VideoMonitorDetailsUrlFM.newInstance(videoBean.getRows().get(0).get(0),
                                        videoBean.getRows().get(0).get(0)));
                                dialog.dismiss();
                            }

                            @Override
                            public void onFail(int result) {
                                logOut();
                                dialog.dismiss();
                            }
                        });
                        // The port comes as a string and is parsed here, so a non-numeric port
                        // throws.
                        utils.login(servers.getIp(), Integer.valueOf(servers.getPort()), servers.getUser(), servers.getPassword());
                    }
                });
    }


    /**
     * 设备信息获取init
     */
    public void initIDpsdkCore() {
        Return_Value_Info_t rvInfo2 = new Return_Value_Info_t();
        // Loads the device group info for the app's shared IDpsdkCore handle, with 10000 as the
        // timeout argument. The result goes into rvInfo2.
        IDpsdkCore.DPSDK_LoadDGroupInfo(WPApp.instance.getDpsdkHandle(), rvInfo2, 10000);
    }

    /**
     * 登出
     */
    private void logOut() {
        // Ends the session on the app's shared IDpsdkCore handle, with 30000 as the timeout
        // argument.
        IDpsdkCore.DPSDK_Logout(WPApp.instance.getDpsdkHandle(), 30000);
    }
}
