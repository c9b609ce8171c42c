/*
 * Generic table; with n rows, the data rows are indices 1 to n-2, e.g. 5 rows give 3 data rows
 * between the header and the hidden titles.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 通用表格数据
 * rows 第一行为列标题,最后一行为需要隐藏的列标题,中间为数据行
 */
public class ShuiQinBean extends BaseBean {
    private List<List<String>> rows;

    public List<List<String>> getRows() {
        return rows;
    }

    public void setRows(List<List<String>> rows) {
        this.rows = rows;
    }
}
