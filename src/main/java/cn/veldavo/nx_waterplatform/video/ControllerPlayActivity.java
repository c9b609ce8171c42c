/*
 * Plays a live camera feed on a SurfaceView and lets the user pan, zoom, focus and adjust the
 * iris, move the camera to presets, toggle sound and take snapshots. onCreate reads the channel
 * id, name and water level from the Intent and takes a free player port. It then opens and plays a
 * local stream on that port through StartRealPlay, asks the DPSDK for a real-time stream whose
 * callback feeds bytes into the same port, and queries the camera's presets. The state shared
 * across methods is the SDK handle m_pDLLHandle, the player port ports, the byte form of the
 * channel id cameraIds and the preset list info, which the PTZ and playback calls reuse. onDestroy
 * closes the remote stream by its sequence number before stopping the local port.
 */
package cn.veldavo.nx_waterplatform.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.view.CircleButtonView;
import cn.veldavo.nx_waterplatform.view.StatusImageView;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.company.PlaySDK.IPlaySDK;
import com.company.PlaySDK.IPlaySDKCallBack;
import com.dh.DpsdkCore.Audio_Fun_Info_t;
import com.dh.DpsdkCore.Enc_Channel_Info_Ex_t;
import com.dh.DpsdkCore.Get_RealStream_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Ptz_Direct_Info_t;
import com.dh.DpsdkCore.Ptz_Operation_Info_t;
import com.dh.DpsdkCore.Ptz_Prepoint_Info_t;
import com.dh.DpsdkCore.Ptz_Prepoint_Operation_Info_t;
import com.dh.DpsdkCore.Ptz_Single_Prepoint_Info_t;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.dh.DpsdkCore.Send_Audio_Data_Info_t;
import com.dh.DpsdkCore.fDPSDKTalkParamCallback;
import com.dh.DpsdkCore.fMediaDataCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Expects the Intent extras channelId, whose bytes become the camera id for every request, plus
 * channelName, water and title.
 */
public class ControllerPlayActivity extends AppCompatActivity {

    /**
     * SDK session handle taken from the application in onCreate; every DPSDK call in this activity
     * passes it.
     */
    private int m_pDLLHandle = 0;
    /**
     * Sequence number returned by DPSDK_GetRealStream; onDestroy closes the remote stream with it,
     * and it keeps its previous value when the request fails.
     */
    private int m_nSeq;
    private int mTimeOut = 30000;		// 操作超时时间，单位ms
    /**
     * Index of the preset last moved to when no water level is known; movePrePoint advances it
     * before use, so the first press goes to index 1 when there are at least two presets.
     */
    int position = 0;
    private MyHandler handler = new MyHandler(ControllerPlayActivity.this);
    private Audio_Fun_Info_t afInfo = null;
    /**
     * Talk parameters start with these defaults and are overwritten by fdpsdkCallback; the capture
     * callback fun reads them for each buffer it sends.
     */
    private int mAudioType = 1;
    private int mSampleRate = 16;
    private int mTalkBits = 8000;
    /**
     * Counts fdpsdkCallback invocations; only the call that sees 0 takes the start branch.
     */
    private int callBackTag = 0;
    private Send_Audio_Data_Info_t sadInfo = null;
    private Return_Value_Info_t rvi;
    /**
     * Snapshot directory under the external storage root; captureBitmap creates it when it is
     * missing.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/snapshot/";
    /**
     * Name of the last snapshot file, set by captureBitmap and read by saveIntoMediaCore, so the
     * capture must run before the scan request.
     */
    public String IMGSTR;

    private static final int PicFormat_JPEG = 1;//jpg 格式

