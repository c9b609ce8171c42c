/*
 * Wraps a list of RowsBean records, each holding three text fields, and gives both levels a
 * toString for readable output.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class BusinessBean extends BaseBean {


    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Concatenating the list calls the list's own toString, which calls RowsBean.toString for each
     * element; a null list prints as null.
     */
    @Override
    public String toString() {
        return "BusinessBean{" +
                ", rows=" + rows +
                '}';
    }

    public static class RowsBean {

        private String mkbh;
        private String sjmk;
        private String mkmc;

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

        /**
         * Prints each field in single quotes. For example, mkbh set to A1 with the rest unset
         * gives RowsBean{mkbh='A1', sjmk='null', mkmc='null'}.
         */
        @Override
        public String toString() {
            return "RowsBean{" +
                    "mkbh='" + mkbh + '\'' +
                    ", sjmk='" + sjmk + '\'' +
                    ", mkmc='" + mkmc + '\'' +
                    '}';
        }
    }
}
