/*
 * Plays one video, given as a URI string in the video_path extra, in a VideoView with standard
 * playback controls. A loading bar stays visible until the player reports it is prepared; then the
 * bar is hidden and playback starts. Pausing the activity pauses the video, and destroying it
 * stops playback.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.veldavo.nx_waterplatform.R;

/**
 * 播放视频，extra "video_path" 为视频地址
 */
public class PlayVideoActivity extends AppCompatActivity {
    public static final String VIDEO_PATH = "video_path";
    VideoView videoView;
    ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        videoView = (VideoView) findViewById(R.id.videoView);
        loading = (ProgressBar) findViewById(R.id.loading);
        String path = getIntent().getStringExtra(VIDEO_PATH);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // Anchoring the controller to the VideoView places its play, pause and seek bar over the
        // video.
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback stops the video and releases its player once the screen goes away.
        videoView.stopPlayback();
    }
}