    private ImageView btCloseSound, btOpenSound;
    private StatusImageView soundViews, yuyinViews;
    private ImageView btStopVideo, btOpenVideo;
    private ImageView videoReduceBtn, videoAddBtn;
    private StatusImageView apertureView;
    private ImageView btnCaptureImg;
    private CircleButtonView circleButton;
    private StatusImageView enlargeView, focusView;
    private TitleBar titleBar;
    /**
     * Player port from PLAYGetFreePort; the playback, pause, sound and snapshot calls all pass
     * this value.
     */
    int ports;
    private ImageView yuyinCloseing;
    private View videoBtnLayout;
    private TextView videoBtnText;
    private TextView titles;

    /**
     * Bytes of channelId in the platform default charset, copied into the PTZ, stream and preset
     * requests as the camera id.
     */
    private byte[] cameraIds;
    byte[] deviceId;
    private String channelId,channelNames,water;
    private SurfaceView players;
    /**
     * Preset list filled by startLoadPrePoint in onCreate; movePrePoint reads nCount and pPoints
     * from this same object, so it must have been loaded first.
     */
    Ptz_Prepoint_Info_t info;
    private TextView waterText;

    //对讲参数回调
    fDPSDKTalkParamCallback fdpsdkCallback = new fDPSDKTalkParamCallback() {
        @Override
        public void invoke(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
            // Stores arg1 as the audio type, arg3 as talk bits and arg4 as sample rate; arg0, arg2
            // and arg5 are not used.
            mAudioType = arg1;
            mSampleRate = arg4;
            mTalkBits = arg3;
            // The counter is incremented after this test, so the first call sees 0 and starts a
            // thread that only logs, while every later call logs a failure.
            if (callBackTag < 1) {
                new Thread() {
                    @Override
                    public void run() {
                        Log.i("thread", "run thread");
                    }
                }.start();
            } else {
                Log.i("fdpsdkCallback", "start talk failed");
            }
            ++callBackTag;
            Log.i("fDPSDKTalkParamCallback", "callBackTag = " + callBackTag);
        }
    };

    fMediaDataCallback fmdCallback = new fMediaDataCallback() {
        @Override
        public void invoke(int nPDLLHandle, int nSeq, int nMediaType,
                           byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen) {
            IPlaySDK.PLAYInputData(android.R.attr.port, szData, nDataLen);
        }
    };

    //采集到的音频数据发送给设备
    IPlaySDKCallBack.pCallFunction fun = new IPlaySDKCallBack.pCallFunction() {
        @Override
        public void invoke(byte[] arg0, int arg1, long arg2) {
            // Builds one send request per captured buffer, sized by the byte count arg1, taking
            // the talk settings from the fields last written by fdpsdkCallback and the callback
            // and user parameter from afInfo, then sends it on the shared SDK handle.
            sadInfo = new Send_Audio_Data_Info_t(arg1);
            sadInfo.pData = arg0;
            sadInfo.nLen = arg1;
            sadInfo.nAudioType = mAudioType;
            sadInfo.nTalkBits = mSampleRate;
            sadInfo.nSampleRate = mTalkBits;
            sadInfo.pCallBackFun = afInfo.pCallBackFun;
            sadInfo.pUserParam = afInfo.pUserParam;
            IDpsdkCore.DPSDK_SendAudioData(m_pDLLHandle, sadInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must run before the Intent is read below, because waterText and titles are
        // filled from it, and before setListener, which attaches listeners to those views.
        setContentView(R.layout.fragment_controller_play);
        m_pDLLHandle = WPApp.instance.getDpsdkHandle();
        findViews();

        setListener();

        //接收传递过来的channelId
        Intent intent = getIntent();
        channelId = intent.getStringExtra("channelId");
        channelNames  = intent.getStringExtra("channelName");
        water  = intent.getStringExtra("water");
        // The sender uses "-1" for no water reading; the label is then blank, and movePrePoint
        // cycles through presets instead of matching a level.
        if (!"-1".equals(water)) {
            waterText.setText("实时水位:  "+water);
        }else {
            waterText.setText("");
        }
        titles.setText(channelNames);
        // The port is fixed for the activity's lifetime: the surface callback captures it directly
        // and every other player call reads the copy in ports.
        final int m_nPort = IPlaySDK.PLAYGetFreePort();
        ports =m_nPort;
        SurfaceHolder holder =  players.getHolder();

        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d("xss", "surfaceCreated");
                // Binds the port to the surface once the surface exists; the changed and destroyed
                // callbacks only log.
                IPlaySDK.InitSurface(m_nPort, players);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d("xss", "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d("xss", "surfaceDestroyed");
            }
        });

        // channelId must be present, since getBytes on a null String throws; this line must also
        // precede startVideo and startLoadPrePoint, which both read cameraIds.
        cameraIds = channelId.getBytes();

        startVideo();
        startLoadPrePoint();
    }

