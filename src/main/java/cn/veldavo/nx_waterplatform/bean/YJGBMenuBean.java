/*
 * Carries the administrative-region menu for warning broadcasts: a list of rows, each pairing a
 * region code with its display name, read and written through plain accessors.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 预警广播的行政区菜单
 */
public class YJGBMenuBean extends BaseBean {
    /**
     * Stays null until setRows runs or a response is parsed into it.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String adcd;//行政区编码
        private String adnm;//行政区名称

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getAdnm() {
            return adnm;
        }

        public void setAdnm(String adnm) {
            this.adnm = adnm;
        }
    }
}
