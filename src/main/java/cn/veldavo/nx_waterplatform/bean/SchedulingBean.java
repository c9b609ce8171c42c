/*
 * Duty schedule reply; each RowsBean is one station on one day, so a station on duty three days
 * shows up in three rows.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 汛期值班排班列表(每条为一个站所某一天的排班)
 */
public class SchedulingBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String dwid;//站所id
        private String dwmc;//站所名称
        /**
         * Because these dates are in yyyy-MM-dd form, plain string comparison puts them in order.
         */
        private String tm;//值班日期 yyyy-MM-dd

        public String getDwid() {
            return dwid;
        }

        /**
         * Each field has a setter, so rows can also be made or edited locally.
         */
        public void setDwid(String dwid) {
            this.dwid = dwid;
        }

        public String getDwmc() {
            return dwmc;
        }

        public void setDwmc(String dwmc) {
            this.dwmc = dwmc;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }
    }
}
