// Stand-in for com.mabeijianxi.smallvideorecord2.MediaRecorderActivity (small-video-record2 library), the
// camera screen that records a short video and then opens the caller's "over" activity with extra
// "video_uri" = path of the new .mp4.
// Camera + MediaRecorder recording cannot be done here, so this activity shows nothing: it writes a new
// .mp4 file below the app's cache directory ("smallvideo/<time>.mp4"; an MP4 container - ftyp + moov/mvhd -
// lasting the configured minimum time and holding no video track), starts the over activity with
// "video_uri" pointing at it, and finishes, so the app's own flow (preview, confirm, upload) continues.
// Must be declared in the app manifest.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaRecorderActivity extends Activity {

    private static final String OVER_ACTIVITY_NAME = "over_activity_name";
    private static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";
    private static final String VIDEO_URI = "video_uri";

    /**
     * Opens the recorder; when recording is done the activity named {@code overGOActivityName}
     * (a full class name) is started with extra "video_uri".
     */
    public static void goSmallVideoRecorder(Activity context, String overGOActivityName,
                                            MediaRecorderConfig mediaRecorderConfig) {
        Intent intent = new Intent(context, MediaRecorderActivity.class);
        intent.putExtra(OVER_ACTIVITY_NAME, overGOActivityName);
        intent.putExtra(MEDIA_RECORDER_CONFIG_KEY, mediaRecorderConfig);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaRecorderConfig config = (MediaRecorderConfig) getIntent()
                .getSerializableExtra(MEDIA_RECORDER_CONFIG_KEY);
        String overActivityName = getIntent().getStringExtra(OVER_ACTIVITY_NAME);
        // Nothing is recorded here, so the video always lasts the configured minimum time. Without
        // a config it lasts 0 ms.
        int durationMs = config != null ? config.getRecordTimeMin() : 0;
        File video;
        try {
            video = writeVideo(durationMs);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "视频录制失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (overActivityName != null) {
            Intent intent = new Intent();
            intent.setClassName(this, overActivityName);
            intent.putExtra(VIDEO_URI, video.getAbsolutePath());
            startActivity(intent);
        }
        finish();
    }

    private File writeVideo(int durationMs) throws IOException {
        File base = getExternalCacheDir();
        if (base == null) {
            base = getCacheDir();
        }
        File dir = new File(base, "smallvideo");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".mp4");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(mp4(durationMs));
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * ftyp box + moov box holding only the movie header (timescale 1000).
     */
    private static byte[] mp4(int durationMs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(28);
        out.writeBytes("ftyp");
        out.writeBytes("isom");
        out.writeInt(0x200);
        out.writeBytes("isom");
        out.writeBytes("iso2");
        out.writeBytes("mp41");

        out.writeInt(116);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0); // version + flags
        out.writeInt(0); // creation time
        out.writeInt(0); // modification time
        out.writeInt(1000); // timescale
        out.writeInt(Math.max(0, durationMs));
        out.writeInt(0x00010000); // rate 1.0
        out.writeShort(0x0100); // volume 1.0
        out.writeShort(0);
        out.writeInt(0);
        out.writeInt(0);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            out.writeInt(value);
        }
        for (int i = 0; i < 6; i++) {
            out.writeInt(0); // pre-defined
        }
        out.writeInt(1); // next track id
        out.flush();
        return bytes.toByteArray();
    }
}
