package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.adapter.SiteDetailAdapter;
import cn.veldavo.nx_waterplatform.bean.PictrueBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.SiteDetailBean;
import cn.veldavo.nx_waterplatform.bean.UrlHtmlBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.event.NavigationEvent;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.DeleteDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.Html5FM;
import cn.veldavo.nx_waterplatform.utils.LocationOption;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.StartCanmerUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.video.RealPlayActivity;
import cn.veldavo.nx_waterplatform.video.VideoCoreLoginUtils;
import cn.veldavo.nx_waterplatform.view.NoScrollListview;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.nx_waterplatform.view.cutimage.HeadCutOutActivity;

import com.allen.library.CommonTextView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图详情页
 */

public class SiteDetailsFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.site_icon)
    ImageView siteIcon;
    @Bind(R.id.site_title)
    TextView siteTitle;
    @Bind(R.id.site_type)
    TextView siteType;
    @Bind(R.id.site_address)
    TextView siteAddress;
    @Bind(R.id.site_distance)
    TextView siteDistance;
    /**
     * Receives the camera block and the content cards, appended in the order the details reply
     * lists them.
     */
    @Bind(R.id.parentLayout)
    LinearLayout parentLayout;
    /**
     * The four bottom buttons are hidden or given click handlers by showBtn, according to the menu
     * labels in the reply.
     */
    @Bind(R.id.site_nav)
    LinearLayout siteNav;
    @Bind(R.id.site_location)
    LinearLayout siteLocation;
    @Bind(R.id.site_upload)
    LinearLayout siteUpload;
    @Bind(R.id.site_details)
    LinearLayout siteDetails;

    /**
     * Set from the first image of the details reply or of the upload reply; null when the details
     * reply lists no image, and then no full-view click listener is attached.
     */
    String imageUrl;//头像路径
    /**
     * Latitude and longitude of the last fix; both stay zero until a fix arrives, but the details
     * request is only sent after one does.
     */
    double lat;
    double longt;
    /**
     * Path returned by StartCanmerUtils for the camera shot; updataImage polls this file.
     */
    String pictureFilePath;
    private String title;
    private String type;
    /**
     * Site code from the CODING argument; sent as ennmcd when loading details and as stbcid when
     * uploading.
     */
    private String ennmcd;
    /**
     * Chooses whether the navigation and location buttons open SkipMapFM or post an event and go
     * back to the previous screen.
     */
    private boolean isMainMap;
    String bitmapUri;
    /**
     * Waiting dialog shown while the camera file is polled; updataImage dismisses it once the file
     * is found.
     */
    WaitingDialog dialog;
    /**
     * Set to null in onDestroyView so that a fix arriving after the view is gone sends no message.
     */
    Handler handler = new MyHandler(this);
    /**
     * The last non-empty details reply; the button and link handlers read names and coordinates
     * from its first row.
     */
    SiteDetailBean bean;
    /**
     * Shared by the lists inside the content cards; any view given this listener must carry a
     * UrlHtmlBean tag, whose URL and title are opened in Html5FM.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UrlHtmlBean bean = (UrlHtmlBean) view.getTag();
            start(Html5FM.newInstance(bean.getUrl(), bean.getTitle()));
        }
    };

    /**
     * The argument keys must match the ones read back in onCreate.
     */
    public static SiteDetailsFM newInstance(String title, String type, String coding, boolean isMainMap) {
        Bundle args = new Bundle();
        SiteDetailsFM fragment = new SiteDetailsFM();
        args.putString("TITLE", title);
        args.putString("TYPE", type);
        args.putString("CODING", coding);
        args.putBoolean("is_main_map", isMainMap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null or false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
            type = bundle.getString("TYPE");
            ennmcd = bundle.getString("CODING");
            isMainMap = bundle.getBoolean("is_main_map");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_sitedetails, container, false);
        // Binding has to come before initData, which writes to the bound title bar.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {

        titlebar.setTitle(title);
        // Asks for both location permissions with request code 111, then starts locating without
        // waiting for the user's answer.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
        initLocation();
    }

    /**
     * Called by MyHandler once a fix is stored; loads the details with the type and code taken
     * from the arguments.
     */
    public void todo() {
        getDetailsData(type, ennmcd);
    }

    LocationOption locationOption;

    public void initLocation() {
        // The listener stops locating on its first callback, so each initLocation call yields at
        // most one result.
        locationOption = new LocationOption(getContext(), new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationOption.stopLocation();
                // Result code 167 opens LocationOption's location dialog and sends no request.
                if (bdLocation.getLocType() == 167) {
                    // 检查是否开启定允许定位的权限列表
                    LocationOption.showLocationDialog(getContext());
                } else {
                    // Only codes 61 and 161 count as a fix; any other code shows a toast with the
                    // code appended, and the details never load.
                    if (bdLocation.getLocType() == 61 || 161 == bdLocation.getLocType()) {
                        lat = bdLocation.getLatitude();
                        longt = bdLocation.getLongitude();
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        Toast.makeText(_mActivity, "定位失败请确认是否开启定位权限" + bdLocation.getLocType(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        locationOption.startLocation();
    }

    @Override
    public void onDestroyView() {
        // The cancel tag is the same URL string getDetailsData sets as its tag, so a pending
        // details request is dropped; pending handler messages are cleared before the handler is
        // nulled.
        super.onDestroyView();
        ButterKnife.unbind(this);
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/dtcx/gcxx.do");
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void getDetailsData(String type, final String zyrid) {
        // Sends longitude as jd and latitude as wd, together with the type and the site code.
        PostRequest request = (PostRequest) OkHttpUtils.post(Urls.BASE_URL + "/api/dtcx/gcxx.do")
                .tag(Urls.BASE_URL + "/api/dtcx/gcxx.do")
                .params("type", type)
                .params("ennmcd", zyrid)
                .params("jd", String.valueOf(longt))

                .params("wd", String.valueOf(lat));
        // DialogCallback shows a waiting dialog while the request runs; only the first row of the
        // reply is ever read.
        request.execute(new DialogCallback<SiteDetailBean>(getActivity(), SiteDetailBean.class, "加载中") {
            @Override
            public void onResponse(boolean isFromCache, SiteDetailBean detail, Request request, @Nullable Response response) {

                // A null or empty row list leaves the page blank and keeps the earlier bean.
                if (detail.getRows() != null && detail.getRows().size() != 0) {
                    bean = detail;
                    System.out.println(detail.toString() + " --------");
                    //设置标题
                    siteTitle.setText(detail.getRows().get(0).getTittle().getGcmc());
                    //设置地址
                    siteAddress.setText(detail.getRows().get(0).getTittle().getGcdz());
                    //设置距离
                    siteDistance.setText(detail.getRows().get(0).getTittle().getDistance());
                    //设置头像
                    imageUrl = detail.getRows().get(0).getTittle().getSrc().isEmpty() ? null : detail.getRows().get(0).getTittle().getSrc().get(0).getFilepath();
                    Glide.with(SiteDetailsFM.this.getActivity()).load(imageUrl).error(R.mipmap.pic_logo_d).into(siteIcon);
                    // Full-size viewing is offered only when a path exists, passing it to
                    // LookImageActivity as image_uri.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        siteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), LookImageActivity.class);
                                intent.putExtra("image_uri", imageUrl);
                                startActivity(intent);
                            }
                        });
                    }
                    //底部跳转按钮
                    SiteDetailBean.RowsBean.ContentData menu = detail.getRows().get(0).getMenu();
                    // The menu must be non-null, with at least one content list, or showBtn
                    // throws.
                    showBtn(menu);
                    List<SiteDetailBean.RowsBean.ContentData> oList = detail.getRows().get(0).getRows();
                    // The camera block goes in just before the second card: rows A, B, C give A,
                    // camera, B, C; with a single row no camera block is added.
                    for (int i = 0; i < oList.size(); i++) {
                        if (i == 1) {
                            //摄像头
                            setVideoLayout(detail.getRows().get(0).getShipin());
                        }
                        final SiteDetailBean.RowsBean.ContentData contentData = oList.get(i);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.site_details_layout, parentLayout, false);
                        CommonTextView commonText = (CommonTextView) view.findViewById(R.id.commonTextView);
                        commonText.setLeftTextString(contentData.getTittle());
                        // A card header with a link shows the link name in size 10 text on the
                        // right, and tapping the header opens the link with the site name as
                        // title.
                        if (contentData.getHref() != null) {
                            commonText.setRightTextString(contentData.getHref().getHref_nm());
                            commonText.setRightTextSize(10);
                        } else {
                            commonText.setRightTextString("");
                        }
                        if (contentData.getHref() != null) {
                            commonText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String uri = contentData.getHref().getHref_url();
                                    if (!TextUtils.isEmpty(uri)) {
                                        start(Html5FM.newInstance(uri, bean.getRows().get(0).getTittle().getGcmc()));
                                    }
                                }
                            });
                        }
                        // Each card lists its own content through SiteDetailAdapter, sharing
                        // onClickListener for the links inside it.
                        SiteDetailAdapter adapter = new SiteDetailAdapter(getContext(), contentData.getContent(), onClickListener);
                        NoScrollListview listView = (NoScrollListview) view.findViewById(R.id.listView);
                        listView.setAdapter(adapter);
                        parentLayout.addView(view);
                    }
                }
            }
        });
    }

    /**
     * 底部按钮
     */
    public void showBtn(SiteDetailBean.RowsBean.ContentData menu) {
        // Each of the four buttons is shown only when the first menu list holds its label, and
        // hidden otherwise.
        if (!menu.getContent().get(0).contains("导航")) {
            siteNav.setVisibility(View.GONE);
        } else {
            //导 航
            siteNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the main map this opens SkipMapFM with true and the site's latitude and
                    // longitude strings; otherwise it posts a NavigationEvent and goes back,
                    // leaving the move to any subscriber of that event.
                    if (isMainMap) {
                        SkipMapFM skipMapFM = SkipMapFM.newInstance(
                                true,
                                bean.getRows().get(0).getTittle().getWd(),
                                bean.getRows().get(0).getTittle().getJd());
                        start(skipMapFM);
                    } else {
                        // Double.valueOf throws NumberFormatException if the coordinates in the
                        // reply are not numeric.
                        LatLng latLng = new LatLng(
                                Double.valueOf(bean.getRows().get(0).getTittle().getWd()),
                                Double.valueOf(bean.getRows().get(0).getTittle().getJd())
                        );
                        EventBus.getDefault().post(new NavigationEvent(latLng));
                        ((SupportActivity) getActivity()).onBackPressedSupport();
                    }
                }
            });
        }
        //定 位
        if (!menu.getContent().get(0).contains("定位")) {
            siteLocation.setVisibility(View.GONE);
        } else {
            siteLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same as navigation but with false for SkipMapFM; off the main map it posts
                    // the bare LatLng rather than a NavigationEvent, so subscribers tell the two
                    // actions apart by event type.
                    if (isMainMap) {
                        SkipMapFM skipMapFM = SkipMapFM.newInstance(
                                false,
                                bean.getRows().get(0).getTittle().getWd(),
                                bean.getRows().get(0).getTittle().getJd());
                        start(skipMapFM);
                    } else {
                        LatLng latLng = new LatLng(
                                Double.valueOf(bean.getRows().get(0).getTittle().getWd()),
                                Double.valueOf(bean.getRows().get(0).getTittle().getJd())
                        );
                        EventBus.getDefault().post(latLng);
                        ((SupportActivity) getActivity()).onBackPressedSupport();
                    }
                }
            });
        }

        //上传图片
        if (!menu.getContent().get(0).contains("上传图片")) {
            siteUpload.setVisibility(View.GONE);
        } else {
            siteUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for the camera with request code 1 and opens the source chooser
                    // straight away.
                    requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                    showSelectDialog();
                }
            });
        }

        //详 细
        if (!menu.getContent().get(0).contains("详细")) {
            siteDetails.setVisibility(View.GONE);
        } else {
            siteDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail URL is the last entry of the second menu list, so the menu needs
                    // at least two lists here.
                    SiteDetailBean.RowsBean.ContentData menu = bean.getRows().get(0).getMenu();
                    String uri = menu.getContent().get(1).get(menu.getContent().get(1).size() - 1);
                    if (!TextUtils.isEmpty(uri)) {
                        start(Html5FM.newInstance(uri, bean.getRows().get(0).getTittle().getGcmc()));
                    }
                }
            });
        }
    }

    /**
     * Camera data of the site; linkVideoIp and startPlayVideo read its first entry.
     */
    SiteDetailBean.RowsBean.VideoData videoData;

    public void setVideoLayout(SiteDetailBean.RowsBean.VideoData data) {
        // Nothing is added when the reply has no camera entries.
        if (data != null && data.getContent() != null && data.getContent().size() != 0) {
            videoData = data;

            final SiteDetailBean.RowsBean.VideoData.VideoValue value = data.getContent().get(0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Both lists are rebuilt on each call and run in parallel: index i of chennalId and of
            // checkBoxes refer to the same channel.
            chennalId = new ArrayList<>();
            checkBoxes = new ArrayList<>();
            View view = inflater.inflate(R.layout.video_module_layout, parentLayout, false);
            //直接装载checkBox的layout
            LinearLayout videoLayout = (LinearLayout) view.findViewById(R.id.videoModuleLayout);

            //视频按钮
            View videoPlay = view.findViewById(R.id.videoPlay);
            //全选checkbox
            View videoAllSelect = view.findViewById(R.id.videoAllSelect);

            if (data.getContent() != null && data.getContent().size() > 0) {
                List<List<String>> datas = data.getContent().get(0).getChannels();
                for (int i = 0; i < datas.size(); i++) {
                    chennalId.add(datas.get(i).get(0));
                    // The channel id joins the device id, a fixed separator and the channel code,
                    // the same form startPlayVideo sends to the player.
                    String id = value.getDev_id() + "$1$0$" + datas.get(i).get(0);
                    byte[] canmerid = id.getBytes();
                    Return_Value_Info_t return_Value_Info_t = new Return_Value_Info_t();
                    // Queries the channel status through DPSDK with the app's handle; any value
                    // other than 1 in nReturnValue disables and greys that box.
                    IDpsdkCore.DPSDK_GetChannelStatus(WPApp.instance.getDpsdkCreatHandle(), canmerid, return_Value_Info_t);


                    CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.checkbox_module_layout, videoLayout, false);
                    checkBox.setText(datas.get(i).get(1));
                    checkBoxes.add(checkBox);
                    if (return_Value_Info_t.nReturnValue != 1) {
                        checkBox.setEnabled(false);
                        checkBox.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_95));
                    }

                    videoLayout.addView(checkBox);
                }
                // The block is attached only here, after all its boxes exist.
                parentLayout.addView(view);
            }

            //播放视频
            videoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linkVideoIp();
                }
            });

            //全选
            videoAllSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips one shared flag and applies it to every box, disabled ones included;
                    // unchecking boxes one by one does not reset the flag, so the next press may
                    // check them all again.
                    isAllChecked = !isAllChecked;
                    for (CheckBox checkBox : checkBoxes) {
                        checkBox.setChecked(isAllChecked);
                    }
                }
            });
        }
    }

    /**
     * Takes checked boxes in order and stops adding after four: boxes 0, 2, 3, 4 and 5 checked
     * give the ids and names for 0, 2, 3 and 4.
     */
    private void startPlayVideo() {
        ArrayList<String> lists = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (lists.size() < 4 && checkBoxes.get(i).isChecked()) {
                String id = videoData.getContent().get(0).getDev_id() + "$1$0$" + chennalId.get(i);
                lists.add(id);
                titles.add(videoData.getContent().get(0).getChannels().get(i).get(1));
            }
        }
        // With nothing checked the player does not open and no message is shown.
        if (lists.size() == 0) {
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("channelName", titles);
            intent.putExtra("channelId", lists);
            // The player gets the channel names, the channel ids and the site title as its screen
            // title.
            intent.putExtra("title", title);
            intent.setClass(getContext(), RealPlayActivity.class);
            startActivity(intent);
        }
    }

    boolean isAllChecked = false;

    /**
     * If the site's vip equals the host of the current login, plays at once; otherwise logs out,
     * logs in with the site's host, port, user and password, and on success initialises DPSDK
     * before playing.
     */
    public void linkVideoIp() {
        if (videoData != null && videoData.getContent() != null && videoData.getContent().size() != 0) {
            final SiteDetailBean.RowsBean.VideoData.VideoValue value = videoData.getContent().get(0);
            final WaitingDialog dialog = new WaitingDialog(getContext());
            dialog.showInfo("正在连接");
            if (!value.getVip().equals(VideoCoreLoginUtils.loginIP)) {
                VideoCoreLoginUtils.logOut();
                VideoCoreLoginUtils utils = new VideoCoreLoginUtils(getContext(), new VideoCoreLoginUtils.VideoLoginListener() {
                    @Override
                    public void onSeccuss() {
                        VideoCoreLoginUtils.initIDpsdkCore();
                        startPlayVideo();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFail(int failInt) {
                        // On failure the session is logged out and the dialog closed, with no
                        // message to the user.
                        VideoCoreLoginUtils.logOut();
                        dialog.dismiss();
                    }
                });
                // Integer.valueOf throws if the port in the reply is not numeric.
                utils.login(value.getVip(), Integer.valueOf(value.getVport()),
                        value.getVuser(), value.getVpwd());
            } else {
                startPlayVideo();
                dialog.dismiss();
            }
        }
    }

    List<String> chennalId;
    List<CheckBox> checkBoxes;

    //---------------------------上传相关------------------
    private final int SELECT_PICTURE = 11;//相册选择
    private final int CHOOSE_START_CAMERA = 12;//拍照处理

    /**
     * The first choice opens SelectPictrueActivity limited to one picture; the second starts the
     * camera through StartCanmerUtils and keeps the returned file path.
     */
    public void showSelectDialog() {

        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.show();
        dialog.setOneViewText("选择本地图片");
        dialog.setTwoViewText("现场拍照");
        dialog.setButtonClickListener(new DeleteDialog.OnButtonClickListener() {
            @Override
            public void oneViewClick() {
                // 本地界面
                Intent intent = new Intent(SiteDetailsFM.this.getActivity(), SelectPictrueActivity.class);
                intent.putExtra("picture_select_num", 1);
                startActivityForResult(intent, SELECT_PICTURE);
            }

            @Override
            public void twoViewClick() {
                StartCanmerUtils startCanmerUtils = new StartCanmerUtils();
                pictureFilePath = startCanmerUtils.startCanmer(SiteDetailsFM.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 166 && resultCode == -1) {
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("图片保存中");
            imgHandler.sendEmptyMessageDelayed(0, 100);
        } else if (requestCode == SELECT_PICTURE && data != null) {
            List<SelectImageBean> list = (List<SelectImageBean>) data.getSerializableExtra("picture_result");
            Intent intent = new Intent(getActivity(), HeadCutOutActivity.class);
            // Takes the first picked item, so the returned list must be non-empty.
            intent.putExtra("image_uri", list.get(0).uri);
            startActivityForResult(intent, CHOOSE_START_CAMERA);
        } else if (requestCode == CHOOSE_START_CAMERA && resultCode == -1 && data != null) {
            bitmapUri = data.getStringExtra("result");
            updataHandImage(bitmapUri);
        }
    }

    /*
    * 更新头像
    * */
    public void updataImage() {
        // Opens cropping once the camera file exists and is non-empty; otherwise, while the
        // waiting dialog is still showing, it checks again after 100 ms, and it stops once the
        // dialog has gone.
        File file = new File(pictureFilePath);
        if (file.exists() && file.length() > 0) {
            Intent intent = new Intent(getActivity(), HeadCutOutActivity.class);
            intent.putExtra("image_uri", pictureFilePath);
            startActivityForResult(intent, CHOOSE_START_CAMERA);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (dialog.isShowing()) {
            imgHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Each message runs one poll through updataImage.
     */
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updataImage();
        }
    };

    public void updataHandImage(String uri) {
        // The uploader id comes from the user object saved under USER.
        UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        // zlfl is derived by SelectMapIconUtils.switchFileType from the type argument parsed as an
        // integer, which throws if the type is not numeric.
        PostRequest request = (PostRequest) OkHttpUtils.post(Urls.BASE_URL + "/api/dtcx/fileuploadgqtx.do")
                .params("uploaduser", userBean.getUserid())
                .params("stbcid", ennmcd)
                .params("zlfl", SelectMapIconUtils.switchFileType(Integer.valueOf(type)))
                .params("file", new File(uri));
        request.execute(new DialogCallback<PictrueBean>(getActivity(), PictrueBean.class, "保存中") {
            @Override
            public void onResponse(boolean isFromCache, PictrueBean baseBean, Request request, @Nullable Response response) {
                // The first returned path becomes the icon; the full-view listener is only
                // attached by the details reply, so a site that first had no image gets no full
                // view after an upload.
                imageUrl = baseBean.getSrc().get(0).getFilepath();
                Glide.with(getActivity()).load(imageUrl).error(R.mipmap.pic_logo_d).into(siteIcon);
            }
        });
    }
    //---------------------------上传相关------------------

    private static class MyHandler extends Handler {
        private final WeakReference<SiteDetailsFM> mActivity;

        public MyHandler(SiteDetailsFM activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            SiteDetailsFM activity = mActivity.get();
            if (activity != null) {
                activity.todo();
            }
        }
    }

}
