/*
 * Holds a list of WaterNumberMsg records, each with seven String values and plain accessors that
 * neither parse nor copy.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class WaterNumberBean extends BaseBean {


    /**
     * Package-private and shared by reference with whatever list is passed to setRows.
     */
    List<WaterNumberMsg> rows;

    public List<WaterNumberMsg> getRows() {
        return rows;
    }

    public void setRows(List<WaterNumberMsg> rows) {
        this.rows = rows;
    }


    /**
     * Overlaps WaterNumBaseBean.WaterBaseMsg on four field names yet is a separate type; ln and
     * lt, like every other field, are held as text and are not converted here.
     */
    public static class WaterNumberMsg {
        String qsdwbh;
        String qsdw;
        String gsdz;
        String fzsj;
        String xksl;
        String ln;
        String lt;

        public String getQsdwbh() {
            return qsdwbh;
        }

        public void setQsdwbh(String qsdwbh) {
            this.qsdwbh = qsdwbh;
        }

        public String getQsdw() {
            return qsdw;
        }

        public void setQsdw(String qsdw) {
            this.qsdw = qsdw;
        }

        public String getGsdz() {
            return gsdz;
        }

        public void setGsdz(String gsdz) {
            this.gsdz = gsdz;
        }

        public String getFzsj() {
            return fzsj;
        }

        public void setFzsj(String fzsj) {
            this.fzsj = fzsj;
        }

        public String getXksl() {
            return xksl;
        }

        public void setXksl(String xksl) {
            this.xksl = xksl;
        }

        public String getLn() {
            return ln;
        }

        public void setLn(String ln) {
            this.ln = ln;
        }

        public String getLt() {
            return lt;
        }

        public void setLt(String lt) {
            this.lt = lt;
        }
    }

}
