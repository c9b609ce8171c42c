// Stand-in for com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig (small-video-record2 library):
// the recording settings handed to MediaRecorderActivity.goSmallVideoRecorder, built with MediaRecorderConfig.Buidler
// (the library's own spelling).
package com.mabeijianxi.smallvideorecord2.model;

import java.io.Serializable;

public class MediaRecorderConfig implements Serializable {

    private final boolean fullScreen;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    private final int recordTimeMax;
    private final int recordTimeMin;
    private final int maxFrameRate;
    private final int videoBitrate;
    private final int captureThumbnailsTime;

    private MediaRecorderConfig(Buidler buidler) {
        fullScreen = buidler.fullScreen;
        smallVideoWidth = buidler.smallVideoWidth;
        smallVideoHeight = buidler.smallVideoHeight;
        recordTimeMax = buidler.recordTimeMax;
        recordTimeMin = buidler.recordTimeMin;
        maxFrameRate = buidler.maxFrameRate;
        videoBitrate = buidler.videoBitrate;
        captureThumbnailsTime = buidler.captureThumbnailsTime;
    }

    /**
     * Shortest allowed recording, in milliseconds.
     */
    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    public static class Buidler {

        private boolean fullScreen;
        private int smallVideoWidth;
        private int smallVideoHeight;
        private int recordTimeMax;
        private int recordTimeMin;
        private int maxFrameRate;
        private int videoBitrate;
        private int captureThumbnailsTime;

        public Buidler fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Buidler smallVideoWidth(int smallVideoWidth) {
            this.smallVideoWidth = smallVideoWidth;
            return this;
        }

        public Buidler smallVideoHeight(int smallVideoHeight) {
            this.smallVideoHeight = smallVideoHeight;
            return this;
        }

        /**
         * @param recordTimeMax milliseconds
         */
        public Buidler recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        /**
         * @param recordTimeMin milliseconds
         */
        public Buidler recordTimeMin(int recordTimeMin) {
            this.recordTimeMin = recordTimeMin;
            return this;
        }

        public Buidler maxFrameRate(int maxFrameRate) {
            this.maxFrameRate = maxFrameRate;
            return this;
        }

        public Buidler videoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        /**
         * @param captureThumbnailsTime second of the video the thumbnail is taken from
         */
        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            this.captureThumbnailsTime = captureThumbnailsTime;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
