/*
 * Parses JSON text with Gson and exposes the result through plain accessors. objectFromData on the
 * outer class builds the whole bean from a JSON object whose rows key holds an array of row
 * objects. RowsBean.objectFromData parses a single row object the same way.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import com.google.gson.Gson;

import java.util.List;

public class FloodInformationBean extends BaseBean {


    private List<RowsBean> rows;

    /**
     * Creates a new Gson on each call, which maps JSON keys to field names by reflection, so keys
     * must match rows and the RowsBean field names exactly. Unknown keys are ignored and missing
     * ones leave fields null. Null input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static FloodInformationBean objectFromData(String str) {

        return new Gson().fromJson(str, FloodInformationBean.class);
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Ten private text fields that Gson fills through reflection, so no setters are needed to read
     * them from JSON. Even rownums is a String, so any arithmetic on it needs a parse.
     */
    public static class RowsBean {

        private String id;
        private String valid;
        private String tm;
        private String zy;
        private String title;
        private String tzjgid;
        private String tztime;
        private String rownums;
        private String url;
        private String zhmc;

        public static RowsBean objectFromData(String str) {

            return new Gson().fromJson(str, RowsBean.class);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getZy() {
            return zy;
        }

        public void setZy(String zy) {
            this.zy = zy;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTzjgid() {
            return tzjgid;
        }

        public void setTzjgid(String tzjgid) {
            this.tzjgid = tzjgid;
        }

        public String getTztime() {
            return tztime;
        }

        public void setTztime(String tztime) {
            this.tztime = tztime;
        }

        public String getRownums() {
            return rownums;
        }

        public void setRownums(String rownums) {
            this.rownums = rownums;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getZhmc() {
            return zhmc;
        }

        public void setZhmc(String zhmc) {
            this.zhmc = zhmc;
        }
    }
}
