/*
 * Models a list response in which each entry of rows is one ZDXQ record made of ten string fields.
 * The bean only stores what a parser fills in. When Gson fills it, as JsonCallback does with a
 * class, the private field names themselves act as the JSON keys, because none of them carries a
 * SerializedName annotation.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class ZDXQBean extends BaseBean {
    /**
     * Stays null if the response has no rows key; an empty array gives an empty list instead.
     */
    private List<ZDXQ> rows;

    public List<ZDXQ> getRows() {
        return rows;
    }

    public void setRows(List<ZDXQ> rows) {
        this.rows = rows;
    }

    /**
     * Every value is kept as a String, so numeric comparisons need parsing first; a key absent
     * from the JSON leaves its field null rather than empty.
     */
    public static class ZDXQ {
        private String stnm;
        private String dy;
        private String rz;
        private String warnz;
        private String stlc;
        private String adnm;
        private String cdzt;
        private String normz;
        private String jsxsw;
        private String tm;

        public String getStnm() {
            return stnm;
        }

        public void setStnm(String stnm) {
            this.stnm = stnm;
        }

        public String getDy() {
            return dy;
        }

        public void setDy(String dy) {
            this.dy = dy;
        }

        public String getRz() {
            return rz;
        }

        public void setRz(String rz) {
            this.rz = rz;
        }

        public String getWarnz() {
            return warnz;
        }

        public void setWarnz(String warnz) {
            this.warnz = warnz;
        }

        public String getStlc() {
            return stlc;
        }

        public void setStlc(String stlc) {
            this.stlc = stlc;
        }

        public String getAdnm() {
            return adnm;
        }

        public void setAdnm(String adnm) {
            this.adnm = adnm;
        }

        public String getCdzt() {
            return cdzt;
        }

        public void setCdzt(String cdzt) {
            this.cdzt = cdzt;
        }

        public String getNormz() {
            return normz;
        }

        public void setNormz(String normz) {
            this.normz = normz;
        }

        public String getJsxsw() {
            return jsxsw;
        }

        public void setJsxsw(String jsxsw) {
            this.jsxsw = jsxsw;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }
    }
}
