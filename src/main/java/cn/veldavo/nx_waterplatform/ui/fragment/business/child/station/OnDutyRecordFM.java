/*
 * Shows a station's duty-record list for a time range and lets the user add text, picture, voice
 * or video records to it. The arguments give the title and an optional range, and init builds the
 * default range and loads the list through requestData. The radio group, the drawer's filter tags
 * and its time pickers set dataType, lookUser, startDate and endDate, which every later
 * requestData call reads. Media is captured into files under external storage, and the path is
 * handed to the open send dialog. On confirm, updataFile or updataText posts the record with the
 * last location fix, then reloads the list with the current dataType.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.JDTagAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.DetailMessageBean;
import cn.veldavo.nx_waterplatform.bean.DutyRecordBean;
import cn.veldavo.nx_waterplatform.bean.ImportantLevelBean;
import cn.veldavo.nx_waterplatform.bean.ProjectStageBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.activity.VideoOkActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.OnDutyRecordAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendImageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendMessageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendVideoDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendVoiceDialog;
import cn.veldavo.nx_waterplatform.utils.CompressImageUtils;
import cn.veldavo.nx_waterplatform.utils.LocationOption;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.czt.mp3recorder.MP3Recorder;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 值班记录
 */
public class OnDutyRecordFM extends SwipeBackFragment implements RadioGroup.OnCheckedChangeListener, OnTagSelectListener {

    /**
     * Request code used for every permission request made here, both the batch in init and the
     * single requests in startLuYin.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORDER = 1;
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.all_btn)
    RadioButton allBtn;
    @Bind(R.id.rb_xcjl)
    RadioButton rbXcjl;
    @Bind(R.id.rb_jsjl)
    RadioButton rbJsjl;
    @Bind(R.id.rb_swjl)
    RadioButton rbSwjl;
    @Bind(R.id.cfm_rg)
    RadioGroup cfmRg;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.gridType)
    FlowTagLayout gridType;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.cancel_drawer)
    TextView cancelDrawer;
    @Bind(R.id.submit_drawer)
    TextView submitDrawer;
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @Bind(R.id.luYin)
    ImageView luYin;
    @Bind(R.id.tuPian)
    ImageView tuPian;
    @Bind(R.id.paiZhao)
    ImageView paiZhao;
    @Bind(R.id.shiPin)
    ImageView shiPin;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.bottomLayout)
    FrameLayout bottomLayout;
    /**
     * Values read from the arguments in onCreate; init falls back to the current local day when
     * either time string is empty or does not parse.
     */
    String title;
    OnDutyRecordAdapter adapter;
    SendImageDialog imageDialog;
    SendVideoDialog videoDialog;
    SendVoiceDialog voiceDialog;
    TimePickerView timePickerView;
    /**
     * Two tags, "all" and "mine"; the selected tag's id becomes lookUser.
     */
    JDTagAdapter<ProjectStageBean.Stage> gridTypeAdatper;
    /**
     * Last location fix, filled by the listener in init and sent with every upload; these stay
     * unset until the first fix arrives.
     */
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Level list loaded once in init; every sendXxxMessage method does nothing until it has
     * arrived.
     */
    ImportantLevelBean importantLevelBean;
    /**
     * lookUser is sent as the userid filter in requestData; an empty string is what the "all" tag
     * carries.
     */
    private String userId, lookUser = "";
    /**
     * The list given to the adapter on the first load; later loads clear and refill this same
     * object so the adapter sees the new rows.
     */
    private List<DutyRecordBean.RowsBean> recordBean;
    /**
     * The query range, formatted as yyyy-MM-dd HH:mm:ss in requestData; the time pickers change
     * them, but the list only reloads on the next requestData call.
     */
    Date startDate, endDate;
    String startTimeStr, endTimeStr;
    /**
     * Selectors for getFilePath that pick the file extension: .mp3, .mp4 or .jpg.
     */
    int VOICE = 88, VIDEO = 99, PICTURE = 77;
    /**
     * Path of the recorded video, set from the EventBus event in receverVideoPath.
     */
    String videoPath;
    private String luYinFileName;
    private MP3Recorder mp3Recorder;
    /**
     * Target of the camera or the picture chosen from the album; updataFile sends it when the
     * image dialog is confirmed.
     */
    private String pictureFilePath;
    /**
     * Request codes that onActivityResult uses to tell a camera shot from an album pick.
     */
    private final int CANMER_PIC = 166;          //拍照标识
    private final static int SELECT_PICTURE = 2; //相册标识
    /**
     * Waiting dialog shown while a camera image is written; updataImage keeps polling only while
     * it is showing.
     */
    WaitingDialog dialog;
    private LocationOption locationOption;


