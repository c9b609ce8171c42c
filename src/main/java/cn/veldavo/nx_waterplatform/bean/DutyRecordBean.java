/*
 * Duty records reply. Unlike most reply beans, it has setters for the list and for each field, so
 * records can be built or changed on this side as well as parsed.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 值班记录
 */
public class DutyRecordBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Swaps the list reference; anyone holding the old list keeps it.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One uploaded entry: ftype picks how content is read, e.g. ftype "1" makes content an image
     * address and "0" makes it the text itself.
     */
    public static class RowsBean {
        private String content;//文字内容或文件地址
        private String ftype;//0 文字 1 图片 2 视频 3 语音
        private String tm;//时间
        private String address;//地址
        private String zhmc;//上传人
        private String head;//头像地址
        private String levelname;//重要程度
        private String voiceTime;//语音时长(本地)
        private boolean isNotRed;//语音是否已听过(本地)

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZhmc() {
            return zhmc;
        }

        public void setZhmc(String zhmc) {
            this.zhmc = zhmc;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        /**
         * voiceTime applies only to voice entries, ftype "3", and is kept apart from content,
         * which holds the file address.
         */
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
         * isNotRed starts false and changes only through this setter.
         */
        public void setNotRed(boolean notRed) {
            isNotRed = notRed;
        }
    }
}
