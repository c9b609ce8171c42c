/*
 * Runs a chat screen with one other user, which loads the conversation and sends text, camera
 * photos, picked images, MP3 voice clips and short videos. Every request posts both user ids, and
 * each reply's stored message is appended to the shared messages list, which the adapter displays.
 * Camera and video results open a waiting dialog and start a handler loop that checks the file
 * every 200 ms until it is non-empty, then uploads it through updataFile with mtype 1 (image), 2
 * (video) or 3 (voice). Voice recording follows the press and release of luYinBtn, with a Timer
 * driving the on-screen seconds counter. EventBus registration in initData and the request tag are
 * both released in onDestroyView.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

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
import cn.veldavo.nx_waterplatform.bean.ChatMessageBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.SureCleanBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.ui.activity.VideoOkActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.DeleteDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter.ChatMessageAdapter;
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 详情聊天
 */
public class MessageChatFM extends SwipeBackFragment implements View.OnClickListener {
    /**
     * The view fields are bound by ButterKnife in onCreateView and released in onDestroyView, so
     * they are usable only between those two calls.
     */
    @Bind(R.id.paiZhao)
    View paiZhao;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.contextEdit)
    EditText contextEdit;
    @Bind(R.id.tuPian)
    View tuPian;
    @Bind(R.id.updateBtn)
    View updateBtn;
    @Bind(R.id.updateLayout)
    View updataLayout;
    @Bind(R.id.shiPin)
    View shiPin;
    @Bind(R.id.luYin)
    View luYin;
    @Bind(R.id.luYinBtn)
    ImageView luYinBtn;

    @Bind(R.id.luYinLayout)
    View luYinLayout;

    @Bind(R.id.listView)
    ListView listView;
    /**
     * title, id and headUrl come from the fragment arguments; id is the other party and is sent as
     * "chatuser". userName holds the current user's id, which is compared with a message's
     * fromuser to decide ownership.
     */
    String title;
    String id;
    String headUrl;
    String myHeadUrl;
    String userName;
    /**
     * Seconds counted for the current voice recording. It is reset on press and release,
     * incremented by handler, and read by stopLuYin for its minimum-length check.
     */
    int second;
    UserBean bean;

    /**
     * A new Timer and task are created on every press. They are cancelled on release and again in
     * onDestroyView.
     */
    Timer timer;
    TimerTask task;
    MediaRecorder mRecorder;
    MP3Recorder mp3Recorder;
    @Bind(R.id.luYinTime)
    TextView luYinTime;
    ChatMessageAdapter adapter;

    /**
     * The same list object is handed to the adapter, so adds, removes and clears on it followed by
     * notifyDataSetChanged update the screen. It stays null until the first load reply arrives.
     */
    List<ChatMessageBean.Chat> messages;
    /**
     * The waiting dialog shown while a camera or video file is being polled for. It is dismissed
     * once the upload has been started.
     */
    WaitingDialog dialog;
    static final int START_VIDEO = 188;

    /**
     * Both the audio and the storage permission requests use this code, so
     * onRequestPermissionsResult treats them the same way.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORDER = 1;
    private static final int SELECT_PICTURE = 2;

    /**
     * Stores the three values under the keys that onCreate reads back.
     */
    public static MessageChatFM newInstance(String id, String title, String headurl) {

        Bundle args = new Bundle();

        MessageChatFM fragment = new MessageChatFM();
        args.putString("TITLE", title);
        args.putString("ID", id);
        args.putString("HEAD_URL", headurl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title, id and headUrl stay null.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            id = args.getString("ID");
            headUrl = args.getString("HEAD_URL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_message_chat, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Called from onCreateView after binding, so every bound view is non-null here. The EventBus
     * registration must be paired with the unregister in onDestroyView.
     */
    public void initData() {
        EventBus.getDefault().register(this);
        titleBar.setTitle(title);
        // Expects a UserBean saved under "USER". Its user id is the sender for every request, and
        // its avatar is the one shown for own messages.
        bean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userName = bean.getUserid();
        myHeadUrl = bean.getHeadimg();
        addTitleAction();

        paiZhao.setOnClickListener(this);
        luYin.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        shiPin.setOnClickListener(this);
        tuPian.setOnClickListener(this);
        // Loads the conversation history while a "加载中" loading dialog is shown. The returned rows
        // become messages, and the adapter receives both avatars and the own id.
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/myself/chatinfoByuserid.do")
                .tag(tag)
                .params("chatuser", id)
                .params("userid", bean.getUserid())
                .execute(new DialogCallback<ChatMessageBean>(getActivity(), ChatMessageBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final ChatMessageBean detailMessageBean, Request request, @Nullable Response response) {
                        messages = detailMessageBean.getRows();
                        adapter = new ChatMessageAdapter(getActivity(), messages, userName, headUrl, myHeadUrl);
                        adapter.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The clicked view's tag is cast to int, so the adapter must tag
                                // each view with its row position.
                                int position = (int) v.getTag();
                                deleteDialog(position);
                                return true;
                            }
                        });
                        listView.setAdapter(adapter);
                    }
                });

        // Giving the text box focus hides the voice panel, so typing and recording never show at
        // the same time.
        contextEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    luYinLayout.setVisibility(View.GONE);
                }
            }
        });
        // Returning true consumes every event, which is what lets the matching UP or CANCEL reach
        // this listener after DOWN.
        luYinBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking with ACTION_MASK drops the pointer-index bits, so the cases match no
                // matter which finger is involved.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    //手指压下屏幕
                    case MotionEvent.ACTION_DOWN:
                        startLuYin();
                        luYinBtn.setImageResource(R.drawable.icon_luyin_pre);
                        timer = new Timer();
                        second = 0;
                        task = new TimerTask() {

                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0);
                            }
                        };
                        // The first tick has no delay, so the counter starts counting as soon as
                        // the press begins. The TimerTask runs on a background thread and only
                        // posts to handler, which updates the label.
                        timer.schedule(task, 0, 1000);
                        break;
                    //手指离开屏幕
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // stopLuYin reads second before it is reset below, so the length check
                        // sees the real count. If the press only triggered a permission request,
                        // mp3Recorder is null and stopLuYin does nothing.
                        stopLuYin();
                        luYinBtn.setImageResource(R.drawable.icon_luyin);
                        handler.sendEmptyMessage(0);
                        timer.cancel();
                        timer.purge();
                        second = 0;
                        luYinTime.setText("00:00");
                        luYinLayout.setVisibility(View.GONE);
                        break;

                }
                return true;
            }
        });
        // A long press on a list row also opens the action dialog, passing that row's adapter
        // position.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteDialog(position);
                return true;
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData(String usid, String userN, String userImg) {
        // Reloads only when usid matches the current chat. It updates the title text and the other
        // user's avatar, then rebuilds the adapter from the fresh rows without showing a loading
        // dialog.
        if (id.equals(usid)) {
            titleBar.setTitle(userN);
            id = usid;
            headUrl = userImg;
            OkHttpUtils
                    .post(Urls.BASE_URL + "/api/myself/chatinfoByuserid.do")
                    .tag(tag)
                    .params("chatuser", id)
                    .params("userid", bean.getUserid())
                    .execute(new JsonCallback<ChatMessageBean>(ChatMessageBean.class) {
                        @Override
                        public void onResponse(boolean isFromCache, final ChatMessageBean detailMessageBean, Request request, @Nullable Response response) {
                            messages = detailMessageBean.getRows();
                            adapter = new ChatMessageAdapter(getActivity(), messages, userName, headUrl, myHeadUrl);
                            adapter.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    int position = (int) v.getTag();
                                    deleteDialog(position);
                                    return true;
                                }
                            });
                            listView.setAdapter(adapter);
                        }
                    });
        }
    }

    /**
     * 刷新数据
     */
    public void skiphData(String usid, String userN, String userImg) {
        // The reverse of refreshData: it acts only when switching to a different user, re-pointing
        // id and headUrl before loading that conversation.
        if (!id.equals(usid)) {
            titleBar.setTitle(userN);
            id = usid;
            headUrl = userImg;
            OkHttpUtils
                    .post(Urls.BASE_URL + "/api/myself/chatinfoByuserid.do")
                    .tag(tag)
                    .params("chatuser", id)
                    .params("userid", bean.getUserid())
                    .execute(new JsonCallback<ChatMessageBean>(ChatMessageBean.class) {
                        @Override
                        public void onResponse(boolean isFromCache, final ChatMessageBean detailMessageBean, Request request, @Nullable Response response) {
                            messages = detailMessageBean.getRows();
                            adapter = new ChatMessageAdapter(getActivity(), messages, userName, headUrl, myHeadUrl);
                            adapter.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    int position = (int) v.getTag();
                                    deleteDialog(position);
                                    return true;
                                }
                            });
                            listView.setAdapter(adapter);
                        }
                    });
        }
    }

    public void addTitleAction() {
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.more) {
            @Override
            public void performAction(View view) {
                // Passes the title field, which refreshData and skiphData do not change (they only
                // set the title bar text).
                start(ChatMessageSetFM.newInstance(title, id));
            }
        });
    }

    public void deleteDialog(final int position) {
        // The dialog opens only for own messages or messages with mtype "0". For example, another
        // user's mtype "0" message offers copy only, an own mtype "1" message offers delete only,
        // and another user's mtype "1" message opens no dialog.
        if (userName.equals(messages.get(position).getFromuser()) || "0".equals(messages.get(position).getMtype())) {
            DeleteDialog dialog = new DeleteDialog(getActivity());
            dialog.setButtonClickListener(new DeleteDialog.OnButtonClickListener() {
                @Override
                public void oneViewClick() {
                    ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取系统的剪贴板
                    // Copies the message content as plain text.
                    String text = messages.get(position).getContent();
                    ClipData myClip = ClipData.newPlainText("text", text);//新建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                    myClipboard.setPrimaryClip(myClip);//把数据集设置（复制）到剪贴板
                    Toast.makeText(getActivity(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void twoViewClick() {
                    deleteMessage(position, "2");
                }
            });
            // Visibility is changed after show(). The first button (copy) is kept only for mtype
            // "0", and the second (delete) only for own messages.
            dialog.show();
            if (!"0".equals(messages.get(position).getMtype())) {
                dialog.setOneViewVisibilty(View.GONE);
            }
            if (!userName.equals(messages.get(position).getFromuser())) {
                dialog.setTwoViewVisibilty(View.GONE);
            }

        }
    }


    /**
     * Sends the message id with the given type flag ("2" from the dialog). On a parsed reply, it
     * removes the row at the index captured when the dialog opened.
     */
    public void deleteMessage(final int position, String flag) {
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/myself/cancleordelinfo.do")
                .tag(tag)
                .params("id", messages.get(position).getId())
                .params("type", flag)
                .params("userid", bean.getUserid())
                .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在删除") {

                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        // Both checks guard against a reply arriving before the first load has
                        // created the list and adapter.
                        if (messages != null && adapter != null) {
                            messages.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first means any button press takes focus away from the text box.
        contextEdit.clearFocus();
        switch (v.getId()) {
            case R.id.updateBtn:
                luYinLayout.setVisibility(View.GONE);
                // Empty text is ignored. Otherwise the box is cleared right away, before the
                // server replies.
                if (!TextUtils.isEmpty(contextEdit.getText())) {
                    updataContext(contextEdit.getText().toString());
                    contextEdit.setText("");
                }
                break;
            case R.id.luYin:
                // Toggles the voice panel and resets its label to 00:00 each time it opens.
                if (luYinLayout.getVisibility() == View.GONE) {
                    luYinLayout.setVisibility(View.VISIBLE);
                    luYinTime.setText("00:00");
                } else {
                    luYinLayout.setVisibility(View.GONE);

                }
                break;
            case R.id.tuPian:
                luYinLayout.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), SelectPictrueActivity.class);
                startActivityForResult(intent, SELECT_PICTURE);
                break;
            case R.id.paiZhao:
                luYinLayout.setVisibility(View.GONE);
                startCanmer();
                break;
            case R.id.shiPin:
                luYinLayout.setVisibility(View.GONE);
                // The return value is unused here. The method itself decides whether recording
                // starts.
                isWifiOr4G();
                break;
        }
    }

    /**
     * Each tick shows second before incrementing it, padding values below 10 ("00:07", "00:12").
     * After the label shows 00:58, second reaches 59 and the recording is stopped and uploaded.
     * Later ticks keep updating the label until release, but repeated stopLuYin calls do nothing
     * because mp3Recorder is then null.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (second < 10) {
                luYinTime.setText("00:0" + second);
            } else {
                luYinTime.setText("00:" + second);
            }
            second++;
            if (second >= 59) {
                stopLuYin();

            }
        }
    };
    /**
     * The tag shared by every request here, so onDestroyView can cancel them all with one call.
     */
    private final String tag = "DetailMessage";
    /**
     * Flags passed to getFilePath to choose the file extension.
     */
    int VOICE = 88;
    int VIDEO = 99;
    int PICTURE = 77;
    /**
     * Each of these two handlers re-enters its polling method, which either uploads the file or
     * posts itself again 200 ms later.
     */
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updataImage();
        }
    };
    Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updataVideo();
        }
    };

    /**
     * 压缩图片并上传
     */
    String pictureFilePath;

    /**
     * Polling repeats every 200 ms for as long as the file is missing or empty. Once the file has
     * data, it is compressed and then uploaded as mtype 1, whatever the compression result.
     */
    public void updataImage() {
        File file = new File(pictureFilePath);
        if (file.exists() && file.length() > 0) {
            if (CompressImageUtils.compressImage(pictureFilePath)) {
                updataFile(pictureFilePath, 1);
            } else {
                Log.e("TAT", "compressImage  = false");
                updataFile(pictureFilePath, 1);
            }
            if (dialog != null)
                dialog.dismiss();
        } else {
            imgHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * 上传录像片段
     */
    String videoPath;

    /**
     * Same polling as updataImage, with videoPath, which is set by receverVideoPath. The file is
     * uploaded unchanged as mtype 2.
     */
    public void updataVideo() {
        File file = new File(videoPath);
        if (file.exists() && file.length() > 0) {
            updataFile(videoPath, 2);
            if (dialog != null)
                dialog.dismiss();
        } else {
            videoHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * 开启系统拍照
     */
    final private int CANMER_PIC = 0x00a6;

    /**
     * getFilePath has already created an empty file, which is why the poll checks length > 0 and
     * not just exists(). A null path (no mounted storage) aborts before the camera opens.
     */
    public void startCanmer() {
        pictureFilePath = getFilePath(PICTURE);
        if (pictureFilePath == null) {
            return;
        }
        Uri uriForFile = Uri.fromFile(new File(pictureFilePath));
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pictureFilePath);
            uriForFile = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
        }
        //调用android自带的照相机
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(getImageByCamera, CANMER_PIC);
    }

    /**
     * 文件上传
     */
    public void updataFile(String filePath, int type) {
        File file = new File(filePath);
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/myself/insertFile.do")
                .tag(tag)
                .params("chatuser", id)
                .params("userid", bean.getUserid())
                .params("mtype", type + "")
                .params("files", file)
                .execute(new DialogCallback<ChatMessageBean>(getActivity(), ChatMessageBean.class, "正在上传") {

                    @Override
                    public void onResponse(boolean isFromCache, ChatMessageBean baseBean, Request request, @Nullable Response response) {
                        if (messages != null && adapter != null) {
                            messages.add(baseBean.getRows().get(0));
                            adapter.notifyDataSetChanged();
                            // The 100 ms delay gives the list time to pick up the new row before
                            // scrolling to the last position.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.smoothScrollToPosition(messages.size() - 1);
                                }
                            }, 100);
                            // Both pending paths are cleared after any successful upload,
                            // whichever type was sent.
                            pictureFilePath = null;
                            videoPath = null;
                        }
                    }
                });
    }

    /**
     * 发送文字消息
     */
    public void updataContext(String context) {
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/myself/insertContent.do")
                .tag(tag)
                .params("chatuser", id)
                .params("userid", bean.getUserid())
                .params("content", context)
                .execute(new DialogCallback<ChatMessageBean>(getActivity(), ChatMessageBean.class, "正在上传") {

                    @Override
                    public void onResponse(boolean isFromCache, ChatMessageBean baseBean, Request request, @Nullable Response response) {
                        // Unlike the file upload, this reply is appended only if it has at least
                        // one row.
                        if (messages != null && adapter != null && baseBean != null && baseBean.getRows() != null && baseBean.getRows().size() > 0) {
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
     * 生成随机文件名
     */
    public String getNumber() {
        // Returns a random int from 0 to 2147483646 as text. It is not checked against existing
        // names.
        Random random = new Random();
        String number = String.valueOf(random.nextInt(0x7fffffff));
        return number;
    }

    /**
     * 获取保存路径
     */
    public String getFilePath(int flag) {

        // Returns null when external storage is not mounted or when flag is not VIDEO, VOICE or
        // PICTURE. For example, flag 99 gives "<storage>/shengtang/<random>.mp4".
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        String filname = null;
        if (sdCardExist) {// 如果SD卡存在，则获取跟目录
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shengtang";
            File mfile = new File(dir);
            if (!mfile.exists()) {// 若不存在，创建目录，可以在应用启动的时候创建
                mfile.mkdirs();
            }
            if (flag == VIDEO) {
                filname = dir + "/" + getNumber() + ".mp4";
            } else if (flag == VOICE) {
                filname = dir + "/" + getNumber() + ".mp3";
            } else if (flag == PICTURE) {
                filname = dir + "/" + getNumber() + ".jpg";
            }
        }
        if (filname == null) {
            return null;
        }

        // An empty file is created ahead of time. A creation failure is only logged, and the name
        // is still returned.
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
     * Receives every String posted on the default EventBus, takes it as the recorded video's path,
     * and starts polling straight away.
     */
    @Subscribe
    public void receverVideoPath(String videoPath) {
        this.videoPath = videoPath;
        updataVideo();
    }

    public void startShipin() {

        // Records at 360x480, not full screen, with a maximum recording time of 6000, a minimum of
        // 1500, 20 fps and a bitrate of 600000. VideoOkActivity's class name is passed to the
        // recorder launch.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(6000)
                .recordTimeMin((int) (1.5f * 1000))
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        MediaRecorderActivity.goSmallVideoRecorder(getActivity(), VideoOkActivity.class.getName(), config);
    }

    String luYinFileName;

    public void startLuYin() {
        // Each press requests only the first missing permission, audio before storage, and records
        // nothing. Recording needs a later press after both are granted.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORDER);
        } else if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_RECORDER);
        } else {
            luYinFileName = getFilePath(VOICE);
            mp3Recorder = new MP3Recorder(new File(luYinFileName));
            //开始录音
            try {
                // A start failure is only printed. mp3Recorder stays set, so the release still
                // goes through stopLuYin.
                mp3Recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测网络是否处于活动状态
     */
    public boolean isWifiOr4G() {
        // Wi-Fi starts recording at once. Mobile data asks first, and only the right button starts
        // it. With no active network, nothing happens and false is returned.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
            startShipin();
            return true;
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

            return true;
        }
        return false;
    }

    /**
     * The first tick fires on press and moves second to 1; the tick one second later moves it to
     * 2. A release after that second tick passes the check and uploads as mtype 3, while an
     * earlier release shows "时间太短请重新录制" and sends nothing.
     */
    public void stopLuYin() {
        if (mp3Recorder != null) {

            mp3Recorder.stop();
            if (second < 2) {
                Toast.makeText(_mActivity, "时间太短请重新录制", Toast.LENGTH_SHORT).show();
            } else {
                updataFile(luYinFileName, 3);
            }
            mp3Recorder = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial opens the dialog pointing to settings. A grant does not start recording.
        if (requestCode == MY_PERMISSIONS_REQUEST_RECORDER) {

            if (!verifyPermissions(grantResults)) {
                showTipsDialog();
            }
        }
    }

    /**
     * 验证权限通过结果
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as when a request is interrupted, counts as granted, so no dialog
        // appears.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提示申请权限对话框
     */
    private void showTipsDialog() {
        // The negative button only closes the dialog. The positive one opens this app's system
        // settings page.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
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

    /**
     * 打开应用设置界面
     */
    private void startAppSettings() {
        // The package: Uri selects this app's details screen in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful camera result starts polling for the photo behind a "图片保存中" waiting dialog.
        if (requestCode == CANMER_PIC && resultCode == Activity.RESULT_OK) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("图片保存中");
            imgHandler.sendEmptyMessageDelayed(0, 200);
        } else if (requestCode == SELECT_PICTURE && data != null) {
            List<SelectImageBean> list = (List<SelectImageBean>) data.getSerializableExtra("picture_result");
            for (int i = 0; i < list.size(); i++) {
                if (CompressImageUtils.compressImage(list.get(i).uri)) {
                    updataFile(CompressImageUtils.getCompressPath(list.get(i).uri), 1);
                } else {
                    Log.e("TAT", "compressImage  = false");
                    updataFile(list.get(i).uri, 1);
                }
            }
        } else if (START_VIDEO == requestCode && resultCode == Activity.RESULT_OK) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("视频保存中");
            videoHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * 清空消息内容
     */
    @Subscribe
    public void refreshData(SureCleanBean sureCleanBean) {
        // Clears the list on the device only, with no request. Every load callback assigns
        // messages and adapter together, so a non-null messages means adapter is set.
        if (sureCleanBean.getFlag() && messages != null) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first means the bound views are released here. Stopping the timer and
        // cancelling all tagged requests keep ticks and replies from reaching views that no longer
        // exist.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        hideSoftInput();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}
