/*
 * Holds a text table as a list of rows, each row a list of String cells.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class DataBean extends BaseBean {




    /**
     * rows
     */

    private List<List<String>> data;

    public List<List<String>> getRows() {
        return data;
    }

    /**
     * The field is named data but the accessors say rows: field-based mappers read the key data,
     * while bean tools see a property rows.
     */
    public void setRows(List<List<String>> rows) {
        this.data = rows;
    }

    @Override
    public String toString() {
        return "ShuiQinBean{" +
                "rows=" + data +
                '}';
    }

}
