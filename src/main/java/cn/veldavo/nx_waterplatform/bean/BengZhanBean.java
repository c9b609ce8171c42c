/*
 * Holds a list of BengZhan records on top of BaseBean. Each record is a flat set of text fields
 * reached through paired getters and setters, with no checks or conversions. The outer bean owns
 * only the list reference, so callers read getRows() and then each element's getters. Every value
 * stays a String exactly as stored, so any parsing or validation is left to the code that reads
 * it.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class BengZhanBean extends BaseBean {
    /**
     * Null until setRows is called or a mapper fills it. The getter returns this same list, so
     * changes made through it show up in the bean.
     */
    private List<BengZhan> rows;



    public List<BengZhan> getRows() {
        return rows;
    }

    public void setRows(List<BengZhan> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so a record can be built without an outer BengZhanBean. Its fields are
     * package-private, so code in this package can reach them without the accessors.
     */
    public static class BengZhan {

        /**
         * Every field starts null and changes only through its setter or direct package access;
         * nothing here enforces a format.
         */
        String xcr;

        String jclb;

        String xcrq;
        String jd;

        String pdx;

        String jsg;

        String sb;

        String qt;

        String bfxz;

        String csg;

        String lxdh;

        String ennm;

        String xcrid;

        public String getXcrid() {
            return xcrid;
        }

        public void setXcrid(String xcrid) {
            this.xcrid = xcrid;
        }

        public String getEnnm() {
            return ennm;
        }

        public void setEnnm(String ennm) {
            this.ennm = ennm;
        }

        public String getXcrq() {
            return xcrq;
        }

        public void setXcrq(String xcrq) {
            this.xcrq = xcrq;
        }

        public String getLxdh() {
            return lxdh;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public String getJsg() {
            return jsg;
        }

        public void setJsg(String jsg) {
            this.jsg = jsg;
        }

        public String getSb() {
            return sb;
        }

        public void setSb(String sb) {
            this.sb = sb;
        }

        public String getPdx() {
            return pdx;
        }

        public void setPdx(String pdx) {
            this.pdx = pdx;
        }


        public String getXcr() {
            return xcr;
        }

        public void setXcr(String xcr) {
            this.xcr = xcr;
        }

        public String getJclb() {
            return jclb;
        }

        public void setJclb(String jclb) {
            this.jclb = jclb;
        }

        public String getBfxz() {
            return bfxz;
        }

        public void setBfxz(String bfxz) {
            this.bfxz = bfxz;
        }

        public String getCsg() {
            return csg;
        }

        public void setCsg(String csg) {
            this.csg = csg;
        }

        public String getJd() {
            return jd;
        }

        public void setJd(String jd) {
            this.jd = jd;
        }

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

    }


}