    /**
     * Opens local playback on the port first and only then requests the remote stream, so the port
     * is open before the data callback can feed it. If StartRealPlay fails, no stream is requested
     * at all.
     */
    public void startVideo() {
        //获取实时码流
        fMediaDataCallback fm = new fMediaDataCallback() {

            @Override
            public void invoke(int nPDLLHandle, int nSeq, int nMediaType,
                               byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen) {

                IPlaySDK.PLAYInputData(ports,
                        szData, nDataLen);
            }
        };
        if (!StartRealPlay(players, ports)) {
            Log.e("xss", "StartRealPlay failed!");
        } else {
            try {
                Return_Value_Info_t retVal = new Return_Value_Info_t();
                Get_RealStream_Info_t getRealStreamInfo = new Get_RealStream_Info_t();
                // Copies the id into the request's fixed buffer; an id longer than szCameraId
                // makes arraycopy throw, and the catch below only logs it.
                System.arraycopy(cameraIds, 0, getRealStreamInfo.szCameraId,
                        0, cameraIds.length);
                getRealStreamInfo.nMediaType = 1; // 视音频码流
                getRealStreamInfo.nRight = 0; // 默认写0
                getRealStreamInfo.nStreamType = 2; // 码流类型 1:主码流 2:子码流
                getRealStreamInfo.nTransType = 1; // 0:UDP 1:TCP

                Enc_Channel_Info_Ex_t ChannelInfo = new Enc_Channel_Info_Ex_t();

                IDpsdkCore.DPSDK_GetChannelInfoById(m_pDLLHandle, cameraIds,
                        ChannelInfo);

                // 注:发起实时调阅，直接将fm传递过去
                int ret = IDpsdkCore.DPSDK_GetRealStream(m_pDLLHandle,
                        retVal, getRealStreamInfo, fm, mTimeOut);
                // A zero return means success, and the sequence number is kept for onDestroy; any
                // other value releases the local port that StartRealPlay opened.
                if (ret == 0) {
                    m_nSeq = retVal.nReturnValue;
                } else {
                    StopRealPlay(ports);
                }
            } catch (Exception e) {
                Log.e("xss", e.toString());
            }
        }
    }

