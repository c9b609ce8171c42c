/*
 * Carries one ChatSet object, not a list, holding two text settings behind plain accessors.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

public class ChatSetBean  extends BaseBean {


    /**
     * Null until set, so a chained call like getData().getSfpbgyh() needs a null check first or it
     * throws NullPointerException.
     */
    ChatSet data;

    public ChatSet getData() {
        return data;
    }

    public void setData(ChatSet data) {
        this.data = data;
    }

    public static class ChatSet {

        String sfpbgyh;
        String sfgbxxtx;

        public String getSfpbgyh() {
            return sfpbgyh;
        }

        public void setSfpbgyh(String sfpbgyh) {
            this.sfpbgyh = sfpbgyh;
        }

        public String getSfgbxxtx() {
            return sfgbxxtx;
        }

        public void setSfgbxxtx(String sfgbxxtx) {
            this.sfgbxxtx = sfgbxxtx;
        }
    }
}
