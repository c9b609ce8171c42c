/*
 * Holds a list of people rows with its own result, total and msg fields rather than inheriting
 * them from BaseBean. Both the list and single rows can be parsed from JSON through Gson. Rows
 * base equality and hashing on lxdh alone.
 */
package cn.veldavo.nx_waterplatform.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class RenYuanBean implements Serializable {

    private int result;
    private int total;
    private String msg;
    private List<RowsBean> rows;

    /**
     * A null input yields null, and malformed JSON throws JsonSyntaxException. Missing numeric
     * keys leave result and total at 0.
     */
    public static RenYuanBean objectFromData(String str) {
        return new Gson().fromJson(str, RenYuanBean.class);

    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String zhmc;
        private String yhzh;
        private String lxdh;
        private String head;
        /**
         * Gson builds rows through the implicit no-arg constructor, so this default survives when
         * the JSON has no bzxx key.
         */
        private String bzxx = "一般值班";

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getBzxx() {
            return bzxx;
        }

        public void setBzxx(String bzxx) {
            this.bzxx = bzxx;
        }

        public static RowsBean objectFromData(String str) {
            return new Gson().fromJson(str, RowsBean.class);
        }

        public String getYhzh() {
            return yhzh;
        }

        public void setYhzh(String yhzh) {
            this.yhzh = yhzh;
        }

        public String getLxdh() {
            return lxdh;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public String getZhmc() {
            return zhmc;
        }

        public void setZhmc(String zhmc) {
            this.zhmc = zhmc;
        }

        //同一联系电话即同一人员（已选人员与列表中的人员不是同一对象）
        @Override
        public boolean equals(Object o) {
            // A row whose lxdh is null equals no row at all. Otherwise two rows with lxdh "123"
            // are equal even when their zhmc and head differ.
            return o instanceof RowsBean && lxdh != null && lxdh.equals(((RowsBean) o).lxdh);
        }

        @Override
        public int hashCode() {
            // Hashes the same lxdh that equals compares, so equal rows share a hash and HashSet or
            // HashMap lookups stay consistent. A null lxdh hashes to 0.
            return lxdh == null ? 0 : lxdh.hashCode();
        }
    }
}
