/*
 * Previews a video passed as the "video_uri" string extra and lets the user confirm or discard it.
 * Confirming posts the URI string on the default EventBus, so subscribers for String events get
 * it, then closes. Cancelling only closes.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频预览
 */
public class VideoOkActivity extends AppCompatActivity {

    @Bind(R.id.videoView)
    VideoView videoView;
    @Bind(R.id.cancel_video)
    TextView cancelVideo;
    @Bind(R.id.sure_video)
    TextView sureVideo;
    @Bind(R.id.recordBtn)
    RelativeLayout recordBtn;
    /**
     * String form of the video location, read from the intent in initData.
     */
    String videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ok);
        ButterKnife.bind(this);
        // initData must run first, because playVideo parses the videoUri it sets.
        initData();
        playVideo();
    }

    private void initData() {
        videoUri = getIntent().getStringExtra("video_uri");
        cancelVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any EventBus subscriber whose event type is String receives this URI. finish
                // follows, so the preview closes after handing it off.
                EventBus.getDefault().post(videoUri);
                finish();
            }
        });
    }

    public void playVideo() {
        // Playback starts at once after the URI and controller are set, and the MediaController
        // adds on-screen playback controls.
        videoView.setVideoURI(Uri.parse(videoUri));
        videoView.setMediaController(new MediaController(this));
        videoView.start();
        videoView.requestFocus();
    }

}
