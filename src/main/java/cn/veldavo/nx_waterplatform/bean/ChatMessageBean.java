/*
 * Chat history reply; each Chat is one message whose mtype decides whether content or src holds
 * what is shown, and tips replaces both when set.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 聊天记录
 */
public class ChatMessageBean extends BaseBean {
    private List<Chat> rows;

    public List<Chat> getRows() {
        return rows;
    }

    /**
     * Apart from ftime and isNotRed, every field is read-only, as the server sent it.
     */
    public static class Chat {
        private String id;//消息id
        private String fromuser;//发送人id
        private String mtype;//消息类型 0 文字 1 图片 2 视频 3 语音
        private String content;//文字内容
        private String src;//文件地址
        private String sendtime;//发送时间
        private String tips;//提示信息,不为空时代替消息显示
        private String ftime;//语音时长
        private boolean isNotRed;//语音是否已听过(本地)

        public String getId() {
            return id;
        }

        public String getFromuser() {
            return fromuser;
        }

        public String getMtype() {
            return mtype;
        }

        public String getContent() {
            return content;
        }

        public String getSrc() {
            return src;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getTips() {
            return tips;
        }

        public String getFtime() {
            return ftime;
        }

        /**
         * ftime has a setter so a voice length can be filled in or corrected after parsing.
         */
        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public boolean isNotRed() {
            return isNotRed;
        }

        /**
         * isNotRed starts false on a new object and changes only through this setter.
         */
        public void setNotRed(boolean notRed) {
            isNotRed = notRed;
        }
    }
}
