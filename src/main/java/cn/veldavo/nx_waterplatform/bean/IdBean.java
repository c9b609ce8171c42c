/*
 * Reply to an insert: the inherited result flag plus the id given to the new record.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

/**
 * 新增记录后返回的记录id
 */
public class IdBean extends BaseBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
