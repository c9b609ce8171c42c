/*
 * Shows one duty record fetched by id and lets the user add text, MP3 voice, photo, gallery image
 * or short video entries to it, or copy and delete existing entries. initData sends the load
 * request. Its callback fills the header fields, builds the list adapter over the shared messages
 * list, and decides whether the upload bar stays visible. Every upload ends in updataFile or
 * updataContext, which append the server's returned row to messages and refresh the adapter, so
 * new entries only appear once the load has succeeded. Camera and video results arrive through
 * onActivityResult or an EventBus String event. They are polled by Handlers until the file is
 * non-empty and then uploaded. onDestroyView cancels tagged requests, unbinds views, unregisters
 * from EventBus and stops the recording timer.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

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
import cn.veldavo.nx_waterplatform.bean.OnDutyDetailsBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.activity.VideoOkActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.MessagePushFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CustomDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.DeleteDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 值班详情
 */
public class OnDutyDetailsFM extends SwipeBackFragment implements View.OnClickListener {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.paiZhao)
    View paiZhao;
    @Bind(R.id.luYin)
    View luYin;
    @Bind(R.id.shiPin)
    View shiPin;
    @Bind(R.id.tuPian)
    View tuPian;


    @Bind(R.id.onDutyLeader)
    TextView onDutyLeader;

    @Bind(R.id.onDutyTime)
    TextView onDutyTime;

    @Bind(R.id.onDutyUser)
    TextView onDutyUser;

    @Bind(R.id.onDutyType)
    TextView onDutyType;

    @Bind(R.id.onDutyDate)
    TextView onDutyDate;

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.rm)
    TextView rm;

    @Bind(R.id.updateLayout)
    View updataLayout;
    @Bind(R.id.updateBtn)
    View updateBtn;

    @Bind(R.id.luYinTime)
    TextView luYinTime;

    @Bind(R.id.contextEdit)
    EditText contextEdit;

    @Bind(R.id.luYinBtn)
    ImageView luYinBtn;

    @Bind(R.id.luYinLayout)
    View luYinLayout;

    /**
     * Record id from the arguments, sent as "id" in the load and upload requests.
     */
    String id;
    /**
     * Only the value "1" lets the upload bar stay visible; any other value, including null, hides
     * it after loading.
     */
    String power;
    String title;
    /**
     * The keys "ID" and "power" must match the ones onCreate reads back.
     */
    public static OnDutyDetailsFM newInstance(String id, String power) {
        Bundle args = new Bundle();
        OnDutyDetailsFM fragment = new OnDutyDetailsFM();
        args.putString("ID", id);
        args.putString("power",power);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, id and power stay null.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("ID");
            power= args.getString("power");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_on_duty_details, container, false);
        // Views are bound before initData runs, because it touches them. The EventBus registration
        // lets receverVideoPath receive the recorded video path.
        ButterKnife.bind(this, view);
        initData();
        EventBus.getDefault().register(this);
        return view;
    }


    /**
     * The same list object is handed to the adapter, so add or remove followed by
     * notifyDataSetChanged updates the screen. It stays null until the load succeeds.
     */
    List<DetailMessageBean.DetailMessage> messages;
    /**
     * Every request carries this tag so onDestroyView can cancel them all at once.
     */
    private final String tag = "OnDutyDetails";
    /**
     * The first row of the load response. The send action does nothing while this is null.
     */
    OnDutyDetailsBean.OnDutyDetails dutyDetails;
    DetailMessageAdapter adapter;
    String userId;
    public void initData() {
        titleBar.setTitle("值班详情");
        titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
        titleBar.addAction(new TitleBar.TextAction("发送") {
            @Override
            public void performAction(View view) {
                if (dutyDetails == null) {
                    return;
                }
                // Builds the push title from the duty date and the body from the leader and both
                // watchers, passing "3" as the last argument.
                start(MessagePushFM.newInstance(id, dutyDetails.getDutydate() + "值班信息", " 值班信息", ".值班领导:" +
                        dutyDetails.getLeader() + ",值班人:" +  dutyDetails.getWatcher1() + "/" + dutyDetails.getWatcher2(), "3"));
            }
        });

        // Reads the user object stored under "USER". Its id and mobile drive ownership and
        // permission checks later on.
        UserBean bean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        userId = bean.getUserid();
        userPhone = bean.getMobile();
        paiZhao.setOnClickListener(this);
        luYin.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        shiPin.setOnClickListener(this);
        tuPian.setOnClickListener(this);
        OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/getzbpbxxByid.do")
                .tag(tag)
                .params("id", id)
                .execute(new DialogCallback<OnDutyDetailsBean>(getActivity(), OnDutyDetailsBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, OnDutyDetailsBean onDutyDetailsBean, Request request, @Nullable Response response) {
                        // Only the first returned row is used. An empty result leaves dutyDetails
                        // and adapter null, so later uploads are not added to the list.
                        if (onDutyDetailsBean.getRows().size() > 0) {
                            dutyDetails = onDutyDetailsBean.getRows().get(0);
                            messages = dutyDetails.getContent();
                            // An empty content list still gets an adapter, so new uploads can be
                            // appended to it.
                            if (messages.size() == 0) {
                                Toast.makeText(getContext(), "没有值班信息", Toast.LENGTH_SHORT).show();
                            }
                            onDutyLeader.setText(dutyDetails.getLeader());
                            onDutyTime.setText(dutyDetails.getZbks());
                            onDutyUser.setText(dutyDetails.getWatcher1() + "/" + dutyDetails.getWatcher2());
                            onDutyType.setText(dutyDetails.getZbzt());
                            // Each dash in the date is replaced with a slash, so "a-b-c" is shown
                            // as "a/b/c".
                            onDutyDate.setText(dutyDetails.getDutydate().replace("-", "/"));
                            adapter = new DetailMessageAdapter(getActivity(), messages,userId);
                            // Expects the adapter to tag each long-pressed view with its Integer
                            // position, which is used as the index into messages.
                            adapter.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    deleteDialog((Integer) v.getTag());
                                    return true;
                                }
                            });
                            listView.setAdapter(adapter);

                            // The rm text holds groups split by the full-width "；", names split by
                            // "、", and each entry as "name-phone". For example, "A-1、B-2；C-3"
                            // shows "A、B、\nC、\n" and collects the phones [1, 2, 3]. Every entry
                            // must contain a dash, otherwise infos[1] does not exist.
                            String[] strings = dutyDetails.getRm().split("；");
                            StringBuilder text = new StringBuilder();
                            List<String> phones = new ArrayList<>();
                            for (String string : strings) {
                                String[] names = string.split("、");
                                StringBuilder temp = new StringBuilder();
                                for (String string1 : names) {
                                    String[] infos = string1.split("-");
                                    temp.append(infos[0]).append("、");
                                    phones.add(infos[1]);
                                }
                                text.append(temp);
                                text.append("\n");
                            }
                            rm.setText(text);
                            // The bar stays visible only when power is "1" and the user's phone
                            // matches one of the three duty mobiles or any phone parsed from rm.
                            // Otherwise it is hidden, and nothing here shows it again.
                            boolean isGoneUpdataLayout =true;
                            if("1".equals(power)) {
                                if (userPhone.equals(dutyDetails.getMobile()) ||userPhone.equals(dutyDetails.getMobile1())||userPhone.equals(dutyDetails.getMobile2())) {
                                    isGoneUpdataLayout = false;
                                }
                                for (String phone : phones) {
                                    if (userPhone.equals(phone)) {
                                        isGoneUpdataLayout = false;
                                        break;
                                    }
                                }
                            }
                            if (isGoneUpdataLayout) {
                                updataLayout.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getContext(), "没有值班信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Focusing the text field hides the voice panel so the two don't compete for space.
        contextEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    luYinLayout.setVisibility(View.GONE);
                }
            }
        });

        // Press-and-hold recording. DOWN starts recording and a one-second Timer whose ticks
        // update the clock through handler. UP stops recording and resets the clock. Returning
        // true keeps the UP event coming to this listener.
        luYinBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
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
                        // Zero delay makes the first tick show "00:00" at once and advance second
                        // to 1.
                        timer.schedule(task, 0,1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        // stopLuYin runs before second is reset, because it reads second to reject
                        // recordings that are too short.
                        stopLuYin();
                        luYinBtn.setImageResource(R.drawable.icon_luyin);
                        handler.sendEmptyMessage(0);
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

        // A long press on a list row goes through the same permission check in deleteDialog, using
        // the adapter position.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteDialog(position);
                return true;
            }
        });
    }
    /**
     * Returns early unless the entry was uploaded by this user or has fjlb "0", and also unless
     * the user's phone matches one of the three duty mobiles. Otherwise it shows a dialog whose
     * first option copies the entry text and whose second deletes it.
     */
    public void deleteDialog (final int position){
        if (!userId.equals(messages.get(position).getUploaduser()) && !"0".equals(messages.get(position).getFjlb()) ) {
            return;
        }
        if (!userPhone.equals(dutyDetails.getMobile())&& !userPhone.equals(dutyDetails.getMobile1())&& !userPhone.equals(dutyDetails.getMobile2())) {
            return;
        }
        DeleteDialog dialog = new DeleteDialog(getActivity());
        dialog.setButtonClickListener(new DeleteDialog.OnButtonClickListener() {
            @Override
            public void oneViewClick() {
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String text = messages.get(position).getContent();
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getActivity(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void twoViewClick() {
                deleteMessage(position);
            }
        });
        dialog.show();
        // The copy option is hidden unless fjlb is "0". File uploads send fjlb 1, 2 or 3.
        if (!"0".equals(messages.get(position).getFjlb())) {
            dialog.setOneViewVisibilty(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first stops the text field from staying active while another input mode
        // is opened.
        contextEdit.clearFocus();
        switch (v.getId()) {
            case R.id.updateBtn:
                luYinLayout.setVisibility(View.GONE);
                // The field is cleared as soon as the request is sent, before the server answers,
                // so a failed upload loses the typed text.
                if (!TextUtils.isEmpty(contextEdit.getText())) {
                    updataContext(contextEdit.getText().toString());
                    contextEdit.setText("");
                }
                break;
            case R.id.luYin:
                if (luYinLayout.getVisibility() == View.GONE) {
                    luYinLayout.setVisibility(View.VISIBLE);
                    luYinTime.setText("00:00");
                } else {
                    luYinLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tuPian:
                luYinLayout.setVisibility(View.GONE);
                startActivityForResult(new Intent(getActivity(), SelectPictrueActivity.class), SELECT_PICTURE);
                break;
            case R.id.paiZhao:
                luYinLayout.setVisibility(View.GONE);
                startCanmer();
                break;
            case R.id.shiPin:
                luYinLayout.setVisibility(View.GONE);
                // The Boolean result is ignored. With no active network, nothing happens.
                isWifiOr4G();
                break;
        }
    }

    /**
     * Set by startCanmer and read later by updataImage once the camera returns.
     */
    String pictureFilePath;
    /**
     * Request codes matched in onActivityResult: 166 for the camera, 2 for the gallery picker and
     * START_VIDEO for the recorder.
     */
    private final int CANMER_PIC = 166;
    private final static int SELECT_PICTURE = 2;
    public void startCanmer () {
        pictureFilePath = getFilePath(PICTURE);
        if (pictureFilePath == null) {
            return;
        }
        Uri uri = Uri.fromFile(new File(pictureFilePath));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pictureFilePath);
            uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
        }

        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        startActivityForResult(getImageByCamera, CANMER_PIC);
    }

    /**
     * Sends the entry's id, fid and fjsclj. On success it removes the row at the position captured
     * when the dialog opened, so the list must not have changed in between.
     */
    public void deleteMessage(final int position) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/deleteFxkhFile.do")
                .tag(tag)
                .params("id", messages.get(position).getId())
                .params("fid", messages.get(position).getFid())
                .params("fjsclj", messages.get(position).getFjsclj())
                .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在删除") {
                    @Override
                         public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        messages.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * These codes only pick a file extension in getFilePath. The fjlb value sent to the server is
     * a separate number: 1 for image, 2 for voice, 3 for video.
     */
    int VOICE = 88;
    int VIDEO = 99;
    int PICTURE = 77;
    /**
     * Uploads the file as multipart field "files" with fjlb set to type. The server's first
     * returned row is appended as the new entry, and the list scrolls to the end after a 100 ms
     * delay.
     */
    public void updataFile (String url,int type) {
        File file =new File(url);
        OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/insertZbjlFile.do")
                .tag(tag)
                .params("id", id)
                .params("uploaduser", userId)
                .params("fjlb", "" + type)
                .params("files",file)
                .execute(new DialogCallback<DetailMessageBean>(getActivity(), DetailMessageBean.class, "正在上传") {
                    @Override
                    public void onResponse(boolean isFromCache, DetailMessageBean baseBean, Request request, @Nullable Response response) {
                        // If the initial load has not produced a list yet, the uploaded entry is
                        // not shown here.
                        if (messages == null || adapter == null) {
                            return;
                        }
                        messages.add(baseBean.getRows().get(0));
                        adapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollToPosition(messages.size() - 1);
                            }
                        }, 100);
                    }
                });
    }

    /**
     * Text entries use a separate endpoint and send "content" instead of a file and fjlb. Success
     * is handled the same way as file uploads.
     */
    public void updataContext (String context) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/insertBzxxFile.do")
                .tag(tag)
                .params("id", id)
                .params("uploaduser", userId)
                .params("content", context)
                .execute(new DialogCallback<DetailMessageBean>(getActivity(), DetailMessageBean.class, "正在上传") {
                    @Override
                    public void onResponse(boolean isFromCache, DetailMessageBean baseBean, Request request, @Nullable Response response) {
                        if (messages == null || adapter == null) {
                            return;
                        }
                        messages.add(baseBean.getRows().get(0));
                        adapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollToPosition(messages.size() - 1);
                            }
                        }, 100);
                    }
                });

    }
    MediaRecorder mRecorder;
    MP3Recorder mp3Recorder;
    String luYinFileName;
    /**
     * Returns a random non-negative int below Integer.MAX_VALUE as a string, used as the file's
     * base name.
     */
    public String getNumber() {
        Random random = new Random();
        String number =""+random.nextInt(Integer.MAX_VALUE);
        return number;
    }
    /**
     * Returns null when external storage is not mounted or when type is not VOICE, VIDEO or
     * PICTURE. Otherwise it creates the directory and an empty file and returns a path such as
     * path + "/12345.mp3" for VOICE. If createNewFile fails, the error is only logged and the path
     * is still returned.
     */
    public String getFilePath(int type) {
        String filname = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/shengtang";
            File filepath = new File(path);
            if (!filepath.exists()) {
                filepath.mkdirs();
            }
            if(type == VIDEO) {
                filname = path + "/" + getNumber()+".mp4";
            } else if (type == VOICE) {
                filname = path + "/" + getNumber()+".mp3";
            } else if (type == PICTURE) {
                filname = path + "/" + getNumber()+".jpg";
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
                Log.e("TAT","filname = " + luYinFileName);
                e.printStackTrace();
            }
        }
        return filname;
    }

    /**
     * Set by the EventBus event and read by updataVideo on each poll.
     */
    String videoPath;
    /**
     * 接收录制视频路径
     */
    @Subscribe
    public void receverVideoPath(String videoPath) {
        this.videoPath = videoPath;
        updataVideo();
    }

    WaitingDialog dialog;
    /**
     * Each message retries updataVideo; the retries are scheduled by updataVideo itself.
     */
    Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updataVideo();
        }
    };

    /**
     * Polls every 200 ms until the video file exists and is non-empty, then uploads it with fjlb 3
     * and dismisses the waiting dialog. There is no retry limit, so a file that never appears
     * keeps the poll running.
     */
    public void updataVideo() {
        File file = new File(videoPath);
        if (file.exists() && file.length()>0) {
            updataFile(videoPath,3);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            videoHandler.sendEmptyMessageDelayed(0,200);
        }
    }

    public void startShipin() {
        // Recorder settings: 360x480 output, recordTimeMax 6000 and recordTimeMin 1500 in the
        // library's units, 20 frames per second and a 600000 bitrate.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(6000)
                .recordTimeMin(1500)
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        // The recorder continues to VideoOkActivity, named by class. The path comes back through
        // receverVideoPath.
        MediaRecorderActivity.goSmallVideoRecorder(getActivity(), VideoOkActivity.class.getName(), config);
    }

    /**
     * Starts as "" so the equals checks can't hit a null; initData replaces it with the stored
     * mobile.
     */
    String userPhone="";

    /**
     * Checks RECORD_AUDIO, then WRITE_EXTERNAL_STORAGE, and requests only the first one missing.
     * That press then records nothing. Once both are granted, it creates a new .mp3 file and
     * starts the MP3 recorder on it.
     */
    public void startLuYin() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORDER);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_RECORDER);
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
    /**
     * Shared by both permission requests, so onRequestPermissionsResult handles them the same way.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORDER = 1;
    /**
     * Elapsed recording seconds, advanced by handler and read by stopLuYin.
     */
    int second;
    /**
     * Runs on the thread that created the fragment, so the Timer's background ticks can update the
     * view. For example, second 7 shows "00:07" and 12 shows "00:12". When second reaches 59,
     * recording stops and mp3Recorder becomes null, so the later finger release uploads nothing
     * more.
     */
    Handler handler = new Handler (){
        @Override
        public void handleMessage(Message msg) {
            if (second < 10) {
                luYinTime.setText("00:0"+second);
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
     * On Wi-Fi the recorder starts directly. On mobile data a confirmation dialog appears, where
     * the right button starts recording and the left does nothing. Returns false only when there
     * is no active Wi-Fi or mobile network.
     */
    public boolean isWifiOr4G () {

        boolean isConnected = false;
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = manager.getActiveNetworkInfo();
        if(networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            isConnected = true;
            startShipin();
        }
        else if(networkINfo != null && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            isConnected = true;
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
        }
        return isConnected;
    }

    /**
     * Recordings under 2 counted seconds only trigger a toast and are not uploaded. Longer ones
     * are uploaded with fjlb 2. Setting mp3Recorder to null makes repeated calls do nothing.
     */
    public void stopLuYin () {
        if (mp3Recorder != null) {
            mp3Recorder.stop();
            if (second < 2) {
                Toast.makeText(_mActivity, "时间太短请重新录制", Toast.LENGTH_SHORT).show();
            } else {
                updataFile(luYinFileName, 2);
            }
            mp3Recorder = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission leads to the settings prompt. After granting, the user has to
        // press the record button again.
        if (requestCode == MY_PERMISSIONS_REQUEST_RECORDER) {
            if (!verifyPermissions(grantResults)) {
                showTipsDialog();
            }
        }
    }

    /**
     * Returns true only if every result is granted. An empty array also gives true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        boolean isALlGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isALlGranted = false;
                break;
            } else {
                isALlGranted = true;
            }
        }
        return isALlGranted;
    }

    private void showTipsDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        }).show();
    }

    /**
     * Opens this app's system details page, where permissions can be changed.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result only starts polling, since the image file may not be complete yet. A
        // waiting dialog stays up until updataImage finds data.
        if (requestCode == CANMER_PIC && resultCode == Activity.RESULT_OK) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("图片保存中");
            imgHandler.sendEmptyMessageDelayed(0,100);
        } else if (requestCode == SELECT_PICTURE && data != null) {
            List<SelectImageBean> list = (List<SelectImageBean>) data.getSerializableExtra("picture_result");
            for (int i = 0; i < list.size(); i++) {
                if (CompressImageUtils.compressImage(list.get(i).uri)) {
                    updataFile(CompressImageUtils.getCompressPath(list.get(i).uri),1);
                } else {
                    Log.e ("TAT","compressImage  = false");
                    updataFile(list.get(i).uri,1);
                }
            }
        } else if (START_VIDEO == requestCode && resultCode == Activity.RESULT_OK) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("视频保存中");
            videoHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    Handler imgHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            updataImage();
        }
    };

    /**
     * Polls every 100 ms while the waiting dialog is showing. Once the photo file is non-empty, it
     * runs compressImage and uploads pictureFilePath with fjlb 1 whatever the result, then
     * dismisses the dialog.
     */
    public void updataImage () {
        File file = new File(pictureFilePath);
        if (file.exists() && file.length() > 0) {
            if (CompressImageUtils.compressImage(pictureFilePath)) {
                updataFile(pictureFilePath,1);
            } else {
                Log.e ("TAT","compressImage  = false");
                updataFile(pictureFilePath,1);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (dialog.isShowing()) {
            imgHandler.sendEmptyMessageDelayed(0,100);
        }
    }

    TimerTask task;
    Timer timer;
    @Override
    public void onDestroyView() {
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

    /**
     * Request code compared with the video recorder's activity result.
     */
    static final int START_VIDEO = 188;
}