    public OnDutyRecordFM() {

    }

    /**
     * Both time strings must use the yyyy-MM-dd HH:mm:ss pattern that init parses; any other value
     * makes the list show the current local day.
     */
    public static OnDutyRecordFM newInstance(String title, String staTime, String endTime) {
        Bundle args = new Bundle();
        OnDutyRecordFM fragment = new OnDutyRecordFM();
        args.putString("TITLE", title);
        args.putString("start_time", staTime);
        args.putString("end_time", endTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            startTimeStr = args.getString("start_time");
            endTimeStr = args.getString("end_time");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_on_duty_record, container, false);
        // Views must be bound before init, which sets the title, listeners and text on them.
        ButterKnife.bind(this, view);
        init();
        // Registers for the String event that carries the recorded video path; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    public void init() {
        titleBar.setTitle(title);                //标题
        cfmRg.setOnCheckedChangeListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // If either bound is missing, the range becomes the current local day, 00:00:00 to
        // 23:59:59.
        if ((TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr))) {    //时间不符合条件  则显示当天时间
            Date date = new Date();//取时间
            // Adding the zone offset to the UTC millis and taking the remainder by 86,400,000
            // gives the millis since local midnight, and subtracting that gives local midnight.
            // For example, at 10:30:00 in a +8h zone the remainder is 37,800,000, so start is now
            // minus 10.5 hours.
            Long startLong = date.getTime() - (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) % (24 * 60 * 60 * 1000);  //获取当天(本地时间)0时0分0秒的毫秒数
            // One day minus one second, so the range ends at 23:59:59 of the same local day.
            Long endLong = startLong + 24 * 60 * 60 * 1000 - 1000;
            startDate = new Date(startLong);
            endDate = new Date(endLong);
        } else {
            // Only a successful parse writes the strings into the drawer fields; on failure the
            // fields keep their layout text while the range falls back to today.
            try {
                startDate = format.parse(startTimeStr);
                endDate = format.parse(endTimeStr);
                startTime.setText(startTimeStr);
                endTime.setText(endTimeStr);
            } catch (ParseException e) {
                Date date = new Date();//取时间
                Long startLong = date.getTime() - (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) % (24 * 60 * 60 * 1000);  //获取当天(本地时间)0时0分0秒的毫秒数
                Long endLong = startLong + 24 * 60 * 60 * 1000 - 1000;
                startDate = new Date(startLong);
                endDate = new Date(endLong);
            }
        }
        // The stored user must exist here; userId is needed by initFlowView's "mine" tag and by
        // every upload.
        userId = SharedPreferencesUtils.getObject("USER", UserBean.class).getUserid();
        // First load uses the "all" type, which matches the all_btn case in onCheckedChanged.
        requestData("");

        String[] permissions = new String[]{Manifest.permission.CAMERA,                 //相机
                Manifest.permission.ACCESS_FINE_LOCATION,       //GPS
                Manifest.permission.ACCESS_COARSE_LOCATION,     //网络定位
                Manifest.permission.RECORD_AUDIO,               //录音
                Manifest.permission.WRITE_EXTERNAL_STORAGE};    //设备存储
        // Asks for everything the capture features need at once; the result is not checked here,
        // and startLuYin checks its two permissions again before recording.
        requestPermission(permissions, MY_PERMISSIONS_REQUEST_RECORDER);

