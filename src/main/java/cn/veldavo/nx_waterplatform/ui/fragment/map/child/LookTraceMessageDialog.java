/*
 * Shows one trace record in a dialog: either its text or a tappable voice clip, plus its time, its
 * address and a colored level label. The views exist only after onCreate has set the layout and
 * bound them, so setText must come after show, or it fails on the first view. For a voice record,
 * content is kept in url as the clip source. Tapping the clip row toggles a MediaPlayer and the
 * animation on imageAnimate's background; the completion listener stops that animation when
 * playback ends.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.TraceDutyBean;

import java.io.IOException;

public class LookTraceMessageDialog extends Dialog {


    @Bind(R.id.levelView)
    TextView levelView;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.imageAnimate)
    ImageView imageAnimate;
    @Bind(R.id.voiceTime)
    TextView voiceTime;
    @Bind(R.id.voiceLayout)
    LinearLayout voiceLayout;
    @Bind(R.id.timeView)
    TextView timeView;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.bgView)
    View bgView;
    String url;
    MediaPlayer player;
    AnimationDrawable drawable;

    public LookTraceMessageDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the content view; the window is then stretched to full width.
        setContentView(R.layout.dialog_look_trace_msg);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookTraceMessageDialog.this.dismiss();
            }
        });
    }

    /**
     * For ftype "0", content is shown as text and the voice row is hidden. For "3", the text is
     * hidden and content becomes the clip source, with the duration left blank until a play
     * prepares it. Any other ftype changes neither view, so both keep their earlier visibility.
     */
    public void setText(TraceDutyBean.RowsBean data) {
        if ("0".equals(data.getFtype())) {
            content.setText(data.getContent());
            content.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
        } else if ("3".equals(data.getFtype())) {
            content.setVisibility(View.GONE);
            url = data.getContent();
            voiceTime.setText("");
            voiceLayout.setVisibility(View.VISIBLE);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice();
                }
            });
        }
        timeView.setText(data.getTime());
        String levelName = "一般记事";
        // A switch on a String throws a NullPointerException when getLevelname returns null. A
        // name matching no case keeps the default label and leaves the text color unchanged.
        switch (data.getLevelname()) {
            case "上报领导":
                levelName = "上报领导";
                levelView.setTextColor(ContextCompat.getColor(getContext(), R.color.line_red));
                break;
            case "重要":
                levelName = "重要记事";
                levelView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_930CFB));
                break;
            case "一般":
                levelName = "一般记事";
                levelView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_12));
                break;

        }
        levelView.setText(levelName);
        address.setText(data.getAddress());
    }

    /**
     * A tap during playback stops and releases the player and returns, so a second tap acts as
     * stop. Otherwise any old player is released and a new one is prepared from url. After a clip
     * has finished, the next tap takes this path and replays it.
     */
    private void playVoice() {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            if (player.isPlaying()) {
                player.stop();
                if (drawable != null && drawable.isRunning()) {
                    drawable.stop();
                }
                player.release();
                player = null;
                return;
            }
            player.stop();
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
            player.release();
            player = new MediaPlayer();
        }
        String path = url;
        player.setOnCompletionListener(onCompletionListener);
        try {
            player.setDataSource(path);
            // prepare runs synchronously; on IOException the player is released and nulled, so the
            // next tap starts fresh.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            player = null;
            return;
        }
        // The duration is in milliseconds and is divided as integers, so 4700 ms shows as 4''.
        String time = player.getDuration() / 1000 + "''";
        voiceTime.setText(time);
        new Thread(new Runnable() {
            @Override
            public void run() {
                player.start();
            }
        }).start();
        if (drawable != null) {
            drawable.stop();
        }
        drawable = (AnimationDrawable) imageAnimate.getBackground();
        if (drawable != null) {
            drawable.start();
        }
    }

    /**
     * Only the animation is stopped; the player is kept, so playVoice later finds it not playing
     * and recreates it.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
        }
    };
}
