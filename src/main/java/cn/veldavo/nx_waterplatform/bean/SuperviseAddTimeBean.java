/*
 * Wraps a public rows list whose elements reuse SuperviseBean.TXSJ, so both beans share one
 * element type.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class SuperviseAddTimeBean extends BaseBean {

    public List<SuperviseBean.TXSJ> rows;

    public List<SuperviseBean.TXSJ> getRows() {
        return rows;
    }

    public void setRows(List<SuperviseBean.TXSJ> rows) {
        this.rows = rows;
    }
}
