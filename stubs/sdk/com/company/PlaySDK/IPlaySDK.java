/*
 * Stand-in for Dahua PlaySDK's IPlaySDK (the native video player). Nothing is decoded or drawn:
 * it only keeps the state of each port. PLAYGetFreePort hands out a port; PLAYOpenStream opens a
 * stream on it; PLAYPlay plays an open stream; pause, sound, volume, input and snapshot calls
 * succeed (return 1, or > 0) on a playing port and fail (return 0) on one that was not opened;
 * PLAYStop / PLAYCloseStream undo play / open (CloseStream frees the port). A snapshot writes a
 * blank 352x288 JPEG to the given path. PLAYOpenAudioRecord succeeds but never delivers audio.
 */
package com.company.PlaySDK;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class IPlaySDK {
    private static final int FREE = 0, TAKEN = 1, OPEN = 2, PLAYING = 3, PAUSED = 4, MAX_PORTS = 512;
    private static final Map<Integer, Integer> STATE = new HashMap<>();
    private static final Map<Integer, Boolean> SHARED_SOUND = new HashMap<>();
    private static int exclusiveSound = -1;
    private static IPlaySDKCallBack.pCallFunction audioRecord;

    private static int state(int port) {
        Integer s = STATE.get(port);
        return s == null ? FREE : s;
    }

    private static boolean playing(int port) {
        int s = state(port);
        return s == PLAYING || s == PAUSED;
    }

    /** A free port (1..511), or -1 when all are taken. */
    public static synchronized int PLAYGetFreePort() {
        for (int p = 1; p < MAX_PORTS; p++) {
            if (state(p) == FREE) {
                STATE.put(p, TAKEN);
                return p;
            }
        }
        return -1;
    }

    public static synchronized int PLAYOpenStream(int port, byte[] fileHeadBuf, int size, int bufPoolSize) {
        if (state(port) != TAKEN) return 0;
        STATE.put(port, OPEN);
        return 1;
    }

    public static synchronized int PLAYSetDecodeThreadNum(int port, int num) {
        return state(port) >= OPEN ? 1 : 0;
    }

    public static synchronized int InitSurface(int port, SurfaceView view) {
        return state(port) != FREE && view != null ? 1 : 0;
    }

    public static synchronized int PLAYPlay(int port, SurfaceView view) {
        if (state(port) != OPEN || view == null) return 0;
        STATE.put(port, PLAYING);
        return 1;
    }

    public static synchronized int PLAYInputData(int port, byte[] buf, int size) {
        return state(port) >= OPEN ? 1 : 0;
    }

    /** pause 1 = pause, 0 = resume. */
    public static synchronized int PLAYPause(int port, short pause) {
        if (!playing(port)) return 0;
        STATE.put(port, pause != 0 ? PAUSED : PLAYING);
        return 1;
    }

    public static synchronized int PLAYStop(int port) {
        if (!playing(port)) return 0;
        STATE.put(port, OPEN);
        SHARED_SOUND.remove(port);
        if (exclusiveSound == port) exclusiveSound = -1;
        return 1;
    }

    public static synchronized int PLAYCloseStream(int port) {
        if (state(port) < OPEN) return 0;
        if (playing(port)) PLAYStop(port);
        STATE.remove(port);
        return 1;
    }

    public static synchronized int PLAYPlaySoundShare(int port) {
        if (!playing(port)) return 0;
        SHARED_SOUND.put(port, true);
        return 1;
    }

    public static synchronized int PLAYStopSoundShare(int port) {
        return SHARED_SOUND.remove(port) != null ? 1 : 0;
    }

    public static synchronized int PLAYPlaySound(int port) {
        if (!playing(port)) return 0;
        exclusiveSound = port;
        return 1;
    }

    public static synchronized int PLAYStopSound() {
        if (exclusiveSound < 0) return 0;
        exclusiveSound = -1;
        return 1;
    }

    /**
     * The volume argument is ignored; the real player applies it to the port's sound.
     */
    public static synchronized int PLAYSetVolume(int port, int volume) {
        return playing(port) ? 1 : 0;
    }

    /** Writes a blank JPEG (format 1; 0 = BMP is written as PNG) to the path; 1 on success. */
    public static synchronized int PLAYCatchPicEx(int port, String path, int format) {
        if (!playing(port) || path == null) return 0;
        OutputStream out = null;
        try {
            Bitmap b = Bitmap.createBitmap(352, 288, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff000000);
            out = new FileOutputStream(path);
            return b.compress(format == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 80, out) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static synchronized int PLAYOpenAudioRecord(IPlaySDKCallBack.pCallFunction cb, int bitsPerSample, int sampleRate, int length, long userData) {
        if (cb == null) return 0;
        audioRecord = cb;
        return 1;
    }

    public static synchronized int PLAYCloseAudioRecord() {
        if (audioRecord == null) return 0;
        audioRecord = null;
        return 1;
    }
}
