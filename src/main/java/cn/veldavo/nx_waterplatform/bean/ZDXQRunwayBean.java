/*
 * Models a list response whose rows list holds Runway records, each made of eleven string fields.
 * Seven of the names, stnm, dy, stlc, adnm, cdzt, jsxsw and tm, are shared with ZDXQBean.ZDXQ.
 * Here dpz, wrz, z and q take the place of that class's rz, warnz and normz, so the two beans read
 * differently shaped rows and cannot be swapped.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class ZDXQRunwayBean extends BaseBean {
    /**
     * Null when the JSON lacks rows; an empty array yields an empty list, so callers must handle
     * both.
     */
    private List<Runway> rows;

    public List<Runway> getRows() {
        return rows;
    }

    public void setRows(List<Runway> rows) {
        this.rows = rows;
    }

    /**
     * Without SerializedName annotations, a Gson parse matches JSON keys to these field names
     * exactly, so renaming a field silently leaves it null on every parse.
     */
    public static class Runway {
        private String stnm;
        private String dy;
        private String dpz;
        private String wrz;
        private String stlc;
        private String adnm;
        private String cdzt;
        private String z;
        private String jsxsw;
        private String tm;
        private String q;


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

        public String getDpz() {
            return dpz;
        }

        public void setDpz(String dpz) {
            this.dpz = dpz;
        }

        public String getWrz() {
            return wrz;
        }

        public void setWrz(String wrz) {
            this.wrz = wrz;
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

        public String getZ() {
            return z;
        }

        public void setZ(String z) {
            this.z = z;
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

        public String getQ() {
            return q;
        }

        public void setQ(String q) {
            this.q = q;
        }
    }
}
