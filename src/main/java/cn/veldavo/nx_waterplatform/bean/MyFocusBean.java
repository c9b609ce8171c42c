/*
 * Followed topics as a string grid under data: row 0 is the header and each later row is one
 * topic.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 关注的专题,第一行为表头
 */
public class MyFocusBean extends BaseBean {
    private List<List<String>> data;

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }
}
