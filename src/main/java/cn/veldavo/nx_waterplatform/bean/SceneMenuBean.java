/*
 * Holds rows of SceneMenu entries on top of BaseBean. Each entry has the czqx, mkbh, sjmk and mkmc
 * strings that HomeDetaileBean rows also carry, but no img.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class SceneMenuBean extends BaseBean {
   List<SceneMenu> rows;

    public List<SceneMenu> getRows() {
        return rows;
    }

    public void setRows(List<SceneMenu> rows) {
        this.rows = rows;
    }

    /**
     * Not static, so code that creates an entry directly needs an enclosing SceneMenuBean, as in
     * outer.new SceneMenu(). Its fields stay null until set.
     */
    public class SceneMenu{
        String czqx;
        String mkbh;
        String sjmk;
        String mkmc;

        public String getCzqx() {
            return czqx;
        }

        public void setCzqx(String czqx) {
            this.czqx = czqx;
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
