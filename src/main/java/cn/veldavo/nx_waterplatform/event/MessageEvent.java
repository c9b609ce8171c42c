/*
 * Plain event object carrying a search or voice-recognition result: the search text, the id of the
 * chosen item and a combined query condition. Each is set on its own and stays null when not set.
 */
package cn.veldavo.nx_waterplatform.event;

import cn.veldavo.nx_waterplatform.bean.SearchMessageBean;

/**
 * 地图搜索/语音识别结果的事件
 * message: 搜索文字, messageId: 选中项的id, messageBean: 联合查询条件
 */
public class MessageEvent {
    private String message;
    private String messageId;
    private SearchMessageBean messageBean;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public SearchMessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(SearchMessageBean messageBean) {
        this.messageBean = messageBean;
    }
}
