/*
 * Adds one jdrmid text value, with a plain getter and setter, to what BaseBean carries.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

public class AddSceneCheckBean extends BaseBean {
    String jdrmid;

    public String getJdrmid() {
        return jdrmid;
    }

    public void setJdrmid(String jdrmid) {
        this.jdrmid = jdrmid;
    }
}
