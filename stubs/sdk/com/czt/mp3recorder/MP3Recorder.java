// Stand-in for com.czt.mp3recorder.MP3Recorder (the Android MP3 recorder library built on LAME).
// It really records from the device microphone with android.media.AudioRecord (16 kHz, mono, 16-bit PCM).
// No MP3 encoder is available here, so the captured samples are written to the caller's file as a WAV
// (RIFF header + PCM), even though the app names that file "*.mp3"; Android's MediaPlayer recognises the
// content and plays it all the same.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP3Recorder {

    /**
     * The library records at 44.1 kHz by default; this stub captures at 16 kHz.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;
    private static final int BYTE_RATE = SAMPLE_RATE * CHANNELS * BITS / 8;
    private static final int HEADER_SIZE = 44;

    private final File mFile;
    private AudioRecord mAudioRecord;
    private RandomAccessFile mOut;
    private Thread mThread;
    private volatile boolean mRecording;
    private long mDataSize;

    public MP3Recorder(File file) {
        mFile = file;
    }

    /**
     * Starts capturing into the file (it is created or truncated). Does nothing while already recording.
     *
     * @throws IOException when the file cannot be written or the microphone cannot be opened
     */
    public void start() throws IOException {
        if (mRecording) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, BYTE_RATE / 10); // at least 100 ms
        File parent = mFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        mOut = new RandomAccessFile(mFile, "rw");
        mOut.setLength(0);
        mOut.write(new byte[HEADER_SIZE]);
        mDataSize = 0;
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("microphone not available");
            }
            mAudioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            releaseRecord();
            mOut.close();
            mOut = null;
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        mRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long startTime = System.nanoTime();
                while (mRecording) {
                    int read = mAudioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    try {
                        mOut.write(buffer, 0, read);
                        mDataSize += read;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    // a device's read() blocks until the samples exist; where it does not, keep to real time
                    long ahead = mDataSize * 1000 / BYTE_RATE
                            - (System.nanoTime() - startTime) / 1000000;
                    if (read == 0) {
                        ahead = Math.max(ahead, 10);
                    }
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            }
        }, "MP3Recorder");
        mThread.start();
    }

    /**
     * Stops capturing; when this returns the file is complete.
     */
    public void stop() {
        if (mThread == null) {
            return;
        }
        mRecording = false;
        mThread.interrupt();
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mThread = null;
        releaseRecord();
        try {
            writeHeader();
            mOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mOut = null;
    }

    private void releaseRecord() {
        if (mAudioRecord != null) {
            try {
                if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    mAudioRecord.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    private void writeHeader() throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, (int) (36 + mDataSize));
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1); // PCM
        putShort(header, 22, CHANNELS);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, BYTE_RATE);
        putShort(header, 32, CHANNELS * BITS / 8);
        putShort(header, 34, BITS);
        putAscii(header, 36, "data");
        putInt(header, 40, (int) mDataSize);
        mOut.seek(0);
        mOut.write(header);
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
