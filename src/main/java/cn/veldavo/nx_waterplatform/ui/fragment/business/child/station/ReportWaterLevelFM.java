/*
 * Shows one station's hourly water levels and lets the user report a reading for a chosen hour,
 * typed in or spoken. When the view is built it loads the unit list into the spinner (getZhanSuo),
 * and picking a unit loads its stations into a horizontal strip (getCeZhan). The station nearest
 * the device's single location fix is picked, and its hourly rows are loaded (getZhenDianShuiWei).
 * Editing a row opens a report dialog whose value is first checked (getJianCe), then saved
 * (getShangBao) together with the device's coordinates. selectStation, waterTime, dialog and
 * mLat/mLongt are shared by these callbacks, and a separate button logs into the video SDK and
 * opens the selected station's video.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.utils.OkToast;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.adapter.WaterUploadDialog;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.CeZhanBean;
import cn.veldavo.nx_waterplatform.bean.MessageBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.bean.VideoBean;
import cn.veldavo.nx_waterplatform.bean.ZhanSuoBean;
import cn.veldavo.nx_waterplatform.bean.ZhenDianShuiWeiBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.VideoMonitorDetailsUrlFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.MyHorizontalRecycleAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.ReportWarterListAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.ZhanSuoSpinnerAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.ReportWaterDialog;
import cn.veldavo.nx_waterplatform.utils.JsonParser;
import cn.veldavo.nx_waterplatform.utils.LocationOption;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.video.VideoCoreLoginUtils;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class ReportWaterLevelFM extends SwipeBackFragment {
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    private String mTitle;
    @Bind(R.id.RecyclerView)
    RecyclerView recyclerView;
    private MyHorizontalRecycleAdapter mMyHorizontalListAdapter;
    /**
     * Hourly rows of the selected station, replaced on every getZhenDianShuiWei response.
     */
    private List<ZhenDianShuiWeiBean.RowsBean> mRows;
    private ZhanSuoSpinnerAdapter mZhanSuoSpinnerAdapter;
    /**
     * Positions match the spinner's positions, because onItemSelected reads this list by the
     * selected index.
     */
    public List<ZhanSuoBean.RowsBean> mZhanSuoBeanRows;
    /**
     * Stations of the current dwid. The horizontal adapter, lowDistance and the strip's click
     * handler all index into this same list.
     */
    public List<CeZhanBean.RowsBean> ceZhanBeanRows;
    @Bind(R.id.pullListView)
    PullListView pullListView;
    @Bind(R.id.tv_describe)
    TextView tvDescribe;
    private String dwid;
    @Bind(R.id.station_Select)
    Spinner stationSelect;
    private ReportWarterListAdapter mReportWarterListAdapter;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Report dialog, created on the first edit click and then reused. getJianCe and getShangBao
     * read the entered value from it.
     */
    private ReportWaterDialog dialog;
    @Bind(R.id.lookVideo)
    TextView lookVideo;

    /**
     * Tag on the unit, station, level, check and save requests, so that onDestroyView can cancel
     * them together.
     */
    private final String tag = "Plan";
    /**
     * Station whose levels are shown and whose codes are sent when reporting or opening video. It
     * stays null until the first non-empty station list arrives, which is why the video click
     * returns early.
     */
    CeZhanBean.RowsBean selectStation;
    /**
     * Hour being reported, with ":00" appended. It defaults to the first row's time and is
     * replaced by the time of the row whose edit button was clicked.
     */
    String waterTime;

    /**
     * Started in initLocation, and stopped after the first callback and again in onDestroyView.
     */
    LocationOption locationOption;

    /**
     * The title is stored under "TITLE" and read back in onCreate, so the two keys must stay
     * equal.
     */
    public static ReportWaterLevelFM newInstance(String param1) {
        Bundle args = new Bundle();
        ReportWaterLevelFM fragment = new ReportWaterLevelFM();
        args.putString("TITLE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initData because initData writes to titlebar, tvDescribe, the
        // lists and the spinner straight away.
        View view = inflater.inflate(R.layout.c_fm_report_water_level, container, false);
        ButterKnife.bind(this, view);
        initData();
        radioInit();
        return view;
    }

    private void initData() {
        titlebar.setTitle(mTitle);
        // 申请权限
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
        // The date is formatted once, when the view is built, and put in front of a fixed label in
        // the header.
        SimpleDateFormat b = new SimpleDateFormat("yyyy年MM月dd日 ");
        Date d1 = new Date(System.currentTimeMillis());
        String stremp = b.format(d1);
        tvDescribe.setText(stremp + "整点水位");
        //设置横向测站列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Pulling is disabled in both directions, so the list is reloaded only by code.
        // refreshFinish is still called after each load.
        pullListView.setPullDownEnable(false);
        pullListView.setPullUpEnable(false);

        // Spinner selection drives station loading. The setSelection call in getZhanSuo for the
        // user's own unit also lands here.
        stationSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dwid = mZhanSuoBeanRows.get(position).getDwid();
                getCeZhan(dwid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lookVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectStation == null) {
                    return;
                }
                // inerNet is sent as "1" only on the inside network and is otherwise left null.
                String innerNet = null;
                if (WPApp.instance.IS_INSIDE_IP) {
                    innerNet = "1";
                }
                // Asks for the first page of up to 10 video entries for the selected station and
                // hands the parsed response to startVideo.
                OkHttpUtils.get(Urls.BASE_URL + "/api/spxx/spxx.do").tag(this)//
                        .params("szxz", "")//
                        .params("vname", "")//
                        .params("stcd", selectStation.getStcd())//
                        .params("type", "")//
                        .params("page", "1")//
                        .params("inerNet", innerNet)//
                        .params("rows", "10")//
                        .execute(new DialogCallback<VideoBean>(getActivity(), VideoBean.class, "加载中") {
                            @Override
                            public void onResponse(boolean isFromCache, VideoBean s, Request request, @Nullable Response response) {
                                startVideo(s);
                            }
                        });
            }
        });

        getZhanSuo();
        initLocation();
    }

    /**
     * Loads device group info on the shared SDK handle. It is called right after a successful
     * login and before the video screen opens.
     */
    public void initIDpsdkCore() {
        Return_Value_Info_t rvInfo2 = new Return_Value_Info_t();
        IDpsdkCore.DPSDK_LoadDGroupInfo(WPApp.instance.getDpsdkHandle(), rvInfo2, 10000);
    }

    private void logOut() {
        IDpsdkCore.DPSDK_Logout(WPApp.instance.getDpsdkHandle(), 30000);
    }

    /**
     * If the response's server IP equals the IP the SDK is already logged into, the video screen
     * opens at once. Otherwise the current session is logged out and a login to the new server is
     * started, and the screen opens only from the success callback. The waiting dialog is
     * dismissed in the success branch, in the failure branch and on the direct path.
     */
    public void startVideo(VideoBean shuiQinBean) {
        WaitingDialog dialog = new WaitingDialog(getContext());
        dialog.showInfo("加载中");
        if (shuiQinBean.getServer().getIp().equals(VideoCoreLoginUtils.loginIP)) {
            start(VideoMonitorDetailsUrlFM.newInstance(selectStation.getStnm(), selectStation.getStcd()));
            dialog.dismiss();
        } else {
            // 先退出登录，然后登录其他ip
            logOut();
            VideoCoreLoginUtils videoCoreLoginUtils = new VideoCoreLoginUtils(getContext(), new VideoCoreLoginUtils.VideoLoginListener() {
                @Override
                public void onSeccuss() {
                    // 登录成功 加载组信息
                    initIDpsdkCore();
                    start(VideoMonitorDetailsUrlFM.newInstance(selectStation.getStnm(), selectStation.getStcd()));
                    dialog.dismiss();
                }

                @Override
                public void onFail(int result) {
                    logOut();
                    Toast.makeText(_mActivity, "视频连接失败,请检查您的网络后重试", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            // The port arrives as a string and is parsed with Integer.valueOf, so it must hold a
            // plain integer.
            videoCoreLoginUtils.login(shuiQinBean.getServer().getIp(), Integer.valueOf(shuiQinBean.getServer().getPort()), shuiQinBean.getServer().getUser(), shuiQinBean.getServer().getPassword());
        }
    }

    // 站所
    public void getZhanSuo() {
        OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/getDwList.do").tag(tag)//
                .execute(new DialogCallback<ZhanSuoBean>(getActivity(), ZhanSuoBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ZhanSuoBean zhanSuoBean, Request request, @Nullable Response response) {
                        // The spinner adapter is rebuilt from the fresh rows on each response.
                        mZhanSuoBeanRows = zhanSuoBean.getRows();
                        mZhanSuoSpinnerAdapter = new ZhanSuoSpinnerAdapter(getActivity(), mZhanSuoBeanRows);
                        stationSelect.setAdapter(mZhanSuoSpinnerAdapter);

                        // The stored user's dwid picks the matching row. If no row matches, the
                        // spinner keeps its default position.
                        String userDwid = SharedPreferencesUtils.getObject("USER", UserBean.class).getDwid();
                        for (int i = 0; i < mZhanSuoBeanRows.size(); i++) {
                            ZhanSuoBean.RowsBean row = mZhanSuoBeanRows.get(i);
                            if (userDwid.equals(row.getDwid())) {
                                stationSelect.setSelection(i);
                                break;
                            }
                        }
                    }
                });
    }

    // 测站
    public void getCeZhan(String id) {
        OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/getStcdList.do").tag(tag)//
                .params("dwid", id)//
                .execute(new DialogCallback<CeZhanBean>(getActivity(), CeZhanBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, CeZhanBean ceZhanBean, Request request, @Nullable Response response) {
                        ceZhanBeanRows = ceZhanBean.getRows();
                        if ((ceZhanBeanRows != null) && (ceZhanBeanRows.size() > 0)) {
                            // lowDistance returns 0 while there is no location fix, so the first
                            // station is used until the location callback picks again.
                            int selectPosition = lowDistance();
                            selectStation = ceZhanBeanRows.get(selectPosition);

                            getZhenDianShuiWei(selectStation.getStcd(), selectStation.getZdlb());

                            // The strip adapter is created only once. Later lists swap its data
                            // and clear the level list, so that rows of the previous station are
                            // not shown while the new station's rows load.
                            if (mMyHorizontalListAdapter != null) {
                                mMyHorizontalListAdapter.setCeZhanBeanRows(ceZhanBeanRows);
                                mMyHorizontalListAdapter.setSelectPosition(selectPosition);
                                if (mReportWarterListAdapter != null) {
                                    mReportWarterListAdapter.setList(new ArrayList<>());
                                }
                            } else {
                                mMyHorizontalListAdapter = new MyHorizontalRecycleAdapter(getContext(), ceZhanBeanRows);
                                mMyHorizontalListAdapter.selectPosition = selectPosition;
                                recyclerView.setAdapter(mMyHorizontalListAdapter);
                                mMyHorizontalListAdapter.setOnItemClickListener(new MyHorizontalRecycleAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // 请求水情信息
                                        if (ceZhanBeanRows.size() > position) {
                                            selectStation = ceZhanBeanRows.get(position);
                                            getZhenDianShuiWei(selectStation.getStcd(), selectStation.getZdlb());
                                        }
                                    }

                                    @Override
                                    public void onItemLongClick(int position) {

                                    }
                                });
                            }
                        } else {
                            // With no stations, the strip gets the empty or null rows, and
                            // selectStation keeps whatever it held before.
                            if (mMyHorizontalListAdapter != null) {
                                mMyHorizontalListAdapter.setCeZhanBeanRows(ceZhanBeanRows);
                                if (mReportWarterListAdapter != null) {
                                    mReportWarterListAdapter.setList(new ArrayList<>());
                                }
                            }
                            Toast.makeText(_mActivity, "当前站所下没有测站", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 初始化定位程序
     */
    public void initLocation() {
        locationOption = new LocationOption(getContext(), new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping here makes location a single fix: only the first callback is used.
                locationOption.stopLocation();
                // A server error shows the location dialog. A GPS or network fix stores latitude,
                // longitude and address as strings. Any other type shows a toast with the numeric
                // type, and the stored coordinates stay as they were.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    LocationOption.showLocationDialog(getContext());
                } else if (location.getLocType() == BDLocation.TypeGpsLocation || BDLocation.TypeNetWorkLocation == location.getLocType()) {
                    mLat = String.valueOf(location.getLatitude());
                    mLongt = String.valueOf(location.getLongitude());
                    address = location.getAddrStr();
                } else {
                    Toast.makeText(_mActivity, "定位失败请确认是否开启定位权限" + location.getLocType(), Toast.LENGTH_SHORT).show();
                }


                // Covers a fix that arrives after the stations have loaded. The nearest station is
                // recomputed, and levels are reloaded only when it is a different object from the
                // current selection.
                if (mMyHorizontalListAdapter != null && ceZhanBeanRows != null && !ceZhanBeanRows.isEmpty()) {
                    int selectPosition = lowDistance();
                    if (ceZhanBeanRows.get(selectPosition) != selectStation) {
                        selectStation = ceZhanBeanRows.get(selectPosition);
                        getZhenDianShuiWei(selectStation.getStcd(), selectStation.getZdlb());
                        mMyHorizontalListAdapter.setSelectPosition(selectPosition);
                        mMyHorizontalListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        locationOption.startLocation();
    }

    // 得到距离最小的测站的位置
    public int lowDistance() {
        // Linear scan in which the first station sets the starting minimum. The strict comparison
        // keeps the earliest index on ties. For example, distances of 500, 200 and 800 give index
        // 1, and 300, 300 give index 0.
        double minDistance = 0;
        CoordinateConverter converter = new CoordinateConverter();
        int selectPosition = 0;
        // Without a fix the loop is skipped and index 0 is returned. Station coordinates are
        // stored as strings (lttd, lgtd) and are parsed with Double.valueOf.
        if ((mLongt != null) && (mLat != null)) {
            for (int i = 0; i < ceZhanBeanRows.size(); i++) {
                String lgtd = ceZhanBeanRows.get(i).getLgtd();
                String lttd = ceZhanBeanRows.get(i).getLttd();
                // 默认的不准确
                LatLng sourceLatLng = new LatLng(Double.valueOf(lttd), Double.valueOf(lgtd));
                // 百度坐标转换
                LatLng desLatlng = converter.from(CoordinateConverter.CoordType.GPS).coord(sourceLatLng).convert();
                if (i == 0) {
                    // Distance from the converted station point to the device's last stored
                    // coordinates, as computed by Baidu's DistanceUtil.
                    minDistance = DistanceUtil.getDistance(desLatlng, new LatLng(Double.valueOf(mLat), Double.valueOf(mLongt)));
                    selectPosition = i;
                } else {
                    // 得到距离
                    double distance = DistanceUtil.getDistance(desLatlng, new LatLng(Double.valueOf(mLat), Double.valueOf(mLongt)));
                    if (minDistance > distance) {
                        minDistance = distance;
                        selectPosition = i;
                    }
                }
            }
        }
        return selectPosition;
    }

    // 整点水位
    /**
     * @param stcd 测站編碼
     * @param type 测站类别
     */
    public void getZhenDianShuiWei(String stcd, String type) {
        // Each response builds a new list adapter, so the edit listener below is attached again on
        // every load.
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/getzdzdsw.do").tag(tag)//
                .params("stcd", stcd).params("type", type)//
                .execute(new DialogCallback<ZhenDianShuiWeiBean>(getActivity(), ZhenDianShuiWeiBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ZhenDianShuiWeiBean shuiWeiBean, Request request, @Nullable Response response) {
                        mRows = shuiWeiBean.getRows();
                        mReportWarterListAdapter = new ReportWarterListAdapter(getContext(), mRows);
                        pullListView.setAdapter(mReportWarterListAdapter);
                        refreshLayout.refreshFinish(true);

                        // With empty rows, waterTime keeps its previous value.
                        if (mRows.size() > 0) {
                            waterTime = mRows.get(0).getTm() + ":00";
                        }
                        mReportWarterListAdapter.setOnEditClickListener(new ReportWarterListAdapter.OnEditClickListener() {
                            @Override
                            public void clicks(String time) {
                                waterTime = time + ":00";
                                // On the first click initReportDialog creates and shows the
                                // dialog, and on later clicks the existing one is shown again. The
                                // time is set after either path, so both get it.
                                if (dialog == null) {
                                    initReportDialog();
                                } else {
                                    dialog.show();
                                }
                                dialog.setWaterTime(waterTime);
                            }
                        });
                    }
                });
    }

    /**
     * Creates and shows the report dialog and wires its buttons. Voice asks for the audio
     * permission (request code 222) and shows the recognizer dialog with
     * mRecognizerDialogListener. Report runs the check step with the selected station and the
     * current waterTime.
     */
    private void initReportDialog() {
        dialog = new ReportWaterDialog(getContext());
        dialog.show();
        dialog.setOnReportBtnClickListener(new ReportWaterDialog.ReportBtnClickListener() {
            @Override
            public void voiceClick() {
                requestPermission(new String[]{Manifest.permission.RECORD_AUDIO,}, 222);
                mIatDialog.setListener(mRecognizerDialogListener);
                mIatDialog.show();
            }

            @Override
            public void reportClick() {
                getJianCe(selectStation.getZdlb(), selectStation.getStcd(), selectStation.getStnm(), waterTime);
            }
        });
    }

    /**
     * First of two report steps. With a value entered, the check request is sent and the server's
     * message is shown in a confirm dialog whose right button runs getShangBao. With an empty
     * value, a toast asks for it instead.
     */
    public void getJianCe(String type, String stcd, String stnm, String time) {
        String waterNum = dialog.getWaterNum();
        if ((dialog != null) && !waterNum.equals("")) {
            OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/getSwsbCheck.do").tag(tag)//
                    .params("type", type).params("stcd", stcd).params("stnm", stnm).params("time", time)//
                    .params("sw", dialog.getWaterNum())//
                    .execute(new DialogCallback<MessageBean>(getActivity(), MessageBean.class, "加载中") {
                        @Override
                        public void onResponse(boolean isFromCache, MessageBean messageBean, Request request, @Nullable Response response) {
                            String msg = messageBean.getMsg();
                            // 弹出对话框
                            WaterUploadDialog dialog = new WaterUploadDialog(getContext());
                            dialog.show();
                            dialog.setContentText(msg);
                            dialog.setRightButtonText("提交");
                            dialog.setLeftButtonText("取消");
                            dialog.setOnButtonClickListener(new WaterUploadDialog.OnButtonClickListener() {
                                @Override
                                public void leftButtonClick() {

                                }

                                @Override
                                public void rightButtonClick() {
                                    // waterTime is read when the confirm button is pressed, not
                                    // taken from the time argument of getJianCe.
                                    getShangBao(selectStation.getZdlb(), selectStation.getStcd(), selectStation.getStnm(), waterTime);
                                }
                            });
                        }
                    });
        } else {
            Toast.makeText(getContext(), "请填写水位", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Device coordinates and address from the location callback, sent with each save. They stay
     * null until a GPS or network fix arrives.
     */
    private String mLat;
    private String mLongt;
    private String address;

    /**
     * Checks that a value is entered again, then sends it with the station codes, the hour, the
     * coordinates and the stored user's id. On success it closes the report dialog, reloads the
     * levels and lowers the station's num by one (for example "3" becomes "2") so the strip
     * redraws the new count.
     */
    public void getShangBao(String type, String stcd, String stnm, String time) {
        String userid = SharedPreferencesUtils.getObject("USER", UserBean.class).getUserid();
        if (dialog.getWaterNum().equals("")) {
            Toast.makeText(getContext(), "请填写水位", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/saveSwsb.do").tag(tag) //
                .params("type", type).params("stcd", stcd).params("stnm", stnm).params("time", time)//
                .params("sw", dialog.getWaterNum())//
                .params("lat", mLat)  //纬度
                .params("lon", mLongt) //经度
                .params("userid", userid) //用户编号
                .params("location", address) //定位地址
                .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        Toast.makeText(getContext(), "上报成功", Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        getZhenDianShuiWei(selectStation.getStcd(), selectStation.getZdlb());
                        if (!TextUtils.isEmpty(selectStation.getNum())) {
                            selectStation.setNum(Integer.valueOf(selectStation.getNum()) - 1 + "");
                            mMyHorizontalListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Cancels the tagged requests and stops location before the views are unbound, so that
     * callbacks arriving later are less likely to reach views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(tag);
        locationOption.stopLocation();
        ButterKnife.unbind(this);
    }

    /**
     * Shared by the recognizer and its dialog. Any code other than success shows a short toast.
     */
    InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                OkToast.showShort("语音听写初始化失败!!!");
            }
        }
    };

    // 语音识别
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;

    /**
     * Parameters are set on mIat. The dialog that voiceClick shows is the separate mIatDialog
     * object built here with the same init listener.
     */
    private void radioInit() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        // 交互动画
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);

        // 设置参数
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");  //去掉语音识别标点符号
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");  // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000"); // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
    }

    /**
     * Digits, an optional dot, then optional digits. "12.5" matches as a whole, "7" matches, and
     * "3." matches including the dot.
     */
    private final String patter = "\\d+\\.?\\d*";
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Only the first numeric match in the recognized text is kept. For "12 and 13" the
            // water value becomes "12". Text with no digits leaves the dialog unchanged, and each
            // result that holds a number overwrites the previous one.
            String text = JsonParser.printResult(results);
            Pattern p = Pattern.compile(patter);
            Matcher m = p.matcher(text);
            if (m.find()) {
                String water = m.group().trim();
                if (dialog != null) {
                    dialog.setWaterNum(water);
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // After one second, message 1 closes the recognizer dialog and shows a "no result"
            // toast.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment. Message 1 comes from the speech error path, and message 2 shows the location
     * dialog.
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
                    break;
            }
        }
    };
}
