/*
 * Holds a package-private list of WarnDetail records, each a set of eight String values with
 * paired getters and setters and no other logic.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class WarnDetailsBean extends BaseBean {

    /**
     * Package-private, so code in the same package can replace it without calling setRows; null
     * until set.
     */
    List<WarnDetail> rows;

    public List<WarnDetail> getRows() {
        return rows;
    }

    public void setRows(List<WarnDetail> rows) {
        this.rows = rows;
    }

    /**
     * All eight fields are Strings, so no value is parsed or range-checked here; whoever needs a
     * number must convert it, and an empty string and null stay distinct cases.
     */
    public static class WarnDetail {
        String adnm;
        String jzsj;
        String lgtd;
        String lttd;
        String phone;
        String stgb;
        String stlc;
        String sttp;

        /**
         * Accessor order differs from field order, which has no effect on behaviour.
         */
        public String getSttp() {
            return sttp;
        }

        public void setSttp(String sttp) {
            this.sttp = sttp;
        }

        public String getAdnm() {
            return adnm;
        }

        public void setAdnm(String adnm) {
            this.adnm = adnm;
        }

        public String getJzsj() {
            return jzsj;
        }

        public void setJzsj(String jzsj) {
            this.jzsj = jzsj;
        }

        public String getLgtd() {
            return lgtd;
        }

        public void setLgtd(String lgtd) {
            this.lgtd = lgtd;
        }

        public String getLttd() {
            return lttd;
        }

        public void setLttd(String lttd) {
            this.lttd = lttd;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStgb() {
            return stgb;
        }

        public void setStgb(String stgb) {
            this.stgb = stgb;
        }

        public String getStlc() {
            return stlc;
        }

        public void setStlc(String stlc) {
            this.stlc = stlc;
        }
    }

}
