/*
 * Lets a user on a patrol trace add text, photo, voice and video entries and lists the entries
 * uploaded since the trace began. The trace start time, address and coordinates arrive as fragment
 * arguments and go with every upload. init loads the level list; each bottom button opens its send
 * dialog only once that list has arrived. Capture steps store their output path in a field
 * (pictureFilePath, luYinFileName, videoPath), and the dialog's confirm button uploads that path
 * through updataFile, or the typed text through updataText. A successful upload reloads the list
 * through requestData. The video path comes in as an EventBus String event, and photo and video
 * files are polled through Handlers until they are written.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.Manifest;
import android.app.Activity;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.DetailMessageBean;
import cn.veldavo.nx_waterplatform.bean.ImportantLevelBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.TraceDutyBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.activity.VideoOkActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendImageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendMessageDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendVideoDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter.SendVoiceDialog;
import cn.veldavo.nx_waterplatform.utils.CompressImageUtils;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;

import com.czt.mp3recorder.MP3Recorder;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UploadTraceMessageFM extends SwipeBackFragment {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.paiZhao)
    ImageView paiZhao;
    @Bind(R.id.luYin)
    ImageView luYin;
    @Bind(R.id.tuPian)
    ImageView tuPian;
    @Bind(R.id.shiPin)
    ImageView shiPin;
    @Bind(R.id.bottomLayout)
    FrameLayout bottomLayout;
    /**
     * Replaced with a new adapter on every requestData response, never updated in place.
     */
    OnTraceMessageAdapter adapter;
    /**
     * Null until the getLevel response arrives; every send dialog method does nothing while it is
     * null.
     */
    ImportantLevelBean importantLevelBean;

    /**
     * Waiting dialog created for each camera result; updataImage stops polling once it is
     * dismissed, and updataVideo also dismisses whatever instance it holds.
     */
    WaitingDialog dialog;

    /**
     * The same request code is used for every permission request made here.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORDER = 1;

    String traceStartTime;
    String address;
    /**
     * Boxed because newInstance takes Doubles, but onCreate always fills them from primitive
     * Bundle values.
     */
    Double latitude;
    Double longitude;

    /**
     * Recreated on each recording start; stopLuYin checks it for null, so stopping before any
     * start does nothing.
     */
    MP3Recorder mp3Recorder;
    /**
     * The dialog fields are replaced each time their send method runs, so capture results always
     * go to the most recently opened dialog.
     */
    SendImageDialog imageDialog;
    SendVideoDialog videoDialog;
    SendVoiceDialog voiceDialog;

    private static final int SELECT_PICTURE = 2;

    /**
     * File-type codes for getFilePath only; they are separate from the ftype codes 1, 2 and 3 sent
     * by updataFile.
     */
    int VOICE = 88;
    int VIDEO = 99;
    int PICTURE = 77;

    /**
     * Shared between capture and upload: the capture steps write these paths and the confirm
     * callbacks read them.
     */
    String pictureFilePath;
    String luYinFileName;
    String userId;
    String videoPath;

    /**
     * latitude and longtitued must not be null, because putDouble takes a primitive double and
     * auto-unboxing a null Double throws.
     */
    public static UploadTraceMessageFM newInstance(String startTime, String address, Double latitude, Double longtitued) {

        Bundle args = new Bundle();
        UploadTraceMessageFM fragment = new UploadTraceMessageFM();
        args.putString("trace_start_time", startTime);
        args.putString("address", address);
        args.putDouble("LATITUDE", latitude);
        args.putDouble("LONGTITUDE", longtitued);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the trace fields stay null and are sent as they are.
        if (bundle != null) {
            traceStartTime = bundle.getString("trace_start_time");
            address = bundle.getString("address");
            // Bundle.getDouble returns 0.0 when the key is absent.
            latitude = bundle.getDouble("LATITUDE");
            longitude = bundle.getDouble("LONGTITUDE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_upload_trace_msg, container, false);
        ButterKnife.bind(this, view);

        init();

        // Registered here and unregistered in onDestroyView, so video paths are only received
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    public void init() {
        titleBar.setTitle("巡查记录");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read before requestData on the next line, because that request sends userId.
        userId = SharedPreferencesUtils.getObject("USER", UserBean.class).getUserid();
        requestData();

        // Asks for camera, location, audio and storage together on open, so the capture actions
        // later usually find them granted.
        requestPermission(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, MY_PERMISSIONS_REQUEST_RECORDER);

        // The response is kept for the send dialogs; until it is set, the four bottom buttons have
        // no effect.
        OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/getLevel.do")
                .execute(new DialogCallback<ImportantLevelBean>(getContext(),ImportantLevelBean.class,"加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ImportantLevelBean importantLevelBean, Request request, @Nullable Response response) {
                        UploadTraceMessageFM.this.importantLevelBean = importantLevelBean;
                    }
                });

    }

    /**
     * Checks audio permission first, then storage, and requests only the first missing one, so
     * recording starts only on a call made after both are granted. An IOException from start is
     * only logged and leaves the new recorder in the field.
     */
    public void startLuYin() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                "android.permission.RECORD_AUDIO")
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{
                    Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORDER);
        } else if (ContextCompat.checkSelfPermission(getActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_RECORDER);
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

    public void stopLuYin() {
        // Only a started recorder is stopped; the finished file path is then given to the voice
        // dialog so it can be sent.
        if (mp3Recorder != null) {
            mp3Recorder.stop();
            voiceDialog.setUrl(luYinFileName);
        }
    }

    /**
     *  type: 表示文件类型  录音 录像 照片
     */
    public String getFilePath(int type) {
        // Builds a random file name in a shengtang folder on external storage and creates the file
        // empty. For example, type 99 gives <sd>/shengtang/<random>.mp4. It returns null when
        // storage is not mounted or the type is not one of 77, 88 or 99.
        String filename = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sd = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/shengtang";

            File sdFile = new File(sd);
            // The mkdirs result is ignored; if it fails, createNewFile below throws an
            // IOException, which is logged.
            if (!sdFile.exists()) {
                sdFile.mkdirs();
            }
            if (type == VIDEO) {
                filename = sd + "/" +  getNumber() + ".mp4";
            } else if (type == VOICE) {
                filename = sd + "/" + getNumber() + ".mp3";
            } else if (type == PICTURE) {
                filename = sd + "/" + getNumber() + ".jpg";
            }
        }
        if (filename == null) {
            return null;
        }
        File file = new File(filename);
        // If the random name already exists, that file is reused rather than a new name being
        // drawn.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("TAT", "filname = " + luYinFileName);
                e.printStackTrace();
            }
        }
        return filename;
    }


    /**
     * Returns a non-negative int between 0 and Integer.MAX_VALUE − 1 as decimal text; names are
     * random, not unique.
     */
    public String getNumber() {
        Random random = new Random();
        String number = "" + random.nextInt(Integer.MAX_VALUE);
        return number;
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the main
     * looper; each message re-runs updataImage.
     */
    Handler imgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            UploadTraceMessageFM.this.updataImage();
        }
    };

    /**
     * Polls for the camera's output because the result may arrive before the file is fully
     * written. Once the file has content, it is compressed and passed to the image dialog whatever
     * the compression result. While the waiting dialog shows, the check repeats every 100 ms.
     */
    public void updataImage() {
        File file = new File(pictureFilePath);
        if (file.exists()  && file.length() > 0) {
            if (CompressImageUtils.compressImage(pictureFilePath)) {
                imageDialog.setUrl(pictureFilePath);
            } else {
                imageDialog.setUrl(pictureFilePath);
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (dialog.isShowing()) {
            imgHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Request code for the camera intent started in startCanmer.
     */
    private final int CANMER_PIC = 166;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result counts only with RESULT_OK; it then shows the waiting dialog and starts
        // the 100 ms polling in updataImage.
        if (requestCode == CANMER_PIC && resultCode == Activity.RESULT_OK) {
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

    /**
     * With the default EventBus thread mode, this runs on the thread that posts the String, and
     * any String posted to the default bus is taken as the video path.
     */
    @Subscribe
    public void receverVideoPath(String videoPath) {
        this.videoPath = videoPath;
        updataVideo();
    }

    /**
     * Main-looper Handler that retries updataVideo.
     */
    Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UploadTraceMessageFM.this.updataVideo();
        }
    };

    /**
     * Retries every 200 ms until the video file exists with content; unlike updataImage, it does
     * not check the waiting dialog. The path then goes to the video dialog.
     */
    public void updataVideo() {
        File file = new File(videoPath);
        if (file.exists()  && file.length() > 0) {
            videoDialog.setUrl(videoPath);

            if (dialog != null) {
                dialog.dismiss();
            }

        } else {
            videoHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * Records at 360×480 for 1.5 to 6 seconds (1500 to 6000 ms) at up to 20 fps and 600000 bit/s,
     * and passes VideoOkActivity's class name to the recorder.
     */
    public void startShipin() {

        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(6 * 1000)
                .recordTimeMin((int) (1.5 * 1000))
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        MediaRecorderActivity.goSmallVideoRecorder(getActivity(), VideoOkActivity.class.getName(), config);
    }

    /**
     * On Wi-Fi, recording starts at once. On mobile data, a confirm dialog starts it only from the
     * right button, and the method returns true before the user chooses. With no active network it
     * returns false and nothing starts.
     */
    public boolean isWifiOr4G() {
        boolean isStartVideo = true;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            startShipin();
        } else if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            final CustomDialog dialog = new CustomDialog(getActivity());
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
            isStartVideo = false;
        }
        return isStartVideo;
    }

    public void startCanmer() {

        pictureFilePath = getFilePath(PICTURE);
        if (pictureFilePath == null) {
            return;
        }
        Uri imageUri = Uri.fromFile(new File(pictureFilePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pictureFilePath);
            imageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }


        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(getImageByCamera, CANMER_PIC);
    }

    /**
     *   type : 传递文件类型  0是文本 1照片 2视频 3语音
     */
    public void updataFile(String url, int type, String level) {
        // A null url, such as confirming before any capture, shows a toast and sends nothing. The
        // type codes here are 1 photo, 2 video and 3 voice; 0 is used by updataText.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        File file = null;
        if (url != null) {
            file = new File(url);
        } else {
            Toast.makeText(_mActivity, "系统异常,请重新选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("TAT", file.getAbsolutePath());

        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/zsxcFileSave.do")
                .tag(this)
                .params("file", file)
                .params("tm", simpleDateFormat.format(new Date()))
                .params("level", level)
                .params("ftype", String.valueOf(type))
                .params("userid", userId)
                .params("address", address)
                .params("latitude", String.valueOf(latitude))
                .params("longitude", String.valueOf(longitude))
                .execute(new DialogCallback<BaseBean>(getActivity(), DetailMessageBean.class, "正在上传") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        // Reloads the trace list so the new entry appears.
                        requestData();
                        Toast.makeText(getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Posts to the same save endpoint as updataFile but with ftype "0" and the text in content
     * instead of a file.
     */
    public void updataText(String level, String content) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/zsxcFileSave.do")
                .tag(this)
                .params("content", content)
                .params("tm", simpleDateFormat.format(new Date()))
                .params("level", level)
                .params("ftype", "0")
                .params("userid", userId)
                .params("address", address)
                .params("latitude", String.valueOf(latitude))
                .params("longitude", String.valueOf(longitude))
                .execute(new DialogCallback<BaseBean>(getActivity(), DetailMessageBean.class, "正在上传") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        requestData();
                        Toast.makeText(getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Lists entries from traceStartTime up to the current moment, with the end time formatted the
     * same way as the upload time stamps.
     */
    public void requestData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = simpleDateFormat.format(new Date());


        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/getzsxcFile.do")
                .params("userid", userId)
                .params("begintime", traceStartTime)
                .params("endtime", time).execute(new DialogCallback<TraceDutyBean>(getContext(),TraceDutyBean.class,"加载中") {
            @Override
            public void onResponse(boolean isFromCache, TraceDutyBean bean, Request request, @Nullable Response response) {
                // Each response gets a fresh adapter, so the list always shows the full result of
                // the latest request.
                adapter = new OnTraceMessageAdapter(getContext(), bean);
                recyclerView.setAdapter(adapter);

            }
        });

    }

    /**
     * Maps each bottom button to a send dialog; the paiZhao button opens the text-message dialog.
     */
    @OnClick({R.id.luYin, R.id.tuPian, R.id.paiZhao, R.id.shiPin})
    public void clicks(View view) {
        switch (view.getId()) {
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
     * Replaces imageDialog, which updataImage and onActivityResult later fill. Confirming uploads
     * pictureFilePath, which was last set by either the camera or the picker.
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
                    Intent intent = new Intent(getActivity(), SelectPictrueActivity.class);
                    intent.putExtra("picture_select_num", 1);
                    startActivityForResult(intent, SELECT_PICTURE);
                }
            });
        }
    }

    /**
     * The confirm button uploads the path last received through receverVideoPath; starting a
     * recording first goes through the network check in isWifiOr4G.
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
     * The dialog's start and stop callbacks drive the MP3 recorder; confirming uploads the last
     * recording path.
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
     * This dialog is kept in a local variable because no capture step has to fill it later.
     */
    public void sendTextMessage() {
        if (importantLevelBean != null) {
            SendMessageDialog dialog = new SendMessageDialog(getContext());
            dialog.show();
            dialog.setImportantBean(importantLevelBean);
            dialog.setListener(new SendMessageDialog.SureBtnClickListener() {
                @Override
                public void click(String level, String content) {
                    updataText(level, content);
                }
            });
        }
    }

    /**
     * Undoes the ButterKnife binding and the EventBus registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
