/*
 * Wraps a list of ExamineDetailsBean.DetailsFile records, reusing that type rather than defining
 * its own.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class ExamineDetailsThreeBean extends BaseBean {
    /**
     * Public and null until set, so direct writes bypass setRows.
     */
    public List<ExamineDetailsBean.DetailsFile> rows;

    public List<ExamineDetailsBean.DetailsFile> getRows() {
        return rows;
    }

    public void setRows(List<ExamineDetailsBean.DetailsFile> rows) {
        this.rows = rows;
    }
}
