/*
 * Wraps a list of ChatInfo entries on top of BaseBean. Each entry is eight text fields with plain
 * accessors and no logic, so the bean only moves values between whoever fills it and whoever reads
 * it.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class ChatInfoBean extends BaseBean {

    /**
     * Package-private and initially null; getRows returns this same list object, not a copy.
     */
    List<ChatInfo> rows;

    public List<ChatInfo> getRows() {
        return rows;
    }

    public void setRows(List<ChatInfo> rows) {
        this.rows = rows;
    }

    public static class ChatInfo {

        String charthead;
        String chatuser;
        String realname;
        String sendtime;
        String tips;
        /**
         * Held as a String, so adding or comparing it needs a parse first; Integer.parseInt would
         * throw on null or non-digit text.
         */
        String unread_count;
        String content;
        String userhead;

        public String getChatuser() {
            return chatuser;
        }

        public void setChatuser(String chatuser) {
            this.chatuser = chatuser;
        }

        public String getCharthead() {
            return charthead;
        }

        public void setCharthead(String charthead) {
            this.charthead = charthead;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The getter and setter keep the underscore, so bean tools see the property name
         * unread_count.
         */
        public String getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(String unread_count) {
            this.unread_count = unread_count;
        }

        public String getUserhead() {
            return userhead;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }
    }
}
