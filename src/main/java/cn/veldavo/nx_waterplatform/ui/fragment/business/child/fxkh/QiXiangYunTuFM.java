/*
 * Shows a series of timed images fetched as JSON from the server, with a wheel of time labels,
 * previous/next buttons and a play button that steps through the frames. init requests the data
 * and fills timeList and iconList in parallel; initView then preloads every image on a background
 * thread into bitmaps and shows the first one. poisition is the shared current index: the wheel
 * listener, the buttons, the timer task and the handler all read or move it. Each frame is drawn
 * from its preloaded bitmap when ready, otherwise Glide loads it. onDestroy cancels the request,
 * stops the timer and interrupts the preload thread.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.QiXiangYunTuBean;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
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

/**
 * 气象云图
 */

public class QiXiangYunTuFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.qxyt_img)
    ImageView qxytImg;
    @Bind(R.id.wheelView)
    WheelView wheelView;
    @Bind(R.id.play_img)
    TextView playImg;
    @Bind(R.id.up_img)
    TextView upImg;
    @Bind(R.id.down_img)
    TextView downImg;

    private String title;
    /**
     * A new Timer is created each time playback starts. The image tap, a wheel touch and the
     * up/down buttons cancel it and set it to null.
     */
    Timer timer;
    /**
     * Index of the frame on screen, used for both timeList and iconList.
     */
    private int poisition = 0;
    /**
     * timeList and iconList have equal length: entry i of each is the label and the image URL of
     * one frame.
     */
    private List<String> timeList;
    private List<String> iconList;
    /**
     * Target size for preloaded bitmaps: screen width by 200 dp converted to pixels.
     */
    int windowWidth;
    int viewHeight;

    /**
     * Stores the title under "TITLE", the key onCreate reads it back from.
     */
    public static QiXiangYunTuFM newInstance(String title) {
        Bundle args = new Bundle();
        QiXiangYunTuFM fragment = new QiXiangYunTuFM();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_qxyt, container, false);
        // Binding must come before init, because init uses titlebar and qxytImg at once.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        titlebar.setTitle(title);
        titlebar.setActionTextColor(ContextCompat.getColor(_mActivity, R.color.white));

        windowWidth = CommonMethod.getWidthPixels(_mActivity);
        viewHeight = CommonMethod.dip2px(200.0F);
        qxytImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the data has arrived and produced at least one frame.
                if (iconList == null || iconList.size() == 0) {
                    return;
                }
                // Playback stops before the full-size view opens, and the label returns to 播放.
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
        // The request is tagged with this fragment so onDestroy can cancel it by tag.
        OkHttpUtils.get(Urls.BASE_URL + "/api/qxyt/qxytxx.do")
                .tag(this)
                .execute(new JsonCallback<QiXiangYunTuBean>(QiXiangYunTuBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, QiXiangYunTuBean qxytBean, Request request, @Nullable Response response) {

                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable QiXiangYunTuBean qxytBean, Call call, @Nullable Response response, @Nullable Exception e) {
                        // onAfter is where the result is handled, and it can run without a result,
                        // hence the null checks on the bean and its data.
                        super.onAfter(isFromCache, qxytBean, call, response, e);
                        if (qxytBean != null && qxytBean.getData() != null) {
                            timeList = new ArrayList<>();
                            iconList = new ArrayList<>();
                            // Row 0 is skipped. Each later row gives the time label at position 0
                            // and the image URL at position 1. For example, 4 rows give 3 frames.
                            for (int i = 1; i < qxytBean.getData().size(); i++) {
                                timeList.add(qxytBean.getData().get(i).get(0));
                                iconList.add(qxytBean.getData().get(i).get(1));
                            }
                            // With one row or none the lists stay empty, and the wheel and
                            // preloading are never set up.
                            if (!iconList.isEmpty()) {
                                initView();
                            }
                        }
                    }
                });
    }

    //下载图片的线程
    Thread downloadBitmapThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The array is sized when the thread runs. Each slot stays null until its image is
            // decoded, and a failed load leaves it null, which every reader treats as "load with
            // Glide instead".
            bitmaps = new Bitmap[iconList.size()];
            for (int i = 0; i < iconList.size(); i++) {
                try {
                    // get() blocks this worker thread until Glide decodes the image at windowWidth
                    // by viewHeight with fitCenter. That is why this runs off the main thread.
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
    });


    /**
     * Must run at most once per fragment, since a Thread object can be started only once.
     */
    public void initView() {
        //开启线程下载图片到缓存
        downloadBitmapThread.start();
        //只加载第一张
        Glide.with(getActivity()).load(iconList.get(0))
                .placeholder(R.mipmap.pic_logo)
                .error(R.mipmap.pic_logo)
                .into(qxytImg);
        wheelView.setOffset(2);
        wheelView.setItems(timeList);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Ignores selections made after onDestroy has unbound the views.
                if (!isDestroyView) {
                    poisition = selectedIndex;
                    // The preload thread may still be filling bitmaps, so a missing slot falls
                    // back to a direct Glide load.
                    if (bitmaps[poisition] == null) {
                        Glide.with(getActivity()).load(iconList.get(poisition))
                                .dontAnimate()
                                .error(R.mipmap.pic_logo)
                                .into(qxytImg);
                    } else {
                        qxytImg.setImageBitmap(bitmaps[poisition]);
                    }
                    setBtnBg();
                }
            }
        });
        wheelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the wheel stops playback so the user's scroll is not overwritten by the
                // next tick.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //手指按下，暂停定时器
                    if (timer != null) {
                        timer.purge();
                        timer.cancel();
                        timer = null;
                        playImg.setText("播放");
                    }
                }
                // Returning false leaves the touch to the wheel, so it still scrolls.
                return false;
            }
        });
        wheelView.setVisibility(View.VISIBLE);
    }


    /**
     * Stays null until the preload thread runs, and setonclicks does nothing while it is null.
     */
    Bitmap[] bitmaps;

    @OnClick({R.id.play_img, R.id.up_img, R.id.down_img})
    synchronized void setonclicks(View view) {
        if (iconList == null || iconList.size() == 0 || bitmaps == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.play_img:
                // At the last frame, play rewinds first. With 5 frames and poisition 4, it resets
                // to 0 and moves the wheel there.
                if (poisition >= iconList.size() - 1) {
                    poisition = 0;
                    wheelView.setSeletion(poisition);
                }
                // Pressing while the label reads 暂停 pauses playback. The timer is cancelled, the
                // label is reset, and the method returns before the shared wheel update at its
                // end.
                if (timer != null && "暂停".equals(playImg.getText())) {
                    timer.purge();
                    timer.cancel();
                    playImg.setText("播放");
                    return;
                }
                playImg.setText("暂停");
                timer = new Timer();
                // The timer thread does not touch views. It moves poisition and posts message 1 so
                // the handler redraws on the main thread. At the last frame it stops itself and
                // posts 2 to reset the label.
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
                // The first tick comes after 500 ms, then one every 1000 ms. From frame 0 of 3,
                // frame 1 shows at 0.5 s and frame 2 at 1.5 s, and the timer stops at 2.5 s.
                timer.schedule(task, 500, 1000);
                break;
            case R.id.up_img:
                if (timer != null) {
                    timer.purge();
                    timer.cancel();
                    timer = null;
                    playImg.setText("播放");
                }
                // Previous stops at the first frame instead of going below 0.
                if (poisition > 0) {
                    poisition--;
                }
                if (bitmaps[poisition] == null) {
                    Glide.with(getActivity()).load(iconList.get(poisition))
                            .dontAnimate()
                            .error(R.mipmap.pic_logo)
                            .into(qxytImg);
                } else {
                    qxytImg.setImageBitmap(bitmaps[poisition]);
                }
                break;
            case R.id.down_img:
                if (timer != null) {
                    timer.purge();
                    timer.cancel();
                    timer = null;
                    playImg.setText("播放");
                }
                // Next stops at the last frame, so the index stays inside the lists.
                if (poisition < iconList.size() - 1) {
                    poisition++;
                }
                if (bitmaps[poisition] == null) {
                    Glide.with(getActivity()).load(iconList.get(poisition))
                            .dontAnimate()
                            .error(R.mipmap.pic_logo)
                            .into(qxytImg);
                } else {
                    qxytImg.setImageBitmap(bitmaps[poisition]);
                }
                break;
        }
        // Keeps the wheel and the button states in step with the new index after play, previous or
        // next.
        wheelView.setSeletion(poisition);
        setBtnBg();
    }

    /**
     * Enables or greys out the previous/next buttons by position. The first-frame check runs
     * first, so index 0 disables previous even when it is also the last frame.
     */
    public void setBtnBg() {
        if (poisition == 0) {//第一条，上一条失效
            upImg.setBackgroundResource(R.drawable.et_gray_bg);
            upImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_119));
            upImg.setEnabled(false);
            downImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            downImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            downImg.setEnabled(true);
        } else if (poisition == iconList.size() - 1) {//最后一条，下一条失效
            downImg.setBackgroundResource(R.drawable.et_gray_bg);
            downImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_119));
            downImg.setEnabled(false);
            upImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            upImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            upImg.setEnabled(true);
        } else {//上一条和下一条都有效
            downImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            downImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            downImg.setEnabled(true);
            upImg.setBackgroundResource(R.drawable.bg_stork_shape_blue);
            upImg.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            upImg.setEnabled(true);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so these
     * messages run on that thread. Message 1 shows frame poisition; message 2 only resets the play
     * label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (bitmaps[poisition] == null) {
                        Glide.with(getActivity()).load(iconList.get(poisition))
                                .dontAnimate()
                                .error(R.mipmap.pic_logo)
                                .into(qxytImg);
                    } else {
                        qxytImg.setImageBitmap(bitmaps[poisition]);
                    }
                    wheelView.setSeletion(poisition);
                    setBtnBg();
                    break;
                case 2:
                    playImg.setText("播放");
                    break;
            }
        }
    };

    //销毁时设置为true
    boolean isDestroyView = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set first so wheel callbacks arriving during teardown are ignored.
        isDestroyView = true;
        ButterKnife.unbind(this);
        // Cancels the request tagged in init, so its callback does not run against unbound views.
        OkHttpUtils.getInstance().cancelTag(this);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // The interrupt makes a blocked get() throw InterruptedException, which the loop catches
        // for that item.
        if (downloadBitmapThread.isAlive()) {
            downloadBitmapThread.interrupt();
        }
    }

    @OnClick({R.id.wxyt, R.id.ldt, R.id.zytf, R.id.zjtf})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.ldt:
                // startWithPop replaces this fragment with LeiDaTuFM.
                startWithPop(LeiDaTuFM.newInstance("雷达图"));
                break;
            case R.id.zytf:
                // zytf and zjtf push an Html5FM web page on top of this fragment, with a fixed URL
                // and title each.
                start(Html5FM.newInstance("http://typhoon.nmc.cn/mobile.html", "中央台风"));
                break;
            case R.id.zjtf:
                start(Html5FM.newInstance("http://typhoon.zjwater.gov.cn/wap.htm", "浙江台风"));
                break;
        }
    }
}
