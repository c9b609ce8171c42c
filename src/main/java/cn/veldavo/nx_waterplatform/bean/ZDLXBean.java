/*
 * Carries the station-type list; each row pairs a type code with its name and, unlike the other
 * row classes in these files, itself extends BaseBean. Only getters exist, so values are filled by
 * field access.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 站点类型
 */
public class ZDLXBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean extends BaseBean {
        private String sttp;//站点类型编码
        private String sttpnm;//站点类型名称

        public String getSttp() {
            return sttp;
        }

        public String getSttpnm() {
            return sttpnm;
        }
    }
}
