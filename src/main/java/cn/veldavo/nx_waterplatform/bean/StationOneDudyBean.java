/*
 * Staff on duty at one station on one day, as RenYuanBean.RowsBean entries under rylist.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 某站所某天的值班人员
 */
public class StationOneDudyBean extends BaseBean {
    private List<RenYuanBean.RowsBean> rylist;

    public List<RenYuanBean.RowsBean> getRylist() {
        return rylist;
    }
}
