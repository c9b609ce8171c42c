/*
 * Shows the attachments and notes filed against one inspection record (fetched by `id` and `code`)
 * as a list, and lets a user whose power is "2" add text, voice clips, camera photos, picked
 * pictures or recorded videos. Every upload posts to the server and, on reply, appends the
 * returned row to the shared `messages` list and refreshes `adapter`; both exist only after the
 * first load answers, so callbacks check them first. Voice recording is driven by touch events
 * plus a `Timer` that ticks through `handler` once a second. Camera and video results are polled
 * through `imgHandler` and `videoHandler` until the file on disk has content, and only then
 * uploaded. Long-pressing an item offers copy or delete depending on its owner and `fjlb`.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.DetailMessageBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.activity.VideoOkActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.adapter.DetailMessageAdapter;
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
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the click listener itself; `onClick` dispatches on the view id of the five buttons
 * registered in `initData`.
 */
public class DetailMessageFM extends SwipeBackFragment implements View.OnClickListener {
    /**
     * Used by `onDestroyView` to cancel pending requests; each request here tags itself with the
     * literal "DetailMessage", so the two must stay equal or cancellation stops matching.
     */
    private final String tag = "DetailMessage";
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.luYinBtn)
    ImageView luYinBtn;
    @Bind(R.id.luYinLayout)
    View luYinLayout;
    @Bind(R.id.luYinTime)
    TextView luYinTime;
    @Bind(R.id.updateLayout)
    View updataLayout;
    @Bind(R.id.contextEdit)
    EditText contextEdit;
    @Bind(R.id.luYin)
    View luYin;
    @Bind(R.id.paiZhao)
    View paiZhao;
    @Bind(R.id.updateBtn)
    View updateBtn;
    @Bind(R.id.shiPin)
    View shiPin;
    @Bind(R.id.tuPian)
    View tuPian;


    /**
     * Elapsed recording ticks, set to 0 on press and release and raised by `handler`; `stopLuYin`
     * reads it to reject clips shorter than two ticks.
     */
    int second;
    MP3Recorder mp3Recorder;
    MediaRecorder mRecorder;
    TimerTask task;

    Timer timer;
    DetailMessageAdapter adapter;
    /**
     * One request code serves both the audio and the storage permission request, so
     * `onRequestPermissionsResult` treats either denial the same way.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORDER = 1;
    private static final int SELECT_PICTURE = 2;

    /**
     * Null until the first load answers; holds the server rows in reversed order, and new uploads
     * are appended at the end, where the list scrolls to.
     */
    List<DetailMessageBean.DetailMessage> messages;
    String userName;
    WaitingDialog dialog;
    String videoPath;
    String pictureFilePath;
    String luYinFileName;
    /**
     * Only the value "2" makes the upload bar visible in `initData`.
     */
    String power;
    /**
     * Request code that `onActivityResult` treats as a finished video, starting the wait for
     * `videoPath`.
     */
    static final int START_VIDEO = 188;

    /**
     * These three values only pick a file extension in `getFilePath`; the numbers sent to the
     * server as `fjlb` (1, 2, 3) are separate.
     */
    int VOICE = 88;
    int VIDEO = 99;
    int PICTURE = 77;

    String id;
    String code;
    String title;
    /**
     * Receives the `Timer` ticks so the label is changed on the handler's thread instead of the
     * timer thread. It shows the value before incrementing: ticks show 00:00, 00:01 … 00:09, then
     * 00:10. After 00:58 is shown, `second` becomes 59, which stops the timer and the recording,
     * so a clip cannot run past that point.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (second < 10) {
                luYinTime.setText("00:0" + second);
            } else {
                luYinTime.setText("00:" + second);
            }
            second++;
            if (second >= 59) {
                if (timer != null) {
                    timer.cancel();
                }
                stopLuYin();

            }


        }
    };
    /**
     * Re-enters `updataImage` after each delay, so the method acts as its own polling loop.
     */
    Handler imgHandler = new Handler() {
        public void handleMessage(Message message) {
            updataImage();
        }
    };
    /**
     * Same polling loop for `updataVideo`.
     */
    Handler videoHandler = new Handler() {
        public void handleMessage(Message message) {
            updataVideo();
        }
    };

    /**
     * Packs the four strings under the keys that `onCreate` reads back.
     */
    public static DetailMessageFM newInstance(String id, String code, String title, String power) {

        Bundle args = new Bundle();
        DetailMessageFM fragment = new DetailMessageFM();
        args.putString("TITLE", title);
        args.putString("ID", id);
        args.putString("CODE", code);
        args.putString("POWER", power);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            id = args.getString("ID");
            code = args.getString("CODE");
            power = args.getString("POWER");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_detail_message, container, false);
        ButterKnife.bind(this, view);
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The user id read from the stored "USER" object is used both as the uploader on every upload
     * and for the ownership checks in `deleteDialog`.
     */
    public void initData() {
        titleBar.setTitle(title);
        //权限为2时显示上传栏
        if ("2".equals(power)) {
            updataLayout.setVisibility(View.VISIBLE);
        } else {
            updataLayout.setVisibility(View.GONE);
        }
        UserBean bean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userName = bean.getUserid();
        paiZhao.setOnClickListener(this);
        luYin.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        shiPin.setOnClickListener(this);
        tuPian.setOnClickListener(this);
        // Loads the existing items. An empty result only shows a toast; the adapter is still built
        // over the empty list, so later uploads can append to it.
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/getAqxcFile.do")
                .tag("DetailMessage")
                .params("type", code)
                .params("id", id)
                .execute(new DialogCallback<DetailMessageBean>(getActivity(), DetailMessageBean.class, "加载中") {

                    @Override
                    public void onResponse(boolean isFromCache, DetailMessageBean detailMessageBean, Request request, @Nullable Response response) {
                        if (detailMessageBean.getRows().size() == 0) {
                            Toast.makeText(getContext(), "还没有上传现场资料", Toast.LENGTH_SHORT).show();
                        }
                        messages = detailMessageBean.getRows();
                        // Reversed before binding, so the display order is the opposite of the
                        // server's.
                        Collections.reverse(messages);
                        adapter = new DetailMessageAdapter(getActivity(), messages, userName);
                        // The adapter's long-click hands over the view's tag cast to Integer as
                        // the list position, so the adapter must tag its views with positions.
                        adapter.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                deleteDialog((Integer) v.getTag());
                                return true;
                            }
                        });
                        listView.setAdapter(adapter);
                    }
                });
        // Gaining focus in the text field hides the recording panel so the keyboard and the panel
        // do not both show.
        contextEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    luYinLayout.setVisibility(View.GONE);
                }
            }
        });

        //按住开始录音并计时，松开停止并上传
        luYinBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Press starts the recorder (or only asks for a permission), then
                        // schedules ticks with no initial delay and a one-second period, so the
                        // first tick shows 00:00 at once.
                        startLuYin();
                        luYinBtn.setImageResource(R.drawable.icon_luyin_pre);
                        timer = new Timer();
                        second = 0;
                        task = new TimerTask() {
                            public void run() {
                                handler.sendEmptyMessage(0x0000);
                            }
                        };
                        timer.schedule(task, 0, 1000);
                        break;
                    case MotionEvent.ACTION_UP:

                        // `stopLuYin` must run before `second` is reset below, since it uses the
                        // count to decide whether the clip is long enough to upload.
                        stopLuYin();
                        luYinBtn.setImageResource(R.drawable.icon_luyin);
                        handler.sendEmptyMessage(0x0000);
                        timer.cancel();
                        timer.purge();
                        second = 0;
                        luYinTime.setText("00:00");
                        luYinLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        //listView的长点击监听
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteDialog(position);
                return true;
            }
        });
    }

    /**
     * The dialog appears only for the current user's own items or items with `fjlb` "0". Copy
     * stays visible only for `fjlb` "0", and delete only for the user's own items. For example,
     * another user's "0" item offers copy alone, and the user's own image offers delete alone.
     */
    public void deleteDialog(int position) {
        if (userName.equals(messages.get(position).getUploaduser()) || "0".equals(messages.get(position).getFjlb())) {
            DeleteDialog dialog = new DeleteDialog(getActivity());
            dialog.setButtonClickListener(new DeleteDialog.OnButtonClickListener() {
                @Override
                public void oneViewClick() {
                    ClipboardManager myClipboard;
                    ClipData myClip;
                    myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    String text;
                    // Copies the item's `content` field as plain text.
                    text = messages.get(position).getContent();
                    myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(getActivity(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void twoViewClick() {
                    deleteMessage(position);
                }
            });
            dialog.show();
            if (!"0".equals(messages.get(position).getFjlb())) {
                dialog.setOneViewVisibilty(View.GONE);
            }
            if (!userName.equals(messages.get(position).getUploaduser())) {
                dialog.setTwoViewVisibilty(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first makes every button press drop the keyboard focus from the text
        // field.
        contextEdit.clearFocus();
        switch (v.getId()) {

            case R.id.updateBtn:
                //上传文字
                luYinLayout.setVisibility(View.GONE);
                // Blank input is ignored. The field is emptied as soon as the request is queued,
                // before the server answers.
                if (!TextUtils.isEmpty(contextEdit.getText())) {
                    updataContext(contextEdit.getText().toString());
                    contextEdit.setText("");
                }
                break;
            case R.id.luYin:
                // Toggles the recording panel and resets its time label each time it opens.
                if (luYinLayout.getVisibility() == View.GONE) {
                    luYinLayout.setVisibility(View.VISIBLE);
                    luYinTime.setText("00:00");
                } else {
                    luYinLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.tuPian:
                //上传图片
                luYinLayout.setVisibility(View.GONE);
                // The chosen pictures come back under `SELECT_PICTURE` in `onActivityResult`.
                Intent intent = new Intent(getActivity(), SelectPictrueActivity.class);
                startActivityForResult(intent, SELECT_PICTURE);
                break;
            case R.id.paiZhao:
                luYinLayout.setVisibility(View.GONE);
                //拍照上传
                startCanmer();
                break;
            case R.id.shiPin:
                //上传视频
                luYinLayout.setVisibility(View.GONE);
                //判断网络状态
                isWifiOr4G();
                break;
        }
    }

    /**
     * 等待相机照片写入后上传
     */
    public void updataImage() {
        File file = new File(pictureFilePath);
        if (file.exists() && file.length() > 0) {
            if (CompressImageUtils.compressImage(pictureFilePath)) {
                updataFile(pictureFilePath, 1);
            } else {
                Log.e("TAT", "compressImage  = " + false);
                updataFile(pictureFilePath, 1);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (dialog.isShowing()) {
            imgHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Unlike `updataImage`, this keeps re-posting itself every 200 ms for as long as the file is
     * missing or empty. `dialog` can be null when the call comes from `receverVideoPath` without a
     * prior activity result, hence the check.
     */
    public void updataVideo() {
        File file = new File(videoPath);
        if (file.exists() && file.length() > 0) {
            updataFile(videoPath, 3);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            videoHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    public void startCanmer() {
        pictureFilePath = getFilePath(PICTURE);
        if (pictureFilePath == null) {
            return;
        }
        Uri uri = Uri.fromFile(new File(pictureFilePath));
        //从7.0开始需要使用内容提供者的方式对私有文件进行访问。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pictureFilePath);
            uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(getImageByCamera, CANMER_PIC);
    }

    /**
     * Sends the item's id, fid and `fjsclj`. On reply it removes the row at the position captured
     * when the dialog opened, so the list must not shift in between, or the wrong row leaves the
     * screen.
     */
    public void deleteMessage(int position) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/deleteAqxcFile.do")
                .tag("DetailMessage")
                .params("id", messages.get(position).getId())
                .params("fid", messages.get(position).getFid())
                .params("fjsclj", messages.get(position).getFjsclj())
                .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在删除") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        if (messages != null && adapter != null) {
                            messages.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 现场文件上传接口
     */
    public void updataFile(String url, int type) {
        File file = new File(url);
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/insertAqxcFile.do")
                .tag("DetailMessage")
                .params("id", id)
                .params("uploaduser", userName)
                .params("fjlb", "" + type)
                .params("files", file)
                .execute(new DialogCallback<DetailMessageBean>(getActivity(), DetailMessageBean.class, "正在上传") {
                    @Override
                    public void onResponse(boolean isFromCache, DetailMessageBean baseBean, Request request, @Nullable Response response) {
                        if (messages != null && adapter != null) {
                            messages.add(baseBean.getRows().get(0));
                            adapter.notifyDataSetChanged();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.smoothScrollToPosition(messages.size() - 1);
                                }
                            }, 100);
                        }
                    }
                });
    }

    /**
     * 上传文字
     */
    public void updataContext(String context) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/insertAqxcWbxx.do")
                .tag("DetailMessage")
                .params("id", id)
                .params("uploaduser", userName)
                .params("content", context)
                .execute(new DialogCallback<DetailMessageBean>(getActivity(), DetailMessageBean.class, "正在上传") {
                    @Override
                    public void onResponse(boolean isFromCache, DetailMessageBean baseBean, Request request, @Nullable Response response) {
                        if (messages != null && adapter != null) {
                            messages.add(baseBean.getRows().get(0));
                            adapter.notifyDataSetChanged();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.smoothScrollToPosition(messages.size() - 1);
                                }
                            }, 100);
                        }
                    }
                });
    }

    /**
     * 返回0到MAX_VALUE的任一随机数(包括0，不包括MAX_VALUE)
     */
    public String getNumber() {
        Random random = new Random();
        String number = random.nextInt(Integer.MAX_VALUE) + "";
        return number;
    }

    /**
     * 获取路径
     */
    public String getFilePath(int type) {
        String filname = null;
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shengtang";
            File file1 = new File(path);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            if (type == VIDEO) {
                filname = path + "/" + getNumber() + ".mp4";
            } else if (type == VOICE) {
                filname = path + "/" + getNumber() + ".mp3";
            } else if (type == PICTURE) {
                filname = path + "/" + getNumber() + ".jpg";
            }
        }
        if (filname == null) {
            return null;
        }
        File file = new File(filname);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("TAT", "filname = " + luYinFileName);
                e.printStackTrace();
            }
        }
        return filname;
    }

    /**
     * Any String posted to the default event bus is taken as a finished video's path and starts
     * the upload polling.
     */
    @Subscribe
    public void receverVideoPath(String s) {
        videoPath = s;
        updataVideo();
    }

    /**
     * 开始现场视频
     */
    public void startShipin() {

        // Builds the recorder settings (360×480 frame, 20 fps cap, 600000 bitrate) and opens the
        // library's recorder, naming `VideoOkActivity` as the screen to launch after it.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(6000)
                .recordTimeMin(1500)
                .maxFrameRate(20)
                .videoBitrate(600000)//encoding-bit-rate
                .captureThumbnailsTime(1)
                .build();
        MediaRecorderActivity.goSmallVideoRecorder(getActivity(), VideoOkActivity.class.getName(), config);
    }

    /**
     * 开始录制语音
     */
    public void startLuYin() {

        if ((ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORDER);

        } else if ((ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_RECORDER);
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

    public boolean isWifiOr4G() {
        boolean is = true;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            startShipin();
        } else if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.setOnButtonClickListener(new CustomDialog.OnButtonClickListener() {
                @Override
                public void leftButtonClick() {


                }

                @Override
                public void rightButtonClick() {
                    startShipin();
                }
            });
            customDialog.show();
        } else {
            is = false;
        }
        return is;
    }

    /**
     * 停止并 上传语音
     */
    public void stopLuYin() {
        if (mp3Recorder != null) {
            mp3Recorder.stop();
            mp3Recorder = null;
            if (second < 2) {
                Toast.makeText(_mActivity, "时间太短请重新录制", Toast.LENGTH_SHORT).show();
            } else {
                updataFile(luYinFileName, 2);
            }
        }
    }

    /**
     * A grant does nothing on its own; a refusal of either request opens the tips dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_RECORDER) {
            if (verifyPermissions(grantResults)) {
                //授权成功
            } else {
                //授权失败
                showTipsDialog();
            }
        }
    }

    /**
     * An empty results array counts as granted because the loop never runs.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            // Verify that each required permission has been granted, otherwise return false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    private void showTipsDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮" +
                        "前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" Uri makes the details screen open for this app rather than a list.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    /**
     * Request code for the camera intent started in `startCanmer` and matched in
     * `onActivityResult`.
     */
    private final int CANMER_PIC = 166;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera and video branches need RESULT_OK. Picture selection runs whenever data is
        // present, whatever the result code. Each picked image is compressed and uploaded as a
        // separate request, using the compressed path when compression succeeds and the original
        // Uri string otherwise.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CANMER_PIC && resultCode == Activity.RESULT_OK) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("图片保存中");
            imgHandler.sendEmptyMessageDelayed(0, 100);
        } else if (requestCode == SELECT_PICTURE && data != null) {
            List<SelectImageBean> list = (List<SelectImageBean>) data.getSerializableExtra("picture_result");
            for (int i = 0; i < list.size(); i++) {
                if (CompressImageUtils.compressImage(list.get(i).uri)) {
                    updataFile(CompressImageUtils.getCompressPath(list.get(i).uri), 1);
                } else {
                    Log.e("TAT", "compressImage  = " + false);
                    updataFile(list.get(i).uri, 1);
                }
            }
        } else if (START_VIDEO == requestCode
                && resultCode == Activity.RESULT_OK) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("视频保存中");
            videoHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels tagged requests and unregisters from the event bus so no callback reaches
        // unbound views. The timer is stopped so `handler` gets no further ticks after the views
        // are gone.
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        hideSoftInput();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
