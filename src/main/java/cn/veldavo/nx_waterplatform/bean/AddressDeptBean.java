/*
 * Flat department list from the address book reply; a tree can be rebuilt by matching each
 * parentdeptcd to another entry's deptcd.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 通讯录部门(平铺的全部部门,顶级部门 parentdeptcd 为 "0")
 */
public class AddressDeptBean extends BaseBean {
    private List<AddressDept> rows;

    public List<AddressDept> getRows() {
        return rows;
    }

    /**
     * Getters only: entries are filled from the reply, not edited here.
     */
    public static class AddressDept {
        private String deptcd;//部门编码
        private String deptnm;//部门名称
        private String parentdeptcd;//上级部门编码

        public String getDeptcd() {
            return deptcd;
        }

        public String getDeptnm() {
            return deptnm;
        }

        public String getParentdeptcd() {
            return parentdeptcd;
        }
    }
}