        //请求重要等级数据
        OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/getLevel.do")
                .execute(new DialogCallback<ImportantLevelBean>(getContext(), ImportantLevelBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ImportantLevelBean importantLevelBean, Request request, @Nullable Response response) {
                        OnDutyRecordFM.this.importantLevelBean = importantLevelBean;
                    }
                });
        //请求位置
        locationOption = new LocationOption(getContext(), new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                latitude = String.valueOf(bdLocation.getLatitude());
                longitude = String.valueOf(bdLocation.getLongitude());
                address = bdLocation.getAddrStr();
                locationOption.stopLocation();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        // The search icon toggles the right-hand filter drawer.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_search) {
            @Override
            public void performAction(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        initFlowView();
    }

    //初始化查看范围标签（所有/我的）
    public void initFlowView() {
        ProjectStageBean.Stage me = new ProjectStageBean.Stage();
        lookUser = "";
        me.setId(userId);
        me.setJdnm("查看我的");

        ProjectStageBean.Stage other = new ProjectStageBean.Stage();
        other.setId("");
        other.setJdnm("查看所有");

        List<ProjectStageBean.Stage> stages = new ArrayList<>();
        stages.add(other);
        stages.add(me);
        gridType.setTagCheckedMode(1);
        gridTypeAdatper = new JDTagAdapter<ProjectStageBean.Stage>(getActivity());
        gridType.setAdapter(gridTypeAdatper);
        gridType.setOnTagSelectListener(this);
        gridTypeAdatper.setDatas(stages);
    }

    //开始录音
    public void startLuYin() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORDER);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_RECORDER);
        } else {
            luYinFileName = getFilePath(VOICE);
            mp3Recorder = new MP3Recorder(new File(luYinFileName));
            try {
                mp3Recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //停止录音
    public void stopLuYin() {
        // Only a recorder that was created can be stopped; the finished file path is then handed
        // to the voice dialog, whose confirm sends luYinFileName.
        if (mp3Recorder != null) {
            mp3Recorder.stop();
            voiceDialog.setUrl(luYinFileName);
        }
    }

    //获取文件的名字
    public String getFilePath(int type) {
        String filePath = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String files = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shengtang";
            File file = new File(files);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (type == VIDEO)
                filePath = files + "/" + getNumber() + ".mp4";
            else if (type == VOICE)
                filePath = files + "/" + getNumber() + ".mp3";
            else if (type == PICTURE)
                filePath = files + "/" + getNumber() + ".jpg";
        }
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        // If the random name already exists, that file is reused rather than a new one being
        // created.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("TAT", "filname = " + filePath);
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * A random non-negative int below Integer.MAX_VALUE, used as the file name stem.
     */
    public String getNumber() {
        Random random = new Random();
        String number = "" + random.nextInt(Integer.MAX_VALUE);
        return number;
    }

    //等待图片写入
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updataImage();
        }
    };

    /**
     * The camera writes the file after returning, so this polls every 100 ms until the file exists
     * with content, then passes the path to the image dialog and closes the waiting dialog. The
     * path is set whether compression succeeds or not.
     */
    public void updataImage() {
        File file = new File(pictureFilePath);
        if (file.exists() && file.length() > 0) {
            if (CompressImageUtils.compressImage(pictureFilePath)) {
                imageDialog.setUrl(pictureFilePath);
            } else {
                imageDialog.setUrl(pictureFilePath);
            }
            if (dialog != null) dialog.dismiss();
        } else if (dialog.isShowing()) {
            imgHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; startCanmer already set pictureFilePath, so only the wait for
        // the write starts here.
        if ((requestCode == CANMER_PIC) && (resultCode == -1)) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("图片保存中");
            imgHandler.sendEmptyMessageDelayed(0, 100);
        } else if (requestCode == SELECT_PICTURE && data != null) {
            List<SelectImageBean> list = (List<SelectImageBean>) data.getSerializableExtra("picture_result");
            if (list != null && list.size() > 0) {
                pictureFilePath = list.get(0).getUri();
                imageDialog.setUrl(pictureFilePath);
            }
        }
    }

    //等待视频写入
    Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updataVideo();
        }
    };

    /**
     * Receives the recorded video path posted on EventBus, since the recorder screen is a separate
     * activity.
     */
    @Subscribe
    public void receverVideoPath(String videoPath) {
        this.videoPath = videoPath;
        updataVideo();
    }

    /**
     * Polls every 200 ms until the video file has content, then gives the path to the video
     * dialog.
     */
    public void updataVideo() {
        File file = new File(videoPath);
        if (file.exists() && file.length() > 0) {
            videoDialog.setUrl(videoPath);
            if (dialog != null) dialog.dismiss();
        } else {
            videoHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * Records a 360x480 clip of 1.5 to 6 seconds at 20 fps and 600 kbps. The recorder reports to
     * VideoOkActivity when it finishes.
     */
    public void startShipin() {
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)                  //是否全屏
                .smallVideoWidth(360)               //视频宽
                .smallVideoHeight(480)              //视频高
                .recordTimeMax(6 * 1000)            //最大录制时间
                .recordTimeMin((int) (1.5 * 1000))  //最短录制时间
                .maxFrameRate(20)                   //视频帧率
                .videoBitrate(600000)               //视频的比特率
                .captureThumbnailsTime(1)           //截取第一秒
                .build();
        MediaRecorderActivity.goSmallVideoRecorder(getActivity(), VideoOkActivity.class.getName(), config);
    }

    /**
     * On Wi-Fi it records at once; on mobile data it records only after the dialog's right button
     * is pressed. With no such network it returns false and nothing starts.
     */
    public boolean isWifiOr4G() {
        boolean result = true;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            startShipin();
        } else if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setOnButtonClickListener(new CustomDialog.OnButtonClickListener() {
                @Override
                public void leftButtonClick() {

                }

                @Override
                public void rightButtonClick() {
                    startShipin();
                }
            });
            dialog.show();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Stops silently if getFilePath gives null, for example when storage is not mounted.
     */
    public void startCanmer() {
        pictureFilePath = getFilePath(PICTURE);
        if (pictureFilePath == null) {
            return;
        }
        Uri uri = Uri.fromFile(new File(pictureFilePath));
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pictureFilePath);
            uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(getImageByCamera, CANMER_PIC);
    }

    //上传数据
    public void updataFile(String url, int type, String level) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // A null path means nothing was captured or chosen, or getFilePath failed, so the user is
        // told to pick the file again.
        if (url != null) {
            File file = new File(url);
            Log.e("TAT", file.getAbsolutePath());
            OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/zbjsFileSave.do")
                    .tag(this)
                    .params("file", file)
                    .params("tm", format.format(new Date()))
                    .params("level", level)
                    .params("ftype", String.valueOf(type))
                    .params("userid", userId)
                    .params("address", address)
                    .params("latitude", latitude)
                    .params("longitude", longitude)
                    .execute(new DialogCallback<BaseBean>(getActivity(), (Type) DetailMessageBean.class, "正在上传") {
                        @Override
                        public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                            requestData(dataType);
                            Toast.makeText(getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(_mActivity, "系统异常,请重新选择文件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same endpoint and fields as updataFile, but the content is sent in place of a file.
     */
    public void updataText(String level, String content) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/zbjsFileSave.do")
                .tag(this)
                .params("content", content)
                .params("tm", format.format(new Date()))
                .params("level", level)
                .params("ftype", "0")
                .params("userid", userId)
                .params("address", address)
                .params("latitude", latitude)
                .params("longitude", longitude)
                .execute(new DialogCallback<BaseBean>(getActivity(), (Type) DetailMessageBean.class, "正在上传") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        requestData(dataType);
                        Toast.makeText(getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //请求数据
    private String dataType = "";

    /**
     * Type filters the record kind, where an empty string is the "all" button. The query also
     * takes the user's dwid, lookUser and the startDate to endDate range.
     */
    public void requestData(String type) {
        String dwid = SharedPreferencesUtils.getObject("USER", UserBean.class).getDwid();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        String sTime = format.format(startDate);
        String eTime = format.format(endDate);
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/getAllInfo.do")
                .tag(this)
                .params("dwid", dwid)
                .params("type", type)
                .params("userid", lookUser)
                .params("tm1", sTime)
                .params("tm2", eTime)
                .execute(new DialogCallback<DutyRecordBean>(getContext(), DutyRecordBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, DutyRecordBean bean, Request request, @Nullable Response response) {
                        // The first response creates the adapter with the response's own list;
                        // later responses reuse that list, since the adapter holds it.
                        if (adapter == null) {
                            recordBean = bean.getRows();
                            adapter = new OnDutyRecordAdapter(getContext(), recordBean);
                            recyclerView.setAdapter(adapter);
                        } else {
                            recordBean.clear();
                            recordBean.addAll(bean.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.all_btn:
                dataType = "";
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_swjl:
                dataType = "2";
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.rb_jsjl:
                dataType = "1";
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_xcjl:
                dataType = "0";
                bottomLayout.setVisibility(View.GONE);
                break;
        }
        requestData(dataType);
    }

    @OnClick({R.id.start_time, R.id.end_time, R.id.cancel_drawer, R.id.submit_drawer,
            R.id.luYin, R.id.tuPian, R.id.shiPin, R.id.paiZhao})
    public void clicks(View view) {
        // Each button press starts a new location fix, so the coordinates sent later come from
        // after this click.
        locationOption.startLocation();
        switch (view.getId()) {
            case R.id.start_time:
                // One picker is shared by both fields; its listener is replaced on each open, so a
                // selection goes to whichever field opened it.
                if (timePickerView == null) {
                    timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                }
                timePickerView.show();
                timePickerView.setTime(startDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        startTime.setText(time);
                    }
                });
                break;
            case R.id.end_time:
                if (timePickerView == null) {
                    timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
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
                        endTime.setText(time);
                    }
                });
                break;
            case R.id.cancel_drawer:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            // Applies the chosen range and the selected "all"/"mine" tag, which only take effect
            // on this reload.
            case R.id.submit_drawer:
                requestData(dataType);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.luYin:
                sendVoiceMessage();
                break;
            case R.id.tuPian:
                sendImageMessage();
                break;
            case R.id.paiZhao:
                sendTextMessage();
                break;
            case R.id.shiPin:
                sendVideoMessage();
                break;
        }
    }

    /**
     * A new dialog each time, kept in the field so camera and album results in onActivityResult
     * can set its image.
     */
    public void sendImageMessage() {
        if (importantLevelBean != null) {
            imageDialog = new SendImageDialog(getContext());
            imageDialog.show();
            imageDialog.setImportantBean(importantLevelBean);
            imageDialog.setListener(new SendImageDialog.SureBtnClickListener() {
                @Override
                public void click(String level, String content) {
                    updataFile(pictureFilePath, 1, level);
                }

                @Override
                public void cameraClick() {
                    startCanmer();
                }

                @Override
                public void selectPictureClick() {
                    //相册选择跳转
                    Intent intent = new Intent(getActivity(), SelectPictrueActivity.class);
                    intent.putExtra("picture_select_num", 1);
                    startActivityForResult(intent, SELECT_PICTURE);
                }
            });
        }
    }

    /**
     * Kept in videoDialog so updataVideo can hand it the path once the recorded file is written.
     */
    public void sendVideoMessage() {
        if (importantLevelBean != null) {
            videoDialog = new SendVideoDialog(getContext());
            videoDialog.show();
            videoDialog.setImportantBean(importantLevelBean);
            videoDialog.setListener(new SendVideoDialog.SureBtnClickListener() {
                @Override
                public void click(String level, String content) {
                    updataFile(videoPath, 2, level);
                }

                @Override
                public void startVideo() {
                    isWifiOr4G();
                }
            });
        }
    }

    /**
     * Kept in voiceDialog so stopLuYin can set the recorded file; its start and stop buttons drive
     * the recorder.
     */
    public void sendVoiceMessage() {
        if (importantLevelBean != null) {
            voiceDialog = new SendVoiceDialog(getContext());
            voiceDialog.show();
            voiceDialog.setImportantBean(importantLevelBean);
            voiceDialog.setListener(new SendVoiceDialog.SureBtnClickListener() {
                @Override
                public void click(String level, String content) {
                    updataFile(luYinFileName, 3, level);

                }

                @Override
                public void onStart() {
                    startLuYin();
                }

                @Override
                public void onStop() {
                    stopLuYin();
                }
            });
        }
    }

    /**
     * Uses a local dialog, since no capture step has to reach it later; empty content is refused
     * before any request is made.
     */
    public void sendTextMessage() {
        if (importantLevelBean != null) {
            SendMessageDialog dialog = new SendMessageDialog(getContext());
            dialog.show();
            dialog.setImportantBean(importantLevelBean);
            dialog.setListener(new SendMessageDialog.SureBtnClickListener() {
                @Override
                public void click(String level, String content) {
                    if (content.length() <= 0) {
                        Toast.makeText(getContext(), "请先编写文本记录", Toast.LENGTH_LONG).show();
                    } else {
                        updataText(level, content);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
        switch (parent.getId()) {
            case R.id.gridType:
                lookUser = gridTypeAdatper.getItem(positoin).getId();
                break;
        }
    }
}
