// Stand-in for com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig (small-video-record2 library):
// the recording settings handed to MediaRecorderActivity.goSmallVideoRecorder, built with MediaRecorderConfig.Buidler
// (the library's own spelling).
package com.mabeijianxi.smallvideorecord2.model;

import java.io.Serializable;

public class MediaRecorderConfig implements Serializable {

    private final int recordTimeMin;

    private MediaRecorderConfig(Buidler buidler) {
        recordTimeMin = buidler.recordTimeMin;
    }

    /**
     * Shortest allowed recording, in milliseconds.
     */
    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    public static class Buidler {

        private int recordTimeMin;

        /**
         * This stub ignores these setters' arguments, unlike the library's Buidler, which keeps
         * each setting; only recordTimeMin reaches build().
         */
        public Buidler fullScreen(boolean fullScreen) {
            return this;
        }

        public Buidler smallVideoWidth(int smallVideoWidth) {
            return this;
        }

        public Buidler smallVideoHeight(int smallVideoHeight) {
            return this;
        }

        /**
         * @param recordTimeMax milliseconds
         */
        public Buidler recordTimeMax(int recordTimeMax) {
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
            return this;
        }

        public Buidler videoBitrate(int videoBitrate) {
            return this;
        }

        /**
         * @param captureThumbnailsTime second of the video the thumbnail is taken from
         */
        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
