/*
 * Carries the station-office list: each row holds an office id and an office name, both strings,
 * accessed through plain getters and setters.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 站所列表
 */
public class ZhanSuoBean extends BaseBean {
    /**
     * Stays null until setRows runs or a parser fills it.
     */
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

        public String getDwid() {
            return dwid;
        }

        public void setDwid(String dwid) {
            this.dwid = dwid;
        }

        public String getDwmc() {
            return dwmc;
        }

        public void setDwmc(String dwmc) {
            this.dwmc = dwmc;
        }
    }
}
