/*
 * Entries uploaded along a patrol track. Each RowsBean joins a message, read by ftype, with the
 * point it was sent from, so it can be placed on the track. Every field has a setter.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 巡查轨迹上上传的信息
 */
public class TraceDutyBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Replaces the list reference; anyone holding the old list keeps it.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String ftype;//0 文字 1 图片 2 视频 3 语音
        /**
         * The text itself for ftype "0"; for "1" to "3", a file address to load.
         */
        private String content;//文字内容或文件地址
        private String time;//上传时间
        private String levelname;//重要程度
        private String address;//地址
        private String head;//上传人头像地址
        /**
         * Doubles, unlike the string coordinates of CeZhanBean, so no parsing is needed.
         */
        private double latitude;//纬度
        private double longitude;//经度
        /**
         * voiceTime applies only to voice rows, ftype "3".
         */
        private String voiceTime;//语音时长(本地)
        private boolean isNotRed;//语音是否已听过(本地)

        public String getFtype() {
            return ftype;
        }

        /**
         * Setting ftype alone does not change content, and the two must agree, e.g. switching to
         * "3" needs content to be an audio address.
         */
        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(String voiceTime) {
            this.voiceTime = voiceTime;
        }

        public boolean isNotRed() {
            return isNotRed;
        }

        /**
         * isNotRed starts false on a new row and changes only through this setter.
         */
        public void setNotRed(boolean notRed) {
            isNotRed = notRed;
        }
    }
}
