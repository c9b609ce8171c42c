/*
 * Lists the video channels of one type as rows of check boxes and opens playback for up to four
 * chosen channels. After the view is bound, it fetches rows from the spxxByType endpoint, inflates
 * one row per channel into videoPassagewayLayout and asks the DPSDK for each channel's status,
 * disabling rows whose status value is not 1. Status that arrives later through the NVR callback
 * is posted to MyHandler, which re-enables the matching row found in viewMap. checkBoxList,
 * idList, waterList and boxTitle share the row index, so they must be appended together and in the
 * same order.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.utils.ValidateVideo;
import cn.veldavo.nx_waterplatform.video.ControllerPlayActivity;
import cn.veldavo.nx_waterplatform.video.RealPlayActivity;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class VideoMonitorDetailsUrlFM extends SwipeBackFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Created with the fragment, so its messages run on the Looper of the thread that built the
     * fragment.
     */
    public MyHandler myHandler = new MyHandler(this);
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.videoPassagewayLayout)
    LinearLayout videoPassagewayLayout;
    @Bind(R.id.allSelectBtn)
    TextView allSelectBtn;
    @Bind(R.id.videoSureBtn)
    TextView videoSureBtn;
    String title;
    String type;
    List<CheckBox> checkBoxList;

    ValidateVideo.DpSdk_NvrCallBack callback = new ValidateVideo.DpSdk_NvrCallBack() {
        @Override
        public void callBack(int nPDLLHandle, byte[] szChnlId, int nStatus) {
            // Only status 1 is forwarded; the channel id bytes are turned into a trimmed String
            // and passed through the handler so updateView touches views from the handler's
            // thread.
            if (nStatus == 1) {
                String chnlId = new String(szChnlId).trim();
                Message message = new Message();
                message.obj = chnlId;
                myHandler.sendMessage(message);
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row index set in initData, so tapping a label toggles the check box
            // at the same index.
            int position = (int) v.getTag();

            checkBoxList.get(position).performClick();

        }
    };
    /**
     * checkBox下标对应List下标
     */
    private Map<String, View> viewMap = new HashMap<>();
    /**
     * Row-indexed lists: channel id from column 10 and the value from column 12 passed on as the
     * water extra.
     */
    private List<String> idList = new ArrayList<>();
    private List<String> waterList = new ArrayList<>();
    private List<String> boxTitle;

    /**
     * The id argument is stored under the TYPE key and later sent as the type query parameter.
     */
    public static VideoMonitorDetailsUrlFM newInstance(String title, String id) {
        Bundle args = new Bundle();
        VideoMonitorDetailsUrlFM fragment = new VideoMonitorDetailsUrlFM();
        args.putString("TITLE", title);
        args.putString("TYPE", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
            type = bundle.getString("TYPE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_video_monitor_url_detail, container, false);
        ButterKnife.bind(this, view);
        // initView needs the views bound just above, since it sets listeners on them and starts
        // the request.
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    public void initView() {
        checkBoxList = new ArrayList<>();
        boxTitle = new ArrayList<>();
        allSelectBtn.setOnClickListener(this);
        videoSureBtn.setOnClickListener(this);

        RequestData();
    }

    private void RequestData() {
        //请求接口查询设备ID
        OkHttpUtils.get(Urls.BASE_URL + "/api/spxx/spxxByType.do")
                .tag(this)
                .params("type", type)
                .execute(new DialogCallback<ShuiQinBean>(getContext(), ShuiQinBean.class, "加载中") {

                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean shuiQinBean, Request request, @Nullable Response response) {
                        // Drops the first and last rows before display, so only the rows between
                        // them become channels.
                        shuiQinBean.getRows().remove(shuiQinBean.getRows().size() - 1);
                        shuiQinBean.getRows().remove(0);
                        initData(shuiQinBean.getRows());
                    }
                });
    }

    public void updateView(String chnlId) {
        // Ids with no row are ignored; with duplicate ids only the row stored last in viewMap is
        // re-enabled.
        View view = viewMap.get(chnlId);
        if (view != null) {
            CheckBox check = (CheckBox) view.findViewById(R.id.videoWayCheckBox);
            TextView text = (TextView) view.findViewById(R.id.videoWayTextView);
            check.setEnabled(true);
            text.setEnabled(true);
            text.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_color_34));
        }
    }

    public void initData(List<List<String>> list) {
        titleBar.setTitle(title);
        // The callback is registered before the loop issues any NVR query.
        ValidateVideo.setDpSdk_NvrCallback(callback);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < list.size(); i++) {
            List<String> item = list.get(i);
            String id = item.get(10);
            idList.add(id);
            waterList.add(item.get(12));
            byte[] canmerid = id.getBytes();
            Return_Value_Info_t return_Value_Info_t = new Return_Value_Info_t();
            // Buffer the SDK fills with the device id looked up from the channel id.
            byte[] szDevId = new byte[64];
            //获取设备id
            IDpsdkCore.DPSDK_GetDevIdByChnId(WPApp.instance.getDpsdkCreatHandle(), canmerid, szDevId);
            IDpsdkCore.DPSDK_GetDeviceTypeByDevId(WPApp.instance.getDpsdkCreatHandle(), szDevId, return_Value_Info_t);
            // For device type 6 the status is queried on the NVR with a 600000 ms (10 × 60 × 1000)
            // argument, and return_Value_Info_t still holds 6, so the row below starts disabled
            // until the callback enables it.
            if (return_Value_Info_t.nReturnValue == 6) {
                IDpsdkCore.DPSDK_QueryNVRChnlStatus(WPApp.instance.getDpsdkCreatHandle(), szDevId, 10 * 60 * 1000);
            } else {
                //验证相机是否在线（只有在线的才可以预览）
                IDpsdkCore.DPSDK_GetChannelStatus(WPApp.instance.getDpsdkCreatHandle(), canmerid, return_Value_Info_t);
            }


            //inflate函数参数说明,第一个参数为要添加的布局,第二个参数表示即将添加的布局的父布局,传入一个layout即可或取相应的Root view（因为他们要用的是同一个LayoutParams即父布局，所以要传入父布局，也就是要添加的布局的参数）,第三个参数表示是否要将view添加到父布局当中,因为下面我们已经addview了，所以这里写false
            View view = inflater.inflate(R.layout.video_passageway_layout, videoPassagewayLayout, false);
            CheckBox check = (CheckBox) view.findViewById(R.id.videoWayCheckBox);
            check.setTag(i);
            check.setOnCheckedChangeListener(this);
            // Shows the part after the first colon of column 9; for example "a:b:c" gives "b".
            String name = item.get(9).split(":")[1];

            TextView text = (TextView) view.findViewById(R.id.videoWayTextView);
            text.setTag(i);
            text.setText(name);
            text.setOnClickListener(onClickListener);
            // Reads the status written by DPSDK_GetChannelStatus, or the device type left over on
            // the NVR path; any value but 1 greys out both the text and the check box.
            if (return_Value_Info_t.nReturnValue != 1) {
                text.setEnabled(false);
                check.setEnabled(false);
                text.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_95));
            }
            // Channel id maps to its row view so updateView can find it later.
            viewMap.put(id, view);
            boxTitle.add(name);
            checkBoxList.add(check);
            videoPassagewayLayout.addView(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allSelectBtn:
                // The button text doubles as the toggle state; selecting checks at most four
                // enabled boxes, in list order, skipping disabled ones.
                if ("全选".equals(allSelectBtn.getText())) {
                    allSelectBtn.setText("取消全选");
                    int selectIndex = 0;
                    for (CheckBox cb : checkBoxList) {
                        // Example: with six enabled boxes, the first four are checked, and the
                        // loop breaks at the fifth because selectIndex has reached 4.
                        if (selectIndex < 4) {
                            if (cb.isEnabled()) {
                                selectIndex++;
                                cb.setChecked(true);
                            }
                        } else {
                            break;
                        }
                    }
                } else if ("取消全选".equals(allSelectBtn.getText())) {
                    allSelectBtn.setText("全选");
                    // Clearing unchecks every box, including disabled ones.
                    for (CheckBox cb : checkBoxList) {
                        cb.setChecked(false);
                    }
                }

                break;
            case R.id.videoSureBtn:
                //选中的摄像头的ID   checkBoxList下标对应List下标
                List<String> lists = new ArrayList<>();
                List<String> boxTexts = new ArrayList<>();
                List<String> water = new ArrayList<>();
                // Collects the first four checked rows by index; later checked rows are left out
                // once four are taken.
                for (int i = 0; i < checkBoxList.size(); i++) {
                    if (lists.size() < 4) {
                        if (checkBoxList.get(i).isChecked()) {
                            String id = idList.get(i);
                            lists.add(id);
                            boxTexts.add(boxTitle.get(i));
                            water.add(waterList.get(i));

                        }
                    } else {
                        break;
                    }
                }
                if (lists.size() != 0) {
                    Intent intent = new Intent();
                    // One channel opens ControllerPlayActivity with single String extras; two to
                    // four open RealPlayActivity with the lists as Serializable extras under the
                    // same keys.
                    if (lists.size() == 1) {
                        intent.putExtra("channelName", boxTexts.get(0));
                        intent.putExtra("channelId", lists.get(0));
                        intent.putExtra("title", title);
                        if (water != null && water.size() > 0) {
                            intent.putExtra("water", water.get(0));
                        }
                        intent.setClass(getContext(), ControllerPlayActivity.class);
                        startActivity(intent);
                    } else {
                        intent.putExtra("channelName", (Serializable) boxTexts);
                        intent.putExtra("channelId", (Serializable) lists);
                        intent.putExtra("title", title);
                        intent.putExtra("water", (Serializable) water);
                        intent.setClass(getContext(), RealPlayActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment so onResponse does not run against views that
        // unbind is about to clear.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    /**
     * Holds the fragment weakly so queued status messages do not keep it alive; once it is
     * collected, messages are dropped.
     */
    public static class MyHandler extends Handler {
        WeakReference<VideoMonitorDetailsUrlFM> weakReference;

        public MyHandler(VideoMonitorDetailsUrlFM controllerPlayActivity) {
            weakReference = new WeakReference<VideoMonitorDetailsUrlFM>(controllerPlayActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference != null) {
                VideoMonitorDetailsUrlFM fragment = weakReference.get();
                if (fragment != null) {
                    fragment.updateView((String) msg.obj);
                }
            }
        }
    }
}
