/*
 * Monitoring type menu for remote diagnosis; mkmc is the label to show and descr is the key that
 * selects the type.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 远程诊断的监测类型菜单
 */
public class TypeYcjcBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String mkmc;//模块名称
        private String descr;//类型标识(yqzd, sksqzd, hdsqzd)

        public String getMkmc() {
            return mkmc;
        }

        public String getDescr() {
            return descr;
        }
    }
}
