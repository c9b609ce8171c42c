/*
 * Shows the detail page for one site, given the site's type and code. Creating the view starts a
 * single location fix. A GPS or network fix is stored in lat and longt and wakes the handler,
 * which posts type, code and position to the details endpoint. The first returned row fills the
 * header, builds one block per middle-list entry and sets up the bottom buttons from the menu
 * labels. The upload button runs its own chain: a gallery pick or camera shot, then the crop
 * activity, then a multipart upload whose returned image replaces the header icon.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.SiteDetailAdapter;
import cn.veldavo.nx_waterplatform.bean.PictrueBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.SzDetailBean;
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
import cn.veldavo.nx_waterplatform.view.NoScrollListview;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.nx_waterplatform.view.cutimage.HeadCutOutActivity;

import com.allen.library.CommonTextView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SzDetailsFM extends SwipeBackFragment {
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.site_icon)
    ImageView siteIcon;
    @Bind(R.id.site_title)
    TextView siteTitle;
    @Bind(R.id.site_type)

    TextView siteType;
    @Bind(R.id.site_distance)
    TextView siteDistance;
    @Bind(R.id.site_address)
    TextView siteAddress;
    @Bind(R.id.site_nav)
    LinearLayout siteNav;
    @Bind(R.id.site_location)
    LinearLayout siteLocation;
    @Bind(R.id.site_upload)
    LinearLayout siteUpload;
    @Bind(R.id.site_details)
    LinearLayout siteDetails;
    @Bind(R.id.parentLayout)
    LinearLayout parentLayout;
    /**
     * Last successful details response. The navigation, location, details and row-link click
     * handlers read it at click time, so they rely on a response having arrived before any button
     * is wired.
     */
    SzDetailBean bean;
    String imageUrl;
    private String title;
    private String type;
    private String ennmcd;
    private boolean isMainMap; // 是否从主地图页进入
    /**
     * Woken once by the location callback. It is set to null in onDestroyView, so a fix arriving
     * after the view is gone starts no request.
     */
    Handler handler = new MyHandler(this);

    /**
     * Latitude and longitude of the device as strings. They stay null until a GPS or network fix
     * arrives, and the details request is only started after they are set.
     */
    String lat;
    String longt;
    LocationOption locationOption;


    /**
     * Holds the fragment through a weak reference so a queued message does not keep a destroyed
     * fragment alive. If the fragment has been collected, the message is dropped and no request is
     * sent.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SzDetailsFM> mActivity;

        public MyHandler(SzDetailsFM fragment) {
            mActivity = new WeakReference<SzDetailsFM>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if (mActivity.get() != null) {
                mActivity.get().todo();
            }

        }
    }


    /**
     * Packs the four arguments under the keys that onCreate reads back: TITLE, TYPE, CODING and
     * is_main_map. isMainMap decides whether the map buttons open a new map page or report back to
     * the page underneath.
     */
    public static SzDetailsFM newInstance(String title, String type, String ennmcd, boolean isMainMap) {
        Bundle args = new Bundle();
        SzDetailsFM fragment = new SzDetailsFM();
        args.putString("TITLE", title);
        args.putString("TYPE", type);
        args.putString("CODING", ennmcd);
        args.putBoolean("is_main_map", isMainMap);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four fields keep their defaults: null strings and isMainMap false.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            type = args.getString("TYPE");
            ennmcd = args.getString("CODING");
            isMainMap = args.getBoolean("is_main_map");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_sz_details, container, false);
        ButterKnife.bind(this, view);
        // Binding must come before initData because initData writes to the bound title bar.
        initData();
        return view;
    }

    private void initData() {
        titlebar.setTitle(title);
        initLocation();
    }


    /**
     * Runs on the main thread through the handler, so the request and its view updates start from
     * the UI thread.
     */
    public void todo() {
        getDetailsData(type, ennmcd);
    }

    /**
     * Only one fix is wanted, so the callback stops location updates before looking at the result.
     */
    public void initLocation() {
        locationOption = new LocationOption(getContext(), new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationOption.stopLocation();
                // Location type 167 opens the platform's location dialog instead of loading data.
                // Nothing is requested in that case.
                if (bdLocation.getLocType() == 167) {
                    LocationOption.showLocationDialog(getContext());
                } else if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || BDLocation.TypeNetWorkLocation == bdLocation.getLocType()) {
                    lat = String.valueOf(bdLocation.getLatitude());
                    longt = String.valueOf(bdLocation.getLongitude());
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }

                } else {
                    Toast.makeText(_mActivity, "定位失败请确认是否开启定位权限" + bdLocation.getLocType(), Toast.LENGTH_SHORT).show();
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
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The details request is tagged with its own URL, so cancelling that tag drops a pending
        // response that would otherwise write to unbound views.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/dtcx/gcxx.do");
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    /**
     * The endpoint takes longitude as jd and latitude as wd. The callback shows a waiting dialog
     * labelled as loading while the request runs.
     */
    public void getDetailsData(String type, String ennmcd) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/dtcx/gcxx.do")
                .tag(Urls.BASE_URL + "/api/dtcx/gcxx.do")
                .params("type", type)
                .params("ennmcd", ennmcd)
                .params("jd", longt)
                .params("wd", lat)
                .execute(new DialogCallback<SzDetailBean>(getActivity(), SzDetailBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, SzDetailBean detail, Request request, @Nullable Response response) {
                        // A null or empty row list leaves the page showing only its title, with no
                        // header, list or button handlers. Only row 0 is ever used.
                        if (detail.getRows() != null && detail.getRows().size() != 0) {
                            bean = detail;
                            System.out.println(detail.toString() + " --------");
                            siteTitle.setText(detail.getRows().get(0).getTittle().getGcmc());
                            siteAddress.setText(detail.getRows().get(0).getTittle().getGcdz());
                            siteDistance.setText(detail.getRows().get(0).getTittle().getDistance());
                            // With no pictures, imageUrl is null, Glide shows the error
                            // placeholder and no viewer click is attached.
                            imageUrl = detail.getRows().get(0).getTittle().getSrc().isEmpty() ? null : detail.getRows().get(0).getTittle().getSrc().get(0).getFilepath();
                            Glide.with(getActivity()).load(imageUrl).error(R.mipmap.pic_logo_d).into(siteIcon);
                            final SzDetailBean.RowsBean.ContentData menu = detail.getRows().get(0).getMenu();//底部菜单
                            if (!TextUtils.isEmpty(imageUrl)) {
                                // The listener reads the imageUrl field when it is clicked, so
                                // after an upload it opens the new picture. It is only attached if
                                // the first load had a picture.
                                siteIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), LookImageActivity.class);
                                        intent.putExtra("image_uri", imageUrl);
                                        startActivity(intent);

                                    }
                                });
                            }

                            showBtn(menu);
                            List<SzDetailBean.RowsBean.ContentData> oList = detail.getRows().get(0).getRows();//中间列表
                            // Each entry becomes one inflated block appended to parentLayout. Its
                            // title goes on the left and its content list goes to a non-scrolling
                            // list inside the block.
                            for (int i = 0; i < oList.size(); i++) {

                                final SzDetailBean.RowsBean.ContentData contentData = oList.get(i);
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.site_details_layout, parentLayout, false);
                                CommonTextView commonText = (CommonTextView) view.findViewById(R.id.commonTextView);
                                commonText.setLeftTextString(contentData.getTittle());
                                // An entry with a link name shows that name in small right-hand
                                // text and opens the link URL in a web page titled with the site
                                // name. Without one, the right text is blanked and the block has
                                // no click.
                                if (contentData.getHref() != null && contentData.getHref().getHref_nm() != null) {
                                    commonText.setRightTextString(contentData.getHref().getHref_nm());
                                    commonText.setRightTextSize(10);
                                    commonText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String uri = contentData.getHref().getHref_url();
                                            if (!TextUtils.isEmpty(uri)) {
                                                start(Html5FM.newInstance(uri, bean.getRows().get(0).getTittle().getGcmc()));
                                            }
                                        }
                                    });

                                } else {
                                    commonText.setRightTextString("");
                                }
                                // Every block's adapter shares the same click listener, which
                                // opens the page described by the tag of the clicked view.
                                SiteDetailAdapter adapter = new SiteDetailAdapter(getContext(), contentData.getContent(), onClickListener);
                                ((NoScrollListview) view.findViewById(R.id.listView)).setAdapter(adapter);
                                parentLayout.addView(view);
                            }
                        }

                    }
                });
    }

    /**
     * Each of the four buttons stays only if its label appears in the first entry of the menu
     * content; otherwise it is hidden. A null menu or a null content list returns early, so all
     * four buttons stay visible with no click handlers.
     */
    public void showBtn(final SzDetailBean.RowsBean.ContentData menu) {
        if (menu != null) {
            if (menu.getContent() == null) {
                return;
            }
            if (menu.getContent().get(0).contains("导航")) {
                siteNav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From the main map, the site coordinates go to a new map page with the
                        // flag true. Otherwise a NavigationEvent is posted and this page pops, so
                        // the page underneath handles it. wd is used as latitude and jd as
                        // longitude.
                        if (isMainMap) {
                            start(SkipMapFM.newInstance(true, bean.getRows().get(0).getTittle().getWd(), bean.getRows().get(0).getTittle().getJd()));
                        } else {
                            LatLng latLng = new LatLng(Double.valueOf(bean.getRows().get(0).getTittle().getWd()), Double.valueOf(bean.getRows().get(0).getTittle().getJd()));
                            EventBus.getDefault().post(new NavigationEvent(latLng));
                            ((SupportActivity) getActivity()).onBackPressedSupport();
                        }

                    }
                });
            } else {
                siteNav.setVisibility(View.GONE);
            }
            if (menu.getContent().get(0).contains("定位")) {
                siteLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as navigation, but with the flag false. A bare LatLng is posted
                        // instead of a NavigationEvent, so subscribers tell the two actions apart
                        // by the event type.
                        if (isMainMap) {
                            start(SkipMapFM.newInstance(false, bean.getRows().get(0).getTittle().getWd(), bean.getRows().get(0).getTittle().getJd()));
                        } else {
                            LatLng latLng = new LatLng(Double.valueOf(bean.getRows().get(0).getTittle().getWd()), Double.valueOf(bean.getRows().get(0).getTittle().getJd()));
                            EventBus.getDefault().post(latLng);
                            ((SupportActivity) getActivity()).onBackPressedSupport();

                        }

                    }
                });
            } else {
                siteLocation.setVisibility(View.GONE);
            }
            if (menu.getContent().get(0).contains("上传图片")) {
                siteUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera permission is requested with code 1, and the picker dialog
                        // opens right after, in the same click.
                        requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                        showSelectDialog();
                    }
                });

            } else {
                siteUpload.setVisibility(View.GONE);
            }
            if (menu.getContent().get(0).contains("详细")) {
                siteDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SzDetailBean.RowsBean.ContentData menu = bean.getRows().get(0).getMenu();
                        // The details page URL is the last element of the menu content's second
                        // entry. It is only opened when it is non-empty.
                        String uri = menu.getContent().get(1).get(menu.getContent().get(1).size() - 1);
                        if (!TextUtils.isEmpty(uri)) {
                            start(Html5FM.newInstance(uri, bean.getRows().get(0).getTittle().getGcmc()));
                        }

                    }
                });
            } else {
                siteDetails.setVisibility(View.GONE);
            }
        }

    }


    /**
     * The first option opens the gallery picker limited to one image. The second starts the camera
     * and keeps the photo path it returns for polling later.
     */
    public void showSelectDialog() {
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.show();
        dialog.setOneViewText("选择本地图片");
        dialog.setTwoViewText("现场拍照");
        dialog.setButtonClickListener(new DeleteDialog.OnButtonClickListener() {
            @Override
            public void oneViewClick() {
                Intent intent = new Intent(getActivity(), SelectPictrueActivity.class);
                intent.putExtra("picture_select_num", 1);
                startActivityForResult(intent, SELECT_PICTURE);
            }

            @Override
            public void twoViewClick() {
                StartCanmerUtils startCanmerUtils = new StartCanmerUtils();
                pictureFilePath = startCanmerUtils.startCanmer(SzDetailsFM.this);
            }
        });
    }


    /**
     * Request codes for the gallery picker and for the crop step. The crop step uses
     * CHOOSE_START_CAMERA for both the gallery and the camera paths.
     */
    private final int SELECT_PICTURE = 11;
    private final int CHOOSE_START_CAMERA = 12;

    WaitingDialog dialog;
    String pictureFilePath;
    String bitmapUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 166 && resultCode == Activity.RESULT_OK) {// 相机回调
            // The camera may return before the photo is fully written. A waiting dialog is shown
            // and the file is checked every 100 ms in updataImage.
            dialog = new WaitingDialog(getContext());
            dialog.showInfo("图片保存中");
            imgHandler.sendEmptyMessageDelayed(0, 100);
        } else if (requestCode == SELECT_PICTURE && data != null) {
            List<SelectImageBean> list = (List<SelectImageBean>) data.getSerializableExtra("picture_result");
            Intent intent = new Intent(getActivity(), HeadCutOutActivity.class);
            intent.putExtra("image_uri", list.get(0).uri);
            startActivityForResult(intent, CHOOSE_START_CAMERA);
        } else if (requestCode == CHOOSE_START_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            // The crop activity returns the cropped image path under result, and that path is
            // uploaded.
            bitmapUri = data.getStringExtra("result");
            updataHandImage(bitmapUri);
        }

    }


    // 轮询等待相机照片写入文件
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updataImage();
        }
    };

    /**
     * Once the photo file exists with non-zero length, it goes to the crop activity and the dialog
     * closes. For example, if the file is complete 300 ms after the camera returns, this runs
     * about three times.
     */
    public void updataImage() {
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
     * The uploader id comes from the user object stored under USER. The site code is sent as
     * stbcid, and the file is sent as multipart data.
     */
    public void updataHandImage(String uri) {
        UserBean userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        // type must parse as an integer. It is mapped to the file category sent as zlfl.
        String zlfl = SelectMapIconUtils.switchFileType(Integer.valueOf(type));
        OkHttpUtils.post(Urls.BASE_URL + "/api/dtcx/fileuploadgqtx.do")
                .params("uploaduser", userBean.getUserid())
                .params("stbcid", ennmcd)
                .params("zlfl", zlfl)
                .params("file", new File(uri))
                .execute(new DialogCallback<PictrueBean>(getActivity(), PictrueBean.class, "保存中") {
                    @Override
                    public void onResponse(boolean isFromCache, PictrueBean baseBean, Request request, @Nullable Response response) {
                         // The first returned file path becomes the header image, and the header
                         // click listener, if attached, now shows it.
                         imageUrl = baseBean.getSrc().get(0).getFilepath();
                        Glide.with(getActivity()).load(imageUrl).error(R.mipmap.pic_logo_d).into(siteIcon);

                    }
                });
    }

    /**
     * Shared by all row adapters. It expects each clickable view to carry a UrlHtmlBean tag and
     * opens that URL with its title.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UrlHtmlBean bean = (UrlHtmlBean) v.getTag();
            start(Html5FM.newInstance(bean.getUrl(), bean.getTitle()));
        }
    };

}
