/*
 * Curve data: rows.get(0) holds the time labels and rows.get(1) the values, paired by index, so
 * value j belongs to time j.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 过程线数据
 * rows 第一行为时间轴,第二行为对应的值
 */
public class ShuiWeiGraphsBean extends BaseBean {
    private List<String[]> rows;

    public List<String[]> getRows() {
        return rows;
    }

    public void setRows(List<String[]> rows) {
        this.rows = rows;
    }
}
