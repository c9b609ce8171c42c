/*
 * Wraps a list of DiFang records, each a flat set of eighteen text fields with matching getters
 * and setters and no validation, conversion or defaults. The outer bean owns only the list
 * reference. Readers call getRows() and then the per-record getters, and every unset field reads
 * as null.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class DiFangBean extends BaseBean {
    /**
     * Private and null until set. getRows returns this list itself, so edits through the returned
     * list change the bean.
     */
    private List<DiFang> rows;


    public List<DiFang> getRows() {
        return rows;
    }

    public void setRows(List<DiFang> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so a record needs no outer instance. Fields are package-private and can be
     * written directly inside this package, skipping the setters.
     */
    public static class DiFang {
        /**
         * Field order here differs from accessor order below; nothing in this class depends on
         * either order, and a name-based mapper matches by name, not position.
         */
        String xcr;

        String jclb;

        String dsjbhd;

        String qt;

        String dwfz;

        String lxdh;

        String cdjz;

        String taxg;

        String xcrq;

        String dddl;

        String gcpsxt;

        String swfhgc;

        String bzbp;

        String hdfhgc;

        String ghfsss;

        String hdqz;

        String ennm;

        /**
         * xcrid and ennm are declared last yet their accessors come first. Like the rest they are
         * Strings, so equality checks need equals rather than ==.
         */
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

        public String getXcr() {
            return xcr;
        }

        public void setXcr(String xcr) {
            this.xcr = xcr;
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



        public String getJclb() {
            return jclb;
        }

        public void setJclb(String jclb) {
            this.jclb = jclb;
        }

        public String getDsjbhd() {
            return dsjbhd;
        }

        public void setDsjbhd(String dsjbhd) {
            this.dsjbhd = dsjbhd;
        }

        public String getDddl() {
            return dddl;
        }

        public void setDddl(String dddl) {
            this.dddl = dddl;
        }

        public String getHdfhgc() {
            return hdfhgc;
        }

        public void setHdfhgc(String hdfhgc) {
            this.hdfhgc = hdfhgc;
        }

        public String getCdjz() {
            return cdjz;
        }

        public void setCdjz(String cdjz) {
            this.cdjz = cdjz;
        }

        public String getDwfz() {
            return dwfz;
        }

        public void setDwfz(String dwfz) {
            this.dwfz = dwfz;
        }

        public String getSwfhgc() {
            return swfhgc;
        }

        public void setSwfhgc(String swfhgc) {
            this.swfhgc = swfhgc;
        }

        public String getGcpsxt() {
            return gcpsxt;
        }

        public void setGcpsxt(String gcpsxt) {
            this.gcpsxt = gcpsxt;
        }

        public String getBzbp() {
            return bzbp;
        }

        public void setBzbp(String bzbp) {
            this.bzbp = bzbp;
        }

        public String getHdqz() {
            return hdqz;
        }

        public void setHdqz(String hdqz) {
            this.hdqz = hdqz;
        }

        public String getTaxg() {
            return taxg;
        }

        public void setTaxg(String taxg) {
            this.taxg = taxg;
        }

        public String getGhfsss() {
            return ghfsss;
        }

        public void setGhfsss(String ghfsss) {
            this.ghfsss = ghfsss;
        }

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

    }


}