    /**
     * 视图赋值
     */
    private void findViews() {

        waterText = (TextView) findViewById(R.id.water_text);

        btOpenVideo = (ImageView) findViewById(R.id.bt_open_video);
        btStopVideo = (ImageView) findViewById(R.id.bt_stop_video);
        btOpenSound = (ImageView) findViewById(R.id.bt_open_sound);
        btCloseSound = (ImageView) findViewById(R.id.bt_close_sound);
        yuyinCloseing = (ImageView) findViewById(R.id.yuyinCloseing);
        videoReduceBtn = (ImageView) findViewById(R.id.videoReduceBtn);
        videoAddBtn = (ImageView) findViewById(R.id.videoAddBtn);
        videoBtnLayout = findViewById(R.id.videoBtnLayout);
        videoBtnText = (TextView) findViewById(R.id.videoBtnText);
        titles = (TextView) findViewById(R.id.title1);

        enlargeView = (StatusImageView) findViewById(R.id.enlargeView);
        enlargeView.setImageResource(R.mipmap.enlarge);
        focusView = (StatusImageView) findViewById(R.id.focusView);
        focusView.setImageResource(R.mipmap.focus);
        apertureView = (StatusImageView) findViewById(R.id.apertureView);
        apertureView.setImageResource(R.mipmap.aperture);

        soundViews = (StatusImageView) findViewById(R.id.sound1);
        soundViews.setImageResource(R.mipmap.sound_little);
        yuyinViews = (StatusImageView) findViewById(R.id.yuyin1);
        yuyinViews.setImageResource(R.mipmap.yuyin);

        players = (SurfaceView) findViewById(R.id.sv_player1);

        btnCaptureImg = (ImageView) findViewById(R.id.capture_img);
        circleButton = (CircleButtonView) findViewById(R.id.circleButton);

        titleBar =(TitleBar)  findViewById(R.id.titlebar);
        // The title extra goes to the title bar, while the channel name extra goes to the separate
        // title1 view.
        titleBar.setTitle( getIntent().getStringExtra("title"));//接收传入的title
        titleBar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//关闭当前页面
            }
        });
    }

    /**
     * 事件监听
     */
    private void setListener() {

        //截图
        btnCaptureImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The snapshot is taken from whatever frame the player port is currently
                // rendering.
                captureBitmap(ports);
            }
        });


        //关闭视频
        btStopVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing keeps the stream and port open; the open button resumes with flag 0, and
                // the two buttons swap visibility so only one shows at a time.
                btStopVideo.setVisibility(View.GONE);
                btOpenVideo.setVisibility(View.VISIBLE);
                IPlaySDK.PLAYPause(ports, (short) 1);

            }
        });

        //打开视频
        btOpenVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btStopVideo.setVisibility(View.VISIBLE);
                btOpenVideo.setVisibility(View.GONE);
                IPlaySDK.PLAYPause(ports, (short) 0);
            }
        });

        //焦距移动
        videoReduceBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The three mode views act as radio buttons, since each click handler resets the
                // other two, so at most one carries its point image and this chain picks that
                // mode: focus sends 4, iris 5 and zoom 3. ACTION_DOWN starts the operation and
                // ACTION_UP stops the same code; with no mode selected nothing is sent.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (focusView.getResourceId() == R.mipmap.focus_point) {
                        controllerVideo(event, 4);
                    }else if (apertureView.getResourceId() == R.mipmap.aperture_point) {
                        controllerVideo(event, 5);
                    }else if (enlargeView.getResourceId() == R.mipmap.enlarge_point) {
                        controllerVideo(event, 3);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (focusView.getResourceId() == R.mipmap.focus_point) {
                        controllerVideo(event, 4);
                    }else if (apertureView.getResourceId() == R.mipmap.aperture_point) {
                        controllerVideo(event, 5);
                    }else if (enlargeView.getResourceId() == R.mipmap.enlarge_point) {
                        controllerVideo(event, 3);
                    }
                }

                // Returning true consumes ACTION_DOWN so the view keeps receiving the matching
                // ACTION_UP that stops the motion; move and cancel events send nothing.
                return true;
            }
        });

        //焦距移动
        videoAddBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Mirrors the reduce button with the other code of each pair: focus sends 1, iris
                // 2 and zoom 0, started on press and stopped on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (focusView.getResourceId() == R.mipmap.focus_point) {
                        controllerVideo(event, 1);
                    }else if (apertureView.getResourceId() == R.mipmap.aperture_point) {
                        controllerVideo(event, 2);
                    }else if (enlargeView.getResourceId() == R.mipmap.enlarge_point) {
                        controllerVideo(event, 0);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (focusView.getResourceId() == R.mipmap.focus_point) {
                        controllerVideo(event, 1);
                    }else if (apertureView.getResourceId() == R.mipmap.aperture_point) {
                        controllerVideo(event, 2);
                    }else if (enlargeView.getResourceId() == R.mipmap.enlarge_point) {
                        controllerVideo(event, 0);
                    }

                }

                return true;
            }
        });


        btOpenSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSoundPort();

            }
        });

        btCloseSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSoundPort();
            }
        });

        //移动到预置点
        yuyinCloseing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               movePrePoint();
            }
        });


        enlargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting zoom clears the other two modes and shows the plus and minus pad
                // labelled for magnification; tapping it again hides the pad and leaves the other
                // two alone, because they were already cleared.
                if (enlargeView.getResourceId() == R.mipmap.enlarge) {
                    enlargeView.setImageResource(R.mipmap.enlarge_point);
                    apertureView.setImageResource(R.mipmap.aperture);
                    focusView.setImageResource(R.mipmap.focus);
                    videoBtnLayout.setVisibility(View.VISIBLE);
                    videoBtnText.setText("倍率");
                }else {
                    enlargeView.setImageResource(R.mipmap.enlarge);
                    videoBtnLayout.setVisibility(View.GONE);
                }
            }
        });

        apertureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as zoom, but for the iris mode, whose pad label reads aperture.
                if (apertureView.getResourceId() == R.mipmap.aperture) {
                    apertureView.setImageResource(R.mipmap.aperture_point);
                    enlargeView.setImageResource(R.mipmap.enlarge);
                    focusView.setImageResource(R.mipmap.focus);
                    videoBtnLayout.setVisibility(View.VISIBLE);
                    videoBtnText.setText("光圈");
                }else {
                    apertureView.setImageResource(R.mipmap.aperture);
                    videoBtnLayout.setVisibility(View.GONE);
                }
            }
        });

        focusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for focus; after this click at most one mode is highlighted.
                if (focusView.getResourceId() == R.mipmap.focus) {
                    focusView.setImageResource(R.mipmap.focus_point);
                    apertureView.setImageResource(R.mipmap.aperture);
                    enlargeView.setImageResource(R.mipmap.enlarge);
                    videoBtnLayout.setVisibility(View.VISIBLE);
                    videoBtnText.setText("焦距");
                }else {
                    focusView.setImageResource(R.mipmap.focus);
                    videoBtnLayout.setVisibility(View.GONE);
                }
            }
        });

        //上下左右按钮
        circleButton.setOnOrientationListener(new CircleButtonView.OnOrientationListener() {
            @Override
            public void onUpTouchEvent(MotionEvent arg1) {
                controllerOrientation(arg1,1);
            }

            @Override
            public void onDownTouchEvent(MotionEvent arg1) {
                controllerOrientation(arg1,2);
            }

            @Override
            public void onLeftTouchEvent(MotionEvent arg1) {
                controllerOrientation(arg1,3);
            }

            @Override
            public void onRightTouchEvent(MotionEvent arg1) {
                controllerOrientation(arg1,4);
            }
        });


    }


    /**
     * 变焦接口
     * @param arg1
     * @param operation
     * @return
     */
    public boolean controllerVideo(MotionEvent arg1,int operation) {

        // A press sends the operation with bStop false and a release sends the same operation code
        // with bStop true, so the camera moves for as long as the finger is down. Each request
        // uses step 1 and the 30-second timeout, the result is only logged, and the method returns
        // false on every path.
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {

            Ptz_Operation_Info_t ptzOperationInfo = new Ptz_Operation_Info_t();

            System.arraycopy(cameraIds, 0, ptzOperationInfo.szCameraId, 0,
                    cameraIds.length);
            ptzOperationInfo.bStop = false; // 是否停止该操作 true:停止 false: 开始
            ptzOperationInfo.nOperation = operation; // 云台操作类型
            ptzOperationInfo.nStep = 1; // 操作步长

            int ret = IDpsdkCore.DPSDK_PtzCameraOperation(m_pDLLHandle,
                    ptzOperationInfo, mTimeOut);
            if (ret == 0) {
                Log.e("xss", "DPSDK_PtzCameraOperation success!");
            } else {
                Log.e("xss", "DPSDK_PtzCameraOperation failed!");

            }

        } else if (arg1.getAction() == MotionEvent.ACTION_UP) {

            Ptz_Operation_Info_t ptzOperationInfo = new Ptz_Operation_Info_t();

            System.arraycopy(cameraIds, 0, ptzOperationInfo.szCameraId, 0,
                    cameraIds.length);
            ptzOperationInfo.bStop = true; // 是否停止该操作 true:停止 false: 开始
            ptzOperationInfo.nOperation = operation; // 云台操作类型
            ptzOperationInfo.nStep = 1; // 操作步长

            int ret = IDpsdkCore.DPSDK_PtzCameraOperation(m_pDLLHandle,
                    ptzOperationInfo, mTimeOut);
            if (ret == 0) {
                Log.e("xss", "DPSDK_PtzCameraOperation success!");
            } else {
                Log.e("xss", "DPSDK_PtzCameraOperation failed!");
            }
        }

        return false;
    }


    /**
     * 云台转向
     * @param arg1
     * @param direct
     * @return
     */
    public boolean controllerOrientation(MotionEvent arg1,int direct) {

        // Same press and release pattern as controllerVideo, but through DPSDK_PtzDirection:
        // pressing the up arc sends direction 1 with bStop false, and lifting sends direction 1
        // with bStop true.
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            Ptz_Direct_Info_t ptzDirectInfo = new Ptz_Direct_Info_t();

            System.arraycopy(cameraIds, 0, ptzDirectInfo.szCameraId, 0,
                    cameraIds.length);
            ptzDirectInfo.bStop = false; // 是否停止该操作 true:停止 false: 开始
            ptzDirectInfo.nDirect = direct; // 云台转动方向
            ptzDirectInfo.nStep = 1; // 操作步长

            int ret = IDpsdkCore.DPSDK_PtzDirection(m_pDLLHandle,
                    ptzDirectInfo, mTimeOut);
            if (ret == 0) {
                Log.e("xss", "DPSDK_PtzDirection success!");
            } else {
                Log.e("xss", "DPSDK_PtzDirection failed!");

            }

        } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
            Ptz_Direct_Info_t ptzDirectInfo = new Ptz_Direct_Info_t();

            System.arraycopy(cameraIds, 0, ptzDirectInfo.szCameraId, 0,
                    cameraIds.length);
            ptzDirectInfo.bStop = true; // 是否停止该操作 true:停止 false: 开始
            ptzDirectInfo.nDirect = direct; // 云台转动方向
            ptzDirectInfo.nStep = 1; // 操作步长

            int ret = IDpsdkCore.DPSDK_PtzDirection(m_pDLLHandle,
                    ptzDirectInfo, mTimeOut);
            if (ret == 0) {
                Log.e("xss", "DPSDK_PtzDirection success!");
            } else {
                Log.e("xss", "DPSDK_PtzDirection failed!");
            }
        }

        return false;
    }


    /**
     * 实时截图
     */
    private void captureBitmap(int m_nPort) {
        // The file name is the local time to the second in yyyyMMddHHmmss form plus .jpg, so a
        // second capture within the same second reuses the name, and the older file is deleted
        // before the new one is written.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        IMGSTR = formatter.format(curDate) + ".jpg";
        String path = IMAGE_PATH + IMGSTR;
        File dir = new File(IMAGE_PATH);
        File file = new File(IMAGE_PATH, IMGSTR);
        // mkdir creates only the last directory level. The delete runs only when the directory
        // already existed, because a new directory cannot yet hold the file.
        if (!dir.exists()) {
            dir.mkdir();
        } else {
            // 给定的路径是已经存在的
            if (file.exists()) {
                file.delete();
            }
        }

        // Writes the port's current frame as JPEG to path; a positive result counts as success and
        // anything else as failure.
        int result = IPlaySDK.PLAYCatchPicEx(m_nPort, path, PicFormat_JPEG);
        Log.i("PLAYCatchPicEx", String.valueOf(result));
        if (result > 0) {
            showToast("截图成功,图片保存在" + IMAGE_PATH + IMGSTR);
            // Only a successful capture is announced to the media scanner, so it appears in the
            // gallery.
            saveIntoMediaCore();
        } else {
            showToast("截图失败");
        }
    }

    //保存到媒体库
    private void saveIntoMediaCore() {
        // Asks the system media scanner to index IMAGE_PATH plus IMGSTR, so IMGSTR must already
        // hold the name of the file just written.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(IMAGE_PATH + IMGSTR));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    private void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭视频,关闭声音
     */
    public void StopRealPlay(int m_nPort) {
        // Stops shared sound, stops playback and closes the stream on the port, in that order;
        // exceptions are printed and swallowed so callers such as onDestroy and the failure path
        // of startVideo carry on.
        try {

            IPlaySDK.PLAYStopSoundShare(m_nPort);
            IPlaySDK.PLAYStop(m_nPort);
            IPlaySDK.PLAYCloseStream(m_nPort);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开声音
     */
    public void openSoundPort(){
        boolean nSound = false;

        // A zero from PLAYPlaySound means failure. The volume is set to 0xFFFF whether or not
        // sound started, but the icon and buttons switch only on success.
        nSound = (IPlaySDK.PLAYPlaySound(ports) == 0) ? false : true;

        IPlaySDK.PLAYSetVolume(ports, 0xFFFF);

        if (nSound) {
            soundViews.setImageResource(R.mipmap.sound_little_play);
            btCloseSound.setVisibility(View.VISIBLE);
            btOpenSound.setVisibility(View.GONE);
        }

    }

    /**
     * 关闭声音
     */
    public void stopSoundPort(){
        // PLAYStopSound takes no port; a non-zero result restores the quiet icon and brings the
        // open button back.
        boolean nSound = false;
        nSound = (IPlaySDK.PLAYStopSound() == 0) ? false : true;
        if (nSound) {
            soundViews.setImageResource(R.mipmap.sound_little);
            btCloseSound.setVisibility(View.GONE);
            btOpenSound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始视频
     * @param mSurfaceView
     * @param m_nPort
     * @return
     */
    public synchronized boolean StartRealPlay(SurfaceView mSurfaceView, int m_nPort) {
        // 打开码流
        if (mSurfaceView != null) {
            // Opens the port in stream mode with a null header of length 0 and a 1536000-byte
            // buffer, sets four decode threads, then plays onto the surface. It returns true only
            // when both the open and the play return non-zero; if the play fails, the stream is
            // closed again, and a null surface returns false without touching the port.
            boolean bRet = false;
            int opret = IPlaySDK.PLAYOpenStream(m_nPort, null, 0, 1536000);

            if (opret == 0) {
                bRet = false;
            } else {
                bRet = true;
            }

            // 设置解码线程数
            IPlaySDK.PLAYSetDecodeThreadNum(m_nPort, 4);
            // 播放
            if (bRet) {

                boolean bPlay = false;
                if (IPlaySDK.PLAYPlay(m_nPort, mSurfaceView) == 0) {
                    bPlay = false;
                } else {
                    bPlay = true;
                }
                Log.i("StartRealPlay", "StartRealPlay1");
                if (bPlay) {
                    return true;
                } else {
                    IPlaySDK.PLAYCloseStream(m_nPort);
                    Log.i("StartRealPlay", "StartRealPlay4");
                }
            } else {
                Log.i("StartRealPlay", "StartRealPlay5");
            }

        }

        return false;
    }

    /**
     * With a water level, it picks the preset whose name, read as a number, is closest to that
     * level; without one, it steps to the next preset in a cycle. Both paths send command 1 with
     * the chosen preset and a 6-second timeout, and show a toast only on a zero result.
     */
    private void movePrePoint() {
        if (info.nCount > 0) {
            if (!"-1".equals(water)) {
                // 找名称(水位值)与当前水位最接近的预置点
                double size = 1000;
                double sw = Double.valueOf(water);
                Ptz_Single_Prepoint_Info_t po = null;
                int nCount = info.nCount;
                for (int i = 0; i < nCount; i++) {
                    try {
                        double name = Double.valueOf(new String(info.pPoints[i].szName));
                        double len = Math.abs(sw - name);
                        if (size > len) {
                            size = len;
                            po = info.pPoints[i];
                        }
                    } catch (Exception e) {
                        // 名称不是数字的预置点跳过
                    }
                }
                if (po != null) {
                    Ptz_Prepoint_Operation_Info_t info_t = new Ptz_Prepoint_Operation_Info_t();
                    info_t.szCameraId = cameraIds;
                    info_t.nCmd = 1;
                    info_t.pPoints = po;

                    int result = IDpsdkCore.DPSDK_PtzPrePointOperation(m_pDLLHandle, info_t, 6000);

                    if (result == 0) {
                        Toast.makeText(ControllerPlayActivity.this, "定位成功", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(ControllerPlayActivity.this, "没有最近的预置点", Toast.LENGTH_SHORT).show();

                }
            }else {

                // 没有水位时依次轮换预置点
                if (position < info.nCount  - 1) {
                    position++;
                }else {
                    position = 0;
                }

                Ptz_Prepoint_Operation_Info_t info_t = new Ptz_Prepoint_Operation_Info_t();
                info_t.szCameraId = cameraIds;
                info_t.nCmd = 1;
                info_t.pPoints = info.pPoints[position];

                int result = IDpsdkCore.DPSDK_PtzPrePointOperation(m_pDLLHandle, info_t, 6000);

                if (result == 0) {
                    Toast.makeText(ControllerPlayActivity.this, "定位成功", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(ControllerPlayActivity.this, "该监控没有预置点", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 查询预置点集合
     */
    private void startLoadPrePoint() {
        // Fills info with the camera's presets through DPSDK_QueryPrePoint with a 6-second timeout
        // and logs each preset's code and name on success; movePrePoint later reads this same
        // object.
        info = new Ptz_Prepoint_Info_t();
        info.szCameraId = cameraIds;
        int result = IDpsdkCore.DPSDK_QueryPrePoint(m_pDLLHandle, info, 6000);
        if (result == 0) {
            int nCount = info.nCount;
            for (int i = 0; i < nCount; i++) {
                Log.e("TAT", info.pPoints[i].nCode + " -- " + info.pPoints[i].szName);
            }
        }
    }

    /**
     * Called from MyHandler on message 0: it tries to start sound on the port and marks the talk
     * icon active, whether or not the sound started.
     */
    public void updateView() {
        openSoundPort();
        yuyinViews.setImageResource(R.mipmap.yuyin_play);
    }


    @Override
    protected void onDestroy() {
        // Closes the remote stream by the saved sequence number first, then stops and closes the
        // local port, then drops the handler reference.
        IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, m_nSeq, mTimeOut);
        StopRealPlay(ports);
        handler = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flag 1 pauses decoding while the activity is hidden, and onResume clears it with 0.
        IPlaySDK.PLAYPause(ports, (short) 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IPlaySDK.PLAYPause(ports, (short) 0);
    }


    /**
     * Holds the activity only through a weak reference, so a pending message does not keep a
     * destroyed activity alive.
     */
    public static class MyHandler extends Handler {

        WeakReference<ControllerPlayActivity> weakReference;

        public MyHandler(ControllerPlayActivity activity) {
            weakReference = new WeakReference<ControllerPlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 updates the sound and talk views, 17 is accepted without action, and any
            // other code shows a short toast carrying that code; a duration of 0 is
            // Toast.LENGTH_SHORT.
            if (msg.what == 0 || msg.what == 17) {
                if (msg.what == 0 && weakReference != null) {
                    weakReference.get().updateView();
                }
            } else {
                Toast.makeText(weakReference.get(), "对讲不支持" + msg.what, 0).show();
            }
        }
    }

}
