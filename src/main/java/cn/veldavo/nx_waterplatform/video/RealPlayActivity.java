/*
 * Plays up to four live camera streams side by side, each in its own surface view with title,
 * selection marker, sound icon and talk icon, all held in four-slot arrays indexed by the view's
 * tag. onCreate reads the channel ids, names and water list from the launching intent and
 * registers the talk-parameter callback. On the first window focus each channel gets a free play
 * port bound to its surface, and startVideo asks the DPSDK core for the stream, whose callback
 * feeds every buffer into that port. A tap selects a slot (currentPosition) and the toolbar
 * buttons then act on it for pause, sound, snapshot, PTZ and two-way talk, while a double tap
 * opens ControllerPlayActivity. Talk starts on a worker thread and reports back through MyHandler,
 * and onPause, onResume and onDestroy pause, resume or release every opened port.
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
import cn.veldavo.nx_waterplatform.view.VideoSurfaceView;

import com.company.PlaySDK.IPlaySDK;
import com.company.PlaySDK.IPlaySDKCallBack;
import com.dh.DpsdkCore.Audio_Fun_Info_t;
import com.dh.DpsdkCore.Enc_Channel_Info_Ex_t;
import com.dh.DpsdkCore.Get_RealStream_Info_t;
import com.dh.DpsdkCore.Get_TalkStream_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Ptz_Direct_Info_t;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.dh.DpsdkCore.Send_Audio_Data_Info_t;
import com.dh.DpsdkCore.fDPSDKTalkParamCallback;
import com.dh.DpsdkCore.fMediaDataCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

public class RealPlayActivity extends AppCompatActivity {
    /**
     * Toolbar buttons come in pairs of which one is visible at a time; clicking yuyinCloseing
     * starts talk and clicking yuyinOpening ends it.
     */
    private ImageView btOpenVideo, btStopVideo, btOpenSound, btCloseSound, yuyinCloseing, yuyinOpening;
    private ImageView btnCaptureImg; // 截图
    /**
     * Each four-element array is indexed by slot, matching the tags 0 to 3 that findViews puts on
     * the players.
     */
    private TextView[] titles = new TextView[4];
    private VideoSurfaceView[] players = new VideoSurfaceView[4];
    private ImageView[] selectViews = new ImageView[4];
    private StatusImageView[] soundViews = new StatusImageView[4];
    private StatusImageView[] yuyinViews = new StatusImageView[4];
    /**
     * SDK handle taken from the application object and passed to every IDpsdkCore call in this
     * class.
     */
    private int m_pDLLHandle = 0;
    /**
     * Sequence number returned by DPSDK_GetRealStream for each slot, later used by onDestroy to
     * close that stream; a slot whose request failed keeps 0.
     */
    private int[] m_nSeq = new int[4];
    /**
     * Timeout in milliseconds (30 s) for real-stream, PTZ and stream-close calls; the talk calls
     * pass their own 10000.
     */
    private int mTimeOut = 30 * 1000;
    /**
     * Camera id bytes appended in slot order by onWindowFocusChanged, so index i belongs to slot
     * i; startVideo, PTZ and startTalk read it by position.
     */
    private List<byte[]> cameraIds = new ArrayList<>();
    /**
     * Ensures streams are set up only on the first focus gain and not again each time the window
     * regains focus.
     */
    boolean isFirst = true;
    /**
     * Double tap reads the slot from the view tag and ignores slots with no channel; the water
     * entry is added only when the list exists and is long enough for that slot.
     */
    private VideoSurfaceView.OnDoubleClickListener doubleClickListener = new VideoSurfaceView.OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View view) {
            int position = (int) view.getTag();
            if (position < channelId.size()) {
                Intent intent = new Intent();
                intent.putExtra("channelName",channelNames.get(position));
                intent.putExtra("channelId",channelId.get(position));
                intent.putExtra("title",title);
                if (waterList!=null && waterList.size()>position){
                    intent.putExtra("water",waterList.get(position));
                }
                intent.setClass(RealPlayActivity.this, ControllerPlayActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Single tap makes the slot current, keeping the previous one in oldPosition so startTalk can
     * close talk on it, then syncs the toolbar to that slot's state.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (position < channelId.size()) {
                oldPosition = currentPosition;
                currentPosition = position;
                for (int i = 0; i < selectViews.length; i++) {
                    if (position == i) {
                        selectViews[i].setVisibility(View.VISIBLE);
                    } else {
                        selectViews[i].setVisibility(View.GONE);
                    }
                }
                // playStatus 0 means playing, so the stop button is offered; 1 means paused, so
                // the play button is offered.
                if (playStatus[position] == 0) {
                    btOpenVideo.setVisibility(View.GONE);
                    btStopVideo.setVisibility(View.VISIBLE);
                } else {
                    btOpenVideo.setVisibility(View.VISIBLE);
                    btStopVideo.setVisibility(View.GONE);
                }
                // The slot's icon resource doubles as its state: sound_little means muted and
                // yuyin means no talk running.
                if (soundViews[position].getResourceId() == R.mipmap.sound_little) {
                    btOpenSound.setVisibility(View.VISIBLE);
                    btCloseSound.setVisibility(View.GONE);
                } else {
                    btOpenSound.setVisibility(View.GONE);
                    btCloseSound.setVisibility(View.VISIBLE);
                }
                if (yuyinViews[position].getResourceId() == R.mipmap.yuyin) {
                    yuyinCloseing.setVisibility(View.VISIBLE);
                    yuyinOpening.setVisibility(View.GONE);
                } else {
                    yuyinCloseing.setVisibility(View.GONE);
                    yuyinOpening.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * currentPosition starts at slot 0; oldPosition -1 means no earlier selection, which makes
     * startTalk skip closing an old talk.
     */
    int currentPosition = 0;
    int oldPosition = -1;


    /**
     * Per-slot pause flag set only by the stop and play buttons; onPause and onResume leave it
     * untouched.
     */
    int[] playStatus = new int[4];

    /**
     * Boxed so that null marks a slot without a play port; only slots below channelId.size()
     * receive one.
     */
    Integer[] ports = new Integer[4];
    private TitleBar titleBar;
    private List<String> channelId;
    private List<String> channelNames;
    private List<String> waterList;
    String title;
    /**
     * Device id bytes fetched by startTalk for each slot, read back by closeTalk to close that
     * slot's talk stream.
     */
    Map<Integer, byte[]> deviceIds = new HashMap<>();
    /**
     * Posts talk results from the worker thread; set to null in onDestroy, and startTalk checks
     * for null before sending.
     */
    private MyHandler handler = new MyHandler(this);

    private Audio_Fun_Info_t afInfo = null;
    /**
     * Talk defaults (type 1, 8000 Hz, 16 bits) that fdpsdkCallback overwrites and that startTalk
     * and the recorder callback read.
     */
    private int mAudioType = 1;
    private int mSampleRate = 8000;
    private int mTalkBits = 16;
    /**
     * Counts talk-parameter callbacks; only the first one starts talk by itself.
     */
    private int callBackTag = 0;
    private Send_Audio_Data_Info_t sadInfo = null;
    /**
     * Stays null until startTalk runs once; closeTalk closes the device talk stream only when it
     * is set.
     */
    private Return_Value_Info_t rvi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_real_play);
        m_pDLLHandle = WPApp.instance.getDpsdkHandle();
        // The title must be read before findViews, which passes it to the title bar.
        title = getIntent().getStringExtra("title");
        findViews();
        setListener();
        // Each list entry maps by index to one display slot.
        channelId = getIntent().getStringArrayListExtra("channelId");
        channelNames = getIntent().getStringArrayListExtra("channelName");
        waterList = getIntent().getStringArrayListExtra("water");
        // The SDK reports talk parameters through fdpsdkCallback, which can itself start talk.
        IDpsdkCore.DPSDK_SetDPSDKTalkParamCallback(m_pDLLHandle, fdpsdkCallback);

    }


    /**
     * Opens the slot's play port first, then requests the camera's real stream; on a failed
     * request the port is closed again. Requires ports[position] and cameraIds[position] to be
     * set, which onWindowFocusChanged does before calling.
     */
    public void startVideo(final int position) {
        fMediaDataCallback fm = new fMediaDataCallback() {
            @Override
            public void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen) {
                // Each received media buffer goes straight into the slot's decoder port.
                final int nRet = IPlaySDK.PLAYInputData(ports[position], szData, nDataLen);
                if (nRet != 1) {
                    return;
                }
            }
        };

        boolean bPlay = StartRealPlay(players[position], ports[position]);
        if (bPlay == false) {
            Log.e("xss", "StartRealPlay failed!");
        } else {
            try {
                Return_Value_Info_t retVal = new Return_Value_Info_t();    // 调用接口的结果放在这个里边
                Get_RealStream_Info_t getRealStreamInfo = new Get_RealStream_Info_t();    // 调用接口依赖的参数放在这个里边
                // Copies the camera id into the fixed szCameraId buffer; an id longer than that
                // buffer throws, which the catch below logs.
                System.arraycopy(cameraIds.get(position), 0, getRealStreamInfo.szCameraId, 0, cameraIds.get(position).length);
                getRealStreamInfo.nMediaType = 1;
                getRealStreamInfo.nRight = 0;
                getRealStreamInfo.nStreamType = 1;
                getRealStreamInfo.nTransType = 1;

                Enc_Channel_Info_Ex_t ChannelInfo = new Enc_Channel_Info_Ex_t();
                IDpsdkCore.DPSDK_GetChannelInfoById(m_pDLLHandle, cameraIds.get(position), ChannelInfo);
                // A return of 0 means the stream was granted and retVal.nReturnValue holds its
                // sequence number.
                int ret = IDpsdkCore.DPSDK_GetRealStream(m_pDLLHandle, retVal, getRealStreamInfo, fm, mTimeOut);
                if (ret == 0) {
                    m_nSeq[position] = retVal.nReturnValue;
                } else {
                    // Releases the port opened by StartRealPlay so a failed slot does not keep an
                    // open stream.
                    StopRealPlay(ports[position]);
                }
            } catch (Exception e) {
                Log.e("xss", e.toString());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // For each channel this sets the title, takes a free port, binds it to the surface once
        // created, records the camera id and starts the video.
        if (hasFocus && isFirst) {

            isFirst = false;

            for (int i = 0; i < channelId.size(); i++) {
                final int position = i;
                titles[i].setText(channelNames.get(i));
                // Kept final so the surface callback below can capture the port for this slot.
                final int m_nPort = IPlaySDK.PLAYGetFreePort();
                ports[i] = m_nPort;
                SurfaceHolder holder = players[position].getHolder();
                holder.addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        Log.d("xss", "surfaceCreated");
                        // Binds the decoder port to this slot's view whenever the surface is
                        // (re)created.
                        IPlaySDK.InitSurface(m_nPort, players[position]);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
                        Log.d("xss", "surfaceChanged");
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                        Log.d("xss", "surfaceDestroyed");
                    }
                });
                // Uses the platform default charset; appending in loop order keeps cameraIds
                // aligned with slot indices.
                byte[] bytes = channelId.get(position).getBytes();
                cameraIds.add(bytes);
                startVideo(position);
            }
        }
    }

    private void findViews() {

        btOpenVideo = (ImageView) findViewById(R.id.bt_open_video);
        btStopVideo = (ImageView) findViewById(R.id.bt_stop_video);
        btOpenSound = (ImageView) findViewById(R.id.bt_open_sound);
        btCloseSound = (ImageView) findViewById(R.id.bt_close_sound);
        yuyinCloseing = (ImageView) findViewById(R.id.yuyinCloseing);
        yuyinOpening = (ImageView) findViewById(R.id.yuyinOpening);
        titles[0] = (TextView) findViewById(R.id.title1);
        titles[1] = (TextView) findViewById(R.id.title2);
        titles[2] = (TextView) findViewById(R.id.title3);
        titles[3] = (TextView) findViewById(R.id.title4);
        selectViews[0] = (ImageView) findViewById(R.id.selected1);
        selectViews[1] = (ImageView) findViewById(R.id.selected2);
        selectViews[2] = (ImageView) findViewById(R.id.selected3);
        selectViews[3] = (ImageView) findViewById(R.id.selected4);
        soundViews[0] = (StatusImageView) findViewById(R.id.sound1);
        soundViews[1] = (StatusImageView) findViewById(R.id.sound2);
        soundViews[2] = (StatusImageView) findViewById(R.id.sound3);
        soundViews[3] = (StatusImageView) findViewById(R.id.sound4);
        // Sound icons start muted and talk icons idle; the listeners and onDestroy compare against
        // these resource ids to read state.
        for (StatusImageView view : soundViews) {
            view.setImageResource(R.mipmap.sound_little);
        }
        yuyinViews[0] = (StatusImageView) findViewById(R.id.yuyin1);
        yuyinViews[1] = (StatusImageView) findViewById(R.id.yuyin2);
        yuyinViews[2] = (StatusImageView) findViewById(R.id.yuyin3);
        yuyinViews[3] = (StatusImageView) findViewById(R.id.yuyin4);
        for (StatusImageView view : yuyinViews) {
            view.setImageResource(R.mipmap.yuyin);
        }
        players[0] = (VideoSurfaceView) findViewById(R.id.sv_player1);
        players[1] = (VideoSurfaceView) findViewById(R.id.sv_player2);
        players[2] = (VideoSurfaceView) findViewById(R.id.sv_player3);
        players[3] = (VideoSurfaceView) findViewById(R.id.sv_player4);
        btnCaptureImg = (ImageView) findViewById(R.id.capture_img);
        circleButton = (CircleButtonView) findViewById(R.id.circleButton);
        players[0].setOnClickListener(onClickListener);
        players[1].setOnClickListener(onClickListener);
        players[2].setOnClickListener(onClickListener);
        players[3].setOnClickListener(onClickListener);

        players[0].setOnDoubleClickListener(doubleClickListener);
        players[1].setOnDoubleClickListener(doubleClickListener);
        players[2].setOnDoubleClickListener(doubleClickListener);
        players[3].setOnDoubleClickListener(doubleClickListener);
        // Tags are the slot indices that both tap listeners cast back to int.
        players[0].setTag(0);
        players[1].setTag(1);
        players[2].setTag(2);
        players[3].setTag(3);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(title);
        titleBar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    // 设置按钮监听

    private void setListener() {
        // 截图
        btnCaptureImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshots the currently selected slot's port.
                captureBitmap(ports[currentPosition]);
            }
        });

        //停止播放
        btStopVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Slots without a port are ignored; PLAYPause flag 1 pauses, and playStatus
                // records it so a later tap on this slot shows the right button.
                if (ports[currentPosition] != null) {
                    btStopVideo.setVisibility(View.GONE);
                    btOpenVideo.setVisibility(View.VISIBLE);
                    IPlaySDK.PLAYPause(ports[currentPosition], (short) 1);
                    playStatus[currentPosition] = 1;

                }
            }
        });

        //继续播放
        btOpenVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ports[currentPosition] != null) {
                    btStopVideo.setVisibility(View.VISIBLE);
                    btOpenVideo.setVisibility(View.GONE);
                    // Flag 0 resumes decoding on the current slot.
                    IPlaySDK.PLAYPause(ports[currentPosition], (short) 0);
                    playStatus[currentPosition] = 0;

                }
            }

        });
        //打开声音
        btOpenSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSoundPort(currentPosition);
            }
        });
        //关闭声音
        btCloseSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopSoundPort(currentPosition);
            }
        });
        //开始语音
        yuyinCloseing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Talk starts on a worker thread; startTalk sends its UI changes back through
                // runOnUiThread and the handler.
                new Thread() {
                    public void run() {
                        startTalk();
                        Log.i("thread", "run thread");
                    }
                }.start();

            }
        });

        //关闭语音
        yuyinOpening.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeTalk(currentPosition);
            }
        });
        //控制转向
        circleButton.setOnOrientationListener(new CircleButtonView.OnOrientationListener() {
            @Override
            public void onUpTouchEvent(MotionEvent event) {
                // Direction codes passed as nDirect: 1 up, 2 down, 3 left, 4 right.
                controllerOrientation(event, 1);
            }

            @Override
            public void onDownTouchEvent(MotionEvent event) {
                controllerOrientation(event, 2);
            }

            @Override
            public void onLeftTouchEvent(MotionEvent event) {
                controllerOrientation(event, 3);
            }

            @Override
            public void onRightTouchEvent(MotionEvent event) {
                controllerOrientation(event, 4);
            }
        });

    }

    public boolean controllerOrientation(MotionEvent event, int direct) {
        // Action 0 (ACTION_DOWN) starts moving the current camera at step 4; action 1 (ACTION_UP)
        // sends the same direction with bStop true to halt it. Any other action sends nothing, and
        // the method always returns false.
        if (event.getAction() == 0) {
            Ptz_Direct_Info_t ptzDirectInfo = new Ptz_Direct_Info_t();
            System.arraycopy(cameraIds.get(currentPosition), 0, ptzDirectInfo.szCameraId, 0, cameraIds.get(currentPosition).length);
            ptzDirectInfo.bStop = false;
            ptzDirectInfo.nDirect = direct;
            ptzDirectInfo.nStep = 4;
            int ret = IDpsdkCore.DPSDK_PtzDirection(m_pDLLHandle, ptzDirectInfo, mTimeOut);
            if (ret == 0) {
                Log.e("xss", "DPSDK_PtzDirection success!");
            } else {
                Log.e("xss", "DPSDK_PtzDirection failed!");
            }
        } else if (event.getAction() == 1) {
            Ptz_Direct_Info_t ptzDirectInfo = new Ptz_Direct_Info_t();
            System.arraycopy(cameraIds.get(currentPosition), 0, ptzDirectInfo.szCameraId, 0, cameraIds.get(currentPosition).length);
            ptzDirectInfo.bStop = true;
            ptzDirectInfo.nDirect = direct;
            ptzDirectInfo.nStep = 4;
            int ret = IDpsdkCore.DPSDK_PtzDirection(m_pDLLHandle, ptzDirectInfo, mTimeOut);
            if (ret == 0) {
                Log.e("xss", "DPSDK_PtzDirection success!");
            } else {
                Log.e("xss", "DPSDK_PtzDirection failed!");
            }
        }

        return false;
    }

    /**
     * 截取当前点播图像
     */

    private void captureBitmap(int m_nPort) {
        // File name is the time to the second, so two captures in the same second share one name
        // and the older file is deleted first.
        IMGSTR = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + ".jpg";
        String path = IMAGE_PATH + IMGSTR;
        File dir = new File(IMAGE_PATH);
        File file = new File(IMAGE_PATH, IMGSTR);
        // mkdir creates only the last directory level; an existing file of the same name is
        // removed before capture.
        if (!dir.exists()) {
            dir.mkdir();
        } else if (file.exists()) {
            file.delete();
        }

        // Format 1 is the JPEG constant below; any result above 0 counts as success.
        int result = IPlaySDK.PLAYCatchPicEx(m_nPort, path, PicFormat_JPEG);
        Log.i("PLAYCatchPicEx", String.valueOf(result));
        if (result > 0) {
            showToast("截图成功"
                    + ",图片保存在" + IMAGE_PATH + IMGSTR);
            saveIntoMediaCore();
        } else
            showToast("截图失败");


    }

    private void saveIntoMediaCore() {
        // Builds a media-scanner intent for the snapshot path and sets it as this activity's
        // intent.
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse(IMAGE_PATH + IMGSTR);
        intent.setData(uri);
        setIntent(intent);
    }

    /**
     * Snapshot directory on external storage, ending in a slash so the file name can be appended
     * directly.
     */
    public static final String IMAGE_PATH = Environment
            .getExternalStorageDirectory().getPath() + "/snapshot/";
    /**
     * Name of the last snapshot, shared by captureBitmap and saveIntoMediaCore.
     */
    public String IMGSTR;
    private static final int PicFormat_JPEG = 1;

    private void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 停止播放
     */

    public void StopRealPlay(int m_nPort) {
        try {
            // Stops sound, playback, then the stream on the port; exceptions are only printed, so
            // onDestroy's loop goes on to the other slots.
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
    public void openSoundPort(int position) {
        // A nonzero return means sound sharing started on this slot's port.
        boolean bSuccess = IPlaySDK.PLAYPlaySoundShare(ports[position]) != 0;
        if (bSuccess) {
            // Keeps sound on one slot at a time by muting any other slot whose icon shows it
            // playing.
            for (int i = 0; i < soundViews.length; i++) {
                if (i == position) {
                    soundViews[i].setImageResource(R.mipmap.sound_little_play);
                } else {
                    if (soundViews[i].getResourceId() == R.mipmap.sound_little_play) {
                        stopSoundPort(i);
                    }
                }
            }
            // Set after the loop because stopSoundPort on another slot flips these buttons back to
            // the open state.
            btCloseSound.setVisibility(View.VISIBLE);
            btOpenSound.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭声音
     */
    public void stopSoundPort(int position) {
        // Icon and toolbar change only if stopping succeeded.
        boolean bSuccess = IPlaySDK.PLAYStopSoundShare(ports[position]) != 0;
        if (bSuccess) {
            soundViews[position].setImageResource(R.mipmap.sound_little);
            btCloseSound.setVisibility(View.GONE);
            btOpenSound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the port in stream mode (no file header, pool size 1536*1000), sets 4 decode threads
     * even if opening failed, then starts playback on the view. Returns true only when both open
     * and play succeed; a play failure closes the stream again, and a null view returns false at
     * once.
     */
    public synchronized boolean StartRealPlay(SurfaceView DisplayView, int m_nPort) {
        if (DisplayView != null) {
            boolean bOpenRet = false;

            bOpenRet = (IPlaySDK.PLAYOpenStream(m_nPort, null, 0, 1536 * 1000) != 0);
            IPlaySDK.PLAYSetDecodeThreadNum(m_nPort, 4);
            if (bOpenRet) {
                boolean bPlayRet;
                bPlayRet = (IPlaySDK.PLAYPlay(m_nPort, DisplayView) != 0);

                Log.i("StartRealPlay", "StartRealPlay1");
                if (!bPlayRet) {
                    IPlaySDK.PLAYCloseStream(m_nPort);

                    Log.i("StartRealPlay", "StartRealPlay4");
                    return false;
                } else
                    return true;

            } else
                Log.i("StartRealPlay", "StartRealPlay5");
            return false;

        }
        return false;
    }

    public static class MyHandler extends Handler {
        /**
         * Holds the activity weakly so queued talk messages do not keep it alive.
         */
        WeakReference<RealPlayActivity> weakReference;

        public MyHandler(RealPlayActivity weakReference) {
            this.weakReference = new WeakReference<RealPlayActivity>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0, sent by startTalk on success, and code 17 both refresh the talk and
                // sound views.
                case 0:
                case 17: {
                    if (weakReference != null) {
                        weakReference.get().updateView();
                    }
                    break;
                }
                // Any other code is a failure return from DPSDK_GetTalkStream and is shown as a
                // toast.
                default: {
                    Toast.makeText(weakReference.get(), "对讲不支持" + msg.what, Toast.LENGTH_SHORT).show();
                    break;
                }

            }
        }
    }


    //关闭语音
    private void closeTalk(int position) {
        // Mutes the slot and stops recording before closing the device talk stream.
        stopSoundPort(position);
        IPlaySDK.PLAYCloseAudioRecord();
        int ret = 0;
        // Without an earlier startTalk, ret stays 0 and only the UI is reset.
        if (rvi != null) {
            ret = IDpsdkCore.DPSDK_CloseTalkStreamByCameralId(m_pDLLHandle, deviceIds.get(position), 10000);
            Log.e("stopTalk", "rvi.nReturnValue=" + rvi.nReturnValue);
        }
        // The talk icon and buttons return to idle only when the close call returned 0.
        if (ret != 0) {
            Log.e("stopTalk", "ret=" + ret);
        } else {
            yuyinOpening.setVisibility(View.GONE);
            yuyinCloseing.setVisibility(View.VISIBLE);
            yuyinViews[position].setImageResource(R.mipmap.yuyin);
        }

    }

    /**
     * Stores the reported audio type, sample rate and bit depth for startTalk and the recorder
     * callback; only the first invocation, while callBackTag is 0, starts talk.
     */
    fDPSDKTalkParamCallback fdpsdkCallback = new fDPSDKTalkParamCallback() {
        @Override
        public void invoke(int nHandle, int nAudioType, int nTalkType,
                           int nBits, int nSampleRate, int nParam) {
            mAudioType = nAudioType;
            mSampleRate = nSampleRate;
            mTalkBits = nBits;
            if (callBackTag < 1) {
                new Thread() {
                    public void run() {
                        startTalk();
                        Log.i("thread", "run thread");
                    }
                }.start();
            } else {
                Log.i("fdpsdkCallback", "start talk failed");
            }
            callBackTag++;
            Log.i("fDPSDKTalkParamCallback", "callBackTag = " + callBackTag);
        }
    };

    private void startTalk() {
        // If the previously selected slot still shows active talk, its close runs on the UI thread
        // and get() blocks this worker until it finishes.
        if (oldPosition!=-1&&yuyinViews[oldPosition].getResourceId()==R.mipmap.yuyin_play){
            // closeTalk要改界面，在主线程执行，关完再开新的对讲
            final int position = oldPosition;
            FutureTask<Void> close = new FutureTask<>(new Runnable() {
                @Override
                public void run() {
                    closeTalk(position);
                }
            }, null);
            runOnUiThread(close);
            try {
                close.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Get_TalkStream_Info_t gti = new Get_TalkStream_Info_t();
        gti.nAudioType = mAudioType;
        gti.nBitsType = mTalkBits;
        gti.nSampleType = mSampleRate;
        gti.nTalkType = 1;
        gti.nTransType = 1;
        // Talk uses the device id looked up from the channel id; it is saved per slot for
        // closeTalk.
        byte[] szDevId = new byte[64];
        IDpsdkCore.DPSDK_GetDevIdByChnId(m_pDLLHandle, cameraIds.get(currentPosition), szDevId);
        deviceIds.put(currentPosition, szDevId);
        gti.szCameraId = szDevId;
        rvi = new Return_Value_Info_t();
        // Incoming device audio arrives through fmdCallback; 10000 ms timeout.
        int ret = IDpsdkCore.DPSDK_GetTalkStream(m_pDLLHandle, rvi, gti, fmdCallback, 10000);
        Log.e("startTalk", "rvi.nReturnValue=" + rvi.nReturnValue + "        ret = " + ret);
        // The return code goes to the handler as the message's what value: nonzero shows a toast,
        // 0 triggers updateView.
        if (ret != 0) {
            if (handler != null) {
                handler.sendEmptyMessage(ret);
            }
        } else {
            if (ret == 0 && handler != null) {
                handler.sendEmptyMessage(0);
            }
            afInfo = new Audio_Fun_Info_t();
            // afInfo supplies the callback fields the recorder callback copies into each outgoing
            // packet, so it is filled before recording starts.
            ret = IDpsdkCore.DPSDK_GetSdkAudioCallbackInfo(m_pDLLHandle, afInfo);
            if (ret != 0) {
            }
            // Recorded buffers are delivered to fun, which forwards them to the device.
            ret = IPlaySDK.PLAYOpenAudioRecord(fun, 16, 8000, 1024, 0L);
            if (ret != 1) {
                Log.i("IPlaySDK", "PLAYOpenAudioRecord failed");
            }

        }
    }

    fMediaDataCallback fmdCallback = new fMediaDataCallback() {
        @Override
        public void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal,
                           byte[] szData, int nDataLen) {
            // The port is read when each buffer arrives, so device audio goes to whichever slot is
            // selected at that moment.
            IPlaySDK.PLAYInputData(ports[currentPosition], szData, nDataLen);
        }
    };

    // 将录到的音频数据发送给设备
    IPlaySDKCallBack.pCallFunction fun = new IPlaySDKCallBack.pCallFunction() {
        // Wraps each recorded buffer in a new packet labelled with the current talk parameters and
        // the afInfo callback, then sends it.
        @Override
        public void invoke(byte[] pData, int nLen, long pUserParam) {
            sadInfo = new Send_Audio_Data_Info_t(nLen);
            sadInfo.pData = pData;
            sadInfo.nLen = nLen;
            sadInfo.nAudioType = mAudioType;
            sadInfo.nTalkBits = mTalkBits;
            sadInfo.nSampleRate = mSampleRate;
            sadInfo.pCallBackFun = afInfo.pCallBackFun;
            sadInfo.pUserParam = afInfo.pUserParam;
            IDpsdkCore.DPSDK_SendAudioData(m_pDLLHandle, sadInfo);
        }
    };

    /**
     * Runs on the main thread from MyHandler: turns on sound for the selected slot, which mutes
     * the others, shows the stop-talk button and marks only that slot's talk icon active.
     */
    public void updateView() {
        openSoundPort(currentPosition);
        yuyinOpening.setVisibility(View.VISIBLE);
        yuyinCloseing.setVisibility(View.GONE);
        for (int i = 0; i < yuyinViews.length; i++) {
            if (i == currentPosition) {
                yuyinViews[i].setImageResource(R.mipmap.yuyin_play);
            } else {
                yuyinViews[i].setImageResource(R.mipmap.yuyin);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // For each slot with a port: close talk if active, close the real stream by its sequence,
        // then stop the port.
        for (int i = 0; i < ports.length; i++) {
            if (ports[i] != null) {
                if (yuyinViews[i].getResourceId() == R.mipmap.yuyin_play) {
                    closeTalk(i);
                }
                IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, m_nSeq[i], mTimeOut);
                StopRealPlay(ports[i]);
            }
        }
        // Cleared so a talk result arriving after destruction is dropped by startTalk's null
        // check.
        handler = null;
        super.onDestroy();


    }

    private CircleButtonView circleButton;


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses every opened port while the activity is in the background.
        for (int i = 0; i < ports.length; i++) {
            if (ports[i] != null) {
                IPlaySDK.PLAYPause(ports[i], (short) 1);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes every opened port, including slots the user paused, since playStatus is not
        // consulted.
        for (int i = 0; i < ports.length; i++) {
            if (ports[i] != null) {
                IPlaySDK.PLAYPause(ports[i], (short) 0);
            }

        }
    }
}
