/*
 * Shows the details of one video monitoring point from a list of strings given at creation, and
 * lets the user pick up to four of its video channels to play. newInstance stores the title and
 * list as arguments, and onCreate reads them back. onCreateView inflates the layout, binds the
 * views and calls initView, which registers click handling and then calls initData to fill the
 * text fields and build one checkbox row per channel. A row is disabled when its channel status
 * query does not return 1. The confirm button sends the checked channel ids and names to
 * RealPlayActivity, and the map view opens SkipMapFM at the stored coordinates.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.content.Intent;
import android.os.Bundle;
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
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SkipMapFM;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.video.RealPlayActivity;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 视频监控详情页
 * </pre>
 */

public class VideoMonitorDetailsFM extends SwipeBackFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.monitorName)
    TextView monitorName;
    @Bind(R.id.monitorAddress)
    TextView monitorAddress;
    @Bind(R.id.monitorLeader)
    TextView monitorLeader;
    @Bind(R.id.monitorMethod)
    TextView monitorMethod;
    @Bind(R.id.monitorType)
    TextView monitorType;
    @Bind(R.id.videoPassagewayLayout)
    LinearLayout videoPassagewayLayout;
    @Bind(R.id.allSelectBtn)
    TextView allSelectBtn;
    @Bind(R.id.videoSureBtn)
    TextView videoSureBtn;
    @Bind(R.id.locationMap)
    View locationMap;
    String title;
    /**
     * initData reads this list by position: 0 name, 1 longitude, 2 latitude, 8 channel list, 10
     * address, 11 type, 12 method, 13 leader, and 15 a prefix joined to each channel id. It
     * therefore needs at least 16 entries.
     */
    ArrayList<String> content;
    /* 纬度 */
    private String lat;
    /* 经度*/
    private String longt;
    /**
     * Channel names in row order, read by the confirm button so it can send names alongside ids.
     */
    private List<String> boxTitle;
    /**
     * Numeric channel ids in row order. Position i belongs to the checkbox at position i of
     * checkBoxList.
     */
    private List<Integer> idList = new ArrayList<>();

    public static VideoMonitorDetailsFM newInstance(String title, ArrayList<String> content) {
        Bundle args = new Bundle();
        VideoMonitorDetailsFM fragment = new VideoMonitorDetailsFM();
        args.putString("TITLE", title);
        args.putStringArrayList("CONTENT", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            content = args.getStringArrayList("CONTENT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_video_monitor_detail, container, false);
        // Binding must come before initView, because initView and initData read the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * One checkbox per channel row, appended in the same loop pass as boxTitle and idList.
     */
    List<CheckBox> checkBoxList;

    public void initView() {
        checkBoxList = new ArrayList<>();
        boxTitle = new ArrayList<>();

        // The fragment itself is the click listener, and onClick routes by view id.
        allSelectBtn.setOnClickListener(this);
        videoSureBtn.setOnClickListener(this);
        locationMap.setOnClickListener(this);
        initData();
    }

    public void initData() {
        titleBar.setTitle(content.get(0));
        monitorName.setText(content.get(0));
        monitorType.setText(content.get(11));
        monitorMethod.setText(content.get(12));
        monitorAddress.setText(content.get(10));
        monitorLeader.setText(content.get(13));
        lat = content.get(2);
        longt = content.get(1);

        // The channel list is "id:name" pairs separated by semicolons. For example, "3:Gate;7:Dam"
        // gives two rows with ids 3 and 7. An entry without a colon or with a non-numeric id
        // throws here.
        String[] strs = content.get(8).split(";");
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < strs.length; i++) {
            String[] idAndName = strs[i].split(":");
            String title = idAndName[1];
            int nameId = Integer.valueOf(idAndName[0]);
            idList.add(nameId);
            // The full channel id is the prefix at position 15 followed by the number, for example
            // "abc" and 3 give "abc3". onClick builds the same string again for the confirm
            // button.
            String id = content.get(15) + nameId;
            byte[] canmerid = id.getBytes();
            Return_Value_Info_t return_Value_Info_t = new Return_Value_Info_t();
            // The status query writes its result into return_Value_Info_t using the SDK handle
            // held by WPApp.
            IDpsdkCore.DPSDK_GetChannelStatus(WPApp.instance.getDpsdkCreatHandle(), canmerid, return_Value_Info_t);
            View view = inflater.inflate(R.layout.video_passageway_layout, videoPassagewayLayout, false);
            CheckBox check = (CheckBox) view.findViewById(R.id.videoWayCheckBox);
            check.setTag(i);
            check.setOnCheckedChangeListener(this);

            TextView text = (TextView) view.findViewById(R.id.videoWayTextView);
            text.setText(title);
            // Any status other than 1 disables both the text and the checkbox and greys the text.
            // Select-all skips such rows because it checks isEnabled.
            if (return_Value_Info_t.nReturnValue != 1) {
                text.setEnabled(false);
                check.setEnabled(false);
                text.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_95));
            }
            boxTitle.add(title);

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
            case R.id.locationMap:
                start(SkipMapFM.newInstance(false, lat, longt));
                break;
            case R.id.allSelectBtn: {
                // The button's own label holds the toggle state. The first label checks boxes and
                // swaps to the second, and the second label unchecks them and swaps back.
                if ("全选".equals(allSelectBtn.getText())) {
                    allSelectBtn.setText("取消全选");
                    int count = 0;
                    for (CheckBox checkBox : checkBoxList) {
                        // Checks enabled boxes in row order until four are checked, and disabled
                        // boxes do not count. With rows [on, off, on, on, on, on], rows 0, 2, 3
                        // and 4 get checked, and the loop breaks at row 5.
                        if (count < 4) {
                            if (checkBox.isEnabled()) {
                                count++;
                                checkBox.setChecked(true);
                            }
                        } else {
                            break;
                        }
                    }
                } else if ("取消全选".equals(allSelectBtn.getText())) {
                    allSelectBtn.setText("全选");
                    // Unchecks every box, including any the user checked by hand.
                    for (CheckBox checkBox : checkBoxList) {
                        checkBox.setChecked(false);
                    }
                }

            }
            break;
            case R.id.videoSureBtn:
                ArrayList<String> lists = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                for (int i = 0; i < checkBoxList.size(); i++) {
                    // At most four ids are collected, in row order. Checked rows after the fourth
                    // hit are ignored.
                    if (lists.size() < 4) {
                        if (checkBoxList.get(i).isChecked()) {
                            String id = content.get(15) + String.valueOf(idList.get(i));
                            lists.add(id);
                            titles.add(boxTitle.get(i));
                        }
                    }
                }
                // Nothing starts when no box is checked.
                if (lists.size() != 0) {
                    Intent intent = new Intent();
                    // channelName and channelId are parallel lists, so titles[k] names the channel
                    // lists[k].
                    intent.putExtra("channelName", titles);
                    intent.putExtra("channelId", lists);
                    intent.putExtra("title", content.get(0));
                    intent.setClass(getContext(), RealPlayActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request tagged with this URL. unbind then nulls the bound view
        // fields so they are not held after the view is destroyed.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/spxx/spxx.do");
        ButterKnife.unbind(this);    //Unbind
    }
}
