/*
 * Holds a list of WaterBaseMsg records, each holding eleven String values behind plain getters and
 * setters. Nothing is parsed, validated or copied, so every field is null until set and then
 * returns exactly what was stored.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class WaterNumBaseBean extends BaseBean {

    /**
     * Package-private list; getRows returns this same reference, so edits made to the returned
     * list change the bean.
     */
    List<WaterBaseMsg> rows;

    public List<WaterBaseMsg> getRows() {
        return rows;
    }

    public void setRows(List<WaterBaseMsg> rows) {
        this.rows = rows;
    }

    /**
     * Shares the field names qsdw, gsdz, fzsj and xksl with WaterNumberBean.WaterNumberMsg, but
     * the two are distinct classes with no common supertype besides Object, so one cannot stand in
     * for the other.
     */
    public static class WaterBaseMsg {
        String qsdw;
        String frdb;
        String gsdz;
        String lxdh;
        String fzsj;
        String fzjg;
        /**
         * Both xkqx and xksl stay text; if compared with String.compareTo they order by character,
         * so "9" sorts after "10".
         */
        String xkqx;
        String xksl;
        String qsfs;
        String yt;
        String xkzbh;

        /**
         * Declared last among the fields, yet its accessors come first; accessor order has no
         * effect.
         */
        public String getXkzbh() {
            return xkzbh;
        }

        public void setXkzbh(String xkzbh) {
            this.xkzbh = xkzbh;
        }

        public String getQsdw() {
            return qsdw;
        }

        public void setQsdw(String qsdw) {
            this.qsdw = qsdw;
        }

        public String getFrdb() {
            return frdb;
        }

        public void setFrdb(String frdb) {
            this.frdb = frdb;
        }

        public String getGsdz() {
            return gsdz;
        }

        public void setGsdz(String gsdz) {
            this.gsdz = gsdz;
        }

        public String getLxdh() {
            return lxdh;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public String getFzsj() {
            return fzsj;
        }

        public void setFzsj(String fzsj) {
            this.fzsj = fzsj;
        }

        public String getFzjg() {
            return fzjg;
        }

        public void setFzjg(String fzjg) {
            this.fzjg = fzjg;
        }

        public String getXkqx() {
            return xkqx;
        }

        public void setXkqx(String xkqx) {
            this.xkqx = xkqx;
        }

        public String getXksl() {
            return xksl;
        }

        public void setXksl(String xksl) {
            this.xksl = xksl;
        }

        public String getQsfs() {
            return qsfs;
        }

        public void setQsfs(String qsfs) {
            this.qsfs = qsfs;
        }

        public String getYt() {
            return yt;
        }

        public void setYt(String yt) {
            this.yt = yt;
        }
    }


}
