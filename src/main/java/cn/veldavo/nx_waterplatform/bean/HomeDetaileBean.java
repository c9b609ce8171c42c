/*
 * Wraps a list of rows on top of BaseBean, where each row is a DetaileBean carrying five strings:
 * czqx, img, mkbh, mkmc and sjmk. The class only holds data. Nothing here fills, checks or orders
 * the rows, so rows stays null until setRows is called.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class HomeDetaileBean extends BaseBean {
   private List<DetaileBean> rows;

    public List<DetaileBean> getRows() {
        return rows;
    }

    public void setRows(List<DetaileBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be built without an outer HomeDetaileBean. Any field not set
     * stays null, and each getter returns exactly what its setter stored.
     */
    public static class DetaileBean{
        private String czqx;
        private String img;

        private String mkbh;

        private String mkmc;

        private String sjmk;

        public String getCzqx() {
            return czqx;
        }

        public void setCzqx(String czqx) {
            this.czqx = czqx;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMkbh() {
            return mkbh;
        }

        public void setMkbh(String mkbh) {
            this.mkbh = mkbh;
        }

        public String getSjmk() {
            return sjmk;
        }

        public void setSjmk(String sjmk) {
            this.sjmk = sjmk;
        }

        public String getMkmc() {
            return mkmc;
        }

        public void setMkmc(String mkmc) {
            this.mkmc = mkmc;
        }
    }
}
