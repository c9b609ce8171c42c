/*
 * Holds a msg string and rows of RowsBean entries on top of BaseBean, and can build itself from
 * JSON through Gson. Each row carries seven strings: ehour, shour, delayh, rmindi, stm, userid and
 * etm. All are stored as given, with no checks on range or order.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import com.google.gson.Gson;

import java.util.List;

public class RemindSettingBean extends BaseBean {

    private String msg;
    private List<RowsBean> rows;

    /**
     * Builds a new Gson on each call and maps JSON keys onto fields by name. A null input gives
     * null, and malformed JSON throws JsonSyntaxException instead of returning a bean.
     */
    public static RemindSettingBean objectFromData(String str) {

        return new Gson().fromJson(str, RemindSettingBean.class);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }


    /**
     * Keys missing from the JSON leave the matching field null, since no field here has a default.
     */
    public static class RowsBean {

        private String ehour;
        private String shour;
        private String delayh;
        private String rmindi;
        private String stm;
        private String userid;
        private String etm;

        /**
         * Parses a single row on its own, with the same name-based mapping and failure behavior as
         * the outer objectFromData.
         */
        public static RowsBean objectFromData(String str) {
            return new Gson().fromJson(str, RowsBean.class);
        }

        public String getEhour() {
            return ehour;
        }

        public void setEhour(String ehour) {
            this.ehour = ehour;
        }

        public String getShour() {
            return shour;
        }

        public void setShour(String shour) {
            this.shour = shour;
        }

        public String getDelayh() {
            return delayh;
        }

        public void setDelayh(String delayh) {
            this.delayh = delayh;
        }

        public String getRmindi() {
            return rmindi;
        }

        public void setRmindi(String rmindi) {
            this.rmindi = rmindi;
        }

        public String getStm() {
            return stm;
        }

        public void setStm(String stm) {
            this.stm = stm;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getEtm() {
            return etm;
        }

        public void setEtm(String etm) {
            this.etm = etm;
        }

    }
}
