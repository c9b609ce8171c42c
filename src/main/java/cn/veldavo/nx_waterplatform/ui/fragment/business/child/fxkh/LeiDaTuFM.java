/*
 * Shows a timed series of radar images fetched from the server and lets the user step through the
 * frames with previous/next buttons, a wheel of timestamps, tapping for a full view, or timed
 * playback, and pick another image set from a three-level cascading menu. requestLeida fills the
 * parallel timeList and iconList, then initView starts a background thread that predecodes the
 * frames into bitmaps and sets up the wheel. The current frame index poisition is shared by the
 * buttons, the wheel listener, the playback TimerTask and the Handler. The TimerTask runs off the
 * main thread, so it only advances the index and posts messages for the Handler to render.
 * requestMenu and the three selection listeners walk the menu levels, and the third level calls
 * requestLeida.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.GetRequest;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.LDYtypeBean;
import cn.veldavo.nx_waterplatform.bean.LeiDaMenuBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.LeiDaAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.LookImageActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.Html5FM;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WheelView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LeiDaTuFM extends SwipeBackFragment {


    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.qxyt_img)
    ImageView qxytImg;
    @Bind(R.id.up_img)
    TextView upImg;
    @Bind(R.id.down_img)
    TextView downImg;
    @Bind(R.id.play_img)
    TextView playImg;
    @Bind(R.id.wheelView)
    WheelView wheelView;
    private String title;

    /**
     * timeList and iconList are built together from the same rows, so index i in both describes
     * the same frame, and bitmaps uses that index too.
     */
    private List<String> timeList;//时间
    private List<String> iconList;//地址
    LDYtypeBean typeBean;
    String typeKey;

    @Bind(R.id.addText)
    TextView addText;
    /**
     * Filled by myRunnable on a worker thread; a slot stays null until its image is decoded or if
     * decoding failed, and every reader then falls back to loading the URL with Glide.
     */
    Bitmap[] bitmaps;
    Thread thread;

    /**
     * Index of the frame on screen, kept between 0 and iconList.size() - 1 by the buttons, the
     * wheel and the timer task.
     */
    private int poisition = 0;

    /**
     * The title is stored under "TITLE" and read back in onCreate.
     */
    public static LeiDaTuFM newInstance(String title) {
        Bundle args = new Bundle();
        LeiDaTuFM fragment = new LeiDaTuFM();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    List<String> typeList;
    /**
     * Glide's get() blocks until the image is decoded at windowWidth x viewHeight with fitCenter,
     * which is why this runs on its own thread rather than the main thread; a failed frame is only
     * printed and its slot left null.
     */
    Runnable myRunnable = new Runnable() {//多线程获取bitmap
        @Override
        public void run() {
            // A new array is made on every run, so frames decoded for an earlier image set are
            // dropped once a new set loads.
            bitmaps = new Bitmap[iconList.size()];
            for (int i = 0; i < iconList.size(); i++) {
                try {
                    bitmaps[i] = Glide.with(_mActivity)
                            .load(iconList.get(i))
                            .asBitmap()
                            .fitCenter()
                            .into(windowWidth, viewHeight)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    Timer timer;

    /**
     * Receives messages from the playback TimerTask and does the view work on the Looper of the
     * thread that built the fragment: what 1 shows the frame at poisition, and what 2 resets the
     * play label once playback has reached the last frame.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (iconList.size() == 0)
                return;
            switch (msg.what) {
                case 1:
                    // Preload not done or failed for this frame, so load the URL directly with the
                    // logo shown on error.
                    if (bitmaps[poisition] == null) {
                        Glide.with(getActivity())
                                .load(iconList.get(poisition))
                                .dontAnimate()
                                .error(R.mipmap.pic_logo)
                                .into(qxytImg);
                    } else {
                        qxytImg.setImageBitmap(bitmaps[poisition]);
                    }
                    // Keeps the wheel's timestamp in step with the frame the timer advanced to.
                    wheelView.setSeletion(poisition);
                    setBtnBg();
                    break;
                case 2:
                    playImg.setText("播放");
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_ldyt, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    int windowWidth;
    int viewHeight;

    /**
     * Records the screen width and a 200 dp height as the target size for predecoded bitmaps, so
     * these must be set before initView starts the preload thread.
     */
    private void init() {
        titlebar.setTitle(title);
        titlebar.setActionTextColor(ContextCompat.getColor(_mActivity, R.color.white));
        windowWidth = CommonMethod.getWidthPixels(_mActivity);

        viewHeight = CommonMethod.dip2px(200);
        // Tapping the image stops playback and opens the full view of the current frame's URL,
        // passed as "image_uri"; it does nothing before any frames have loaded.
        qxytImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iconList == null || iconList.size() == 0)
                    return;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                    playImg.setText("播放");
                }
                Intent intent = new Intent(getActivity(), LookImageActivity.class);
                intent.putExtra("image_uri", iconList.get(poisition));
                startActivity(intent);
            }
        });

        // This breadcrumb is static text, not built from the request below, so changing the
        // default type id leaves it as it is.
        addText.setText("雷达图(中央台) 》 长沙雷达图 》 长沙雷达00分图");
        requestLeida("500301");//长沙雷达图

    }


    /**
     * GET tagged with this fragment so onDestroyView can cancel it; all handling is in onAfter,
     * which receives a null bean when the request fails, and onResponse does nothing.
     */
    public void requestLeida(String type) {//获取雷达图
        OkHttpUtils.get(Urls.BASE_URL + "/api/qxyt/getLdtImg.do")
                .tag(this)
                .params("typeId", type)
                .execute(new JsonCallback<ShuiQinBean>(ShuiQinBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean qxytBean, Request request, @Nullable Response response) {
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable ShuiQinBean qxytBean, Call call, @Nullable Response response, @Nullable Exception e) {
                        if (qxytBean == null || qxytBean.getRows() == null)
                            return;
                        timeList = new ArrayList<>();
                        iconList = new ArrayList<>();
                        // Row 0 is skipped; each later row holds the time in column 0 and the
                        // image URL in column 1. Example: 5 rows give 4 frames at indices 0 to 3,
                        // while a single row leaves both lists empty and shows the no-data toast.
                        for (int i = 1; i < qxytBean.getRows().size(); i++) {
                            timeList.add(qxytBean.getRows().get(i).get(0));
                            iconList.add(qxytBean.getRows().get(i).get(1));
                        }
                        if (timeList.size() == 0) {
                            Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                        } else
                            initView();
                    }
                });
    }

    /**
     * Interrupts any preload thread still running for the previous set before starting one for the
     * new iconList, then resets the index and wheel to frame 0.
     */
    public void initView() {
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
        thread = new Thread(myRunnable);
        thread.start();
        // The first frame is loaded straight from its URL because the preload thread has only just
        // started.
        Glide.with(getContext()).load(iconList.get(0)).placeholder(R.mipmap.pic_logo).error(R.mipmap.pic_logo).into(qxytImg);
        poisition = 0;
        wheelView.setOffset(2);
        wheelView.setItems(timeList);
        wheelView.setVisibility(View.VISIBLE);
        wheelView.setSeletion(0);
        setBtnBg();
        // A wheel selection becomes the current frame; isDestroyView stops the callback from
        // touching views after they are unbound.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (iconList.size() == 0 || isDestroyView)
                    return;
                poisition = selectedIndex;
                if (bitmaps[poisition] == null) {
                    Glide.with(getActivity())
                            .load(iconList.get(poisition))
                            .dontAnimate()
                            .error(R.mipmap.pic_logo)
                            .into(qxytImg);
                } else {
                    qxytImg.setImageBitmap(bitmaps[poisition]);
                }
                setBtnBg();
            }
        });

        // Touching the wheel stops playback; returning false lets the wheel still receive the
        // event and scroll.
        wheelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (timer != null) {
                        timer.purge();
                        timer.cancel();
                        timer = null;
                        playImg.setText("播放");
                    }
                }
                return false;
            }
        });

    }

    /**
     * Synchronized on the fragment. Up and down stop playback, then move one frame, clamped at the
     * ends; play toggles between pause and a new timer.
     */
    @OnClick({R.id.up_img, R.id.down_img, R.id.play_img})
    synchronized void setonclicks(View view) {
        // iconList stays null until the first image response arrives.
        if (iconList == null)
            return;
        switch (view.getId()) {
            case R.id.up_img:
                if (iconList.size() == 0)
                    return;
                if (timer != null) {
                    timer.purge();
                    timer.cancel();
                    timer = null;
                    playImg.setText("播放");
                }
                if (poisition > 0)
                    poisition--;
                if (bitmaps[poisition] == null) {
                    Glide.with(getActivity())
                            .load(iconList.get(poisition))
                            .dontAnimate()
                            .error(R.mipmap.pic_logo)
                            .into(qxytImg);
                } else {
                    qxytImg.setImageBitmap(bitmaps[poisition]);
                }
                break;
            case R.id.down_img:
                if (iconList.size() == 0)
                    return;
                if (timer != null) {
                    timer.purge();
                    timer.cancel();
                    timer = null;
                    playImg.setText("播放");
                }
                if (poisition < iconList.size() - 1)
                    poisition++;
                if (bitmaps[poisition] == null) {
                    Glide.with(getActivity())
                            .load(iconList.get(poisition))
                            .dontAnimate()
                            .error(R.mipmap.pic_logo)
                            .into(qxytImg);
                } else {
                    qxytImg.setImageBitmap(bitmaps[poisition]);
                }
                break;
            case R.id.play_img:
                // Playing from the last frame restarts at frame 0.
                if (poisition >= iconList.size() - 1) {
                    poisition = 0;
                    wheelView.setSeletion(poisition);
                }
                // Pause is detected by the label reading the pause text while a timer exists; this
                // branch returns before the shared resync at the end.
                if (timer != null && "暂停".equals(playImg.getText())) {
                    timer.purge();
                    timer.cancel();
                    playImg.setText("播放");
                    return;
                } else {
                    playImg.setText("暂停");
                    timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            if (poisition < iconList.size() - 1) {
                                poisition++;
                                handler.sendEmptyMessage(1);
                            } else {
                                timer.purge();
                                timer.cancel();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    };
                    // First tick after 500 ms, then one every 1000 ms. Example: 4 frames from
                    // index 0 show frames 1, 2 and 3 at 0.5 s, 1.5 s and 2.5 s, and at 3.5 s the
                    // task cancels its own timer and sends message 2.
                    timer.schedule(task, 500, 1000);
                }
                break;
        }
        // After up, down or starting playback, the wheel and button states are resynced to
        // poisition.
        wheelView.setSeletion(poisition);
        setBtnBg();
    }

    /**
     * Greys out and disables up on the first frame and down on the last. Frame 0 is checked first,
     * so with a single frame up is disabled and down stays enabled.
     */
    public void setBtnBg() {
        if (poisition == 0) {
            upImg.setBackgroundResource(R.drawable.et_gray_bg);
            upImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_119));
            upImg.setEnabled(false);
            downImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            downImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            downImg.setEnabled(true);
        } else if (poisition == iconList.size() - 1) {
            downImg.setBackgroundResource(R.drawable.et_gray_bg);
            downImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_119));
            downImg.setEnabled(false);
            upImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            upImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            upImg.setEnabled(true);
        } else {
            downImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            downImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            downImg.setEnabled(true);
            upImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            upImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            upImg.setEnabled(true);
        }
    }

    /**
     * Set in onDestroyView and read by the wheel listener, which can still fire after the views
     * are unbound.
     */
    boolean isDestroyView = false;

    /**
     * Cancels requests tagged with this fragment and stops the timer so no further ticks post
     * frames after the bound views are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyView = true;
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * wxyt replaces this page with the cloud image page via startWithPop, the two typhoon entries
     * push web pages on top, and selectAdd opens the menu by requesting level 1 with typeId "1".
     */
    @OnClick({R.id.wxyt, R.id.zytf, R.id.zjtf, R.id.selectAdd})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.wxyt:
                startWithPop(QiXiangYunTuFM.newInstance("气象云图"));
                break;
            case R.id.zytf:
                start(Html5FM.newInstance("http://typhoon.nmc.cn/mobile.html", "中央台风"));
                break;
            case R.id.zjtf:
                start(Html5FM.newInstance("http://typhoon.zjwater.gov.cn/wap.htm", "浙江台风"));
                break;
            case R.id.selectAdd:
                requestMenu("1", 1);

                break;
        }
    }

    public void requestIcon() {

    }

    /**
     * Items for each menu level, replaced whenever that level's request returns.
     */
    private List<LeiDaMenuBean.ItemMenu> oneMenuData;
    private List<LeiDaMenuBean.ItemMenu> twoMenuData;
    private List<LeiDaMenuBean.ItemMenu> threeMenuData;
    @Bind(R.id.oneMenu)
    ListView oneMenu;
    @Bind(R.id.twoMenu)
    ListView twoMenu;
    @Bind(R.id.threeMenu)
    ListView threeMenu;

    /**
     * POST for the children of typeId; position says which level (1, 2 or 3) gets the returned
     * items and is redrawn, and any other value is ignored.
     */
    public void requestMenu(String typeId, final int position) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/qxyt/getLdtMenu.do")
                .tag(this)
                .params("typeId", typeId)
                .execute(new JsonCallback<LeiDaMenuBean>(LeiDaMenuBean.class) {

                    @Override
                    public void onResponse(boolean isFromCache, LeiDaMenuBean leiDaMenuBean, Request request, @Nullable Response response) {
                        switch (position) {
                            case 1:
                                oneMenuData = leiDaMenuBean.getData();
                                setOneMenu();
                                break;
                            case 2:
                                twoMenuData = leiDaMenuBean.getData();
                                setTwoMenu();
                                break;
                            case 3:
                                threeMenuData = leiDaMenuBean.getData();
                                setThreeMenu();
                                break;
                        }

                    }
                });
    }

    /**
     * Selected indices at levels 1 and 2, kept so deeper selections can rebuild the breadcrumb;
     * both are -1 until a selection is made.
     */
    private int onePosition = -1;
    private int twoPosition = -1;

    /**
     * Showing a new level 1 hides levels 2 and 3 so lists from an earlier path do not stay on
     * screen.
     */
    public void setOneMenu() {
        LeiDaAdapter leiDaAdapter = new LeiDaAdapter(getContext(), oneMenuData, onOneSelect,
                R.color.text_color_ececec, R.color.text_color_bcbcbc);
        oneMenu.setAdapter(leiDaAdapter);
        oneMenu.setVisibility(View.VISIBLE);
        twoMenu.setVisibility(View.INVISIBLE);
        threeMenu.setVisibility(View.INVISIBLE);
    }

    /**
     * Choosing a level-1 item requests its children as level 2 and shows its name as the
     * breadcrumb.
     */
    LeiDaAdapter.OnSelectItemListener onOneSelect = new LeiDaAdapter.OnSelectItemListener() {
        @Override
        public void onSelect(int pos) {
            onePosition = pos;
            requestMenu(oneMenuData.get(pos).getTypeid(), 2);
            addText.setText(oneMenuData.get(pos).getTypename());
        }
    };


    /**
     * Only level 3 is hidden here; level 1 stays visible beside the new level 2.
     */
    public void setTwoMenu() {
        LeiDaAdapter leiDaAdapter = new LeiDaAdapter(getContext(), twoMenuData, onTwoSelect,
                R.color.text_color_fcfcfc, R.color.text_color_ececec);
        twoMenu.setAdapter(leiDaAdapter);
        twoMenu.setVisibility(View.VISIBLE);
        threeMenu.setVisibility(View.INVISIBLE);
    }

    LeiDaAdapter.OnSelectItemListener onTwoSelect = new LeiDaAdapter.OnSelectItemListener() {
        @Override
        public void onSelect(int pos) {
            twoPosition = pos;
            requestMenu(twoMenuData.get(pos).getTypeid(), 3);
            // The breadcrumb joins the remembered level-1 name and this item's name with the same
            // separator as the initial text.
            addText.setText(oneMenuData.get(onePosition).getTypename() + " 》 "
                    + twoMenuData.get(pos).getTypename());
        }
    };

    public void setThreeMenu() {
        LeiDaAdapter leiDaAdapter = new LeiDaAdapter(getContext(), threeMenuData, onThreeSelect,
                R.color.text_color_fcfcfc, R.color.text_color_fcfcfc);
        threeMenu.setAdapter(leiDaAdapter);
        threeMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Choosing a level-3 item loads that type's radar images, hides all three menus and shows the
     * full three-level path.
     */
    LeiDaAdapter.OnSelectItemListener onThreeSelect = new LeiDaAdapter.OnSelectItemListener() {
        @Override
        public void onSelect(int pos) {
            requestLeida(threeMenuData.get(pos).getTypeid());
            oneMenu.setVisibility(View.GONE);
            twoMenu.setVisibility(View.GONE);
            threeMenu.setVisibility(View.GONE);
            addText.setText(oneMenuData.get(onePosition).getTypename() + " 》 "
                    + twoMenuData.get(twoPosition).getTypename() + " 》 "
                    + threeMenuData.get(pos).getTypename());
        }
    };


}
