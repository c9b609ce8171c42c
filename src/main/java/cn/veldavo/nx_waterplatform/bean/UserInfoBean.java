/*
 * Holds a personal-info response: the inherited BaseBean fields plus a list of rows, each row
 * carrying a department name and an avatar address, filled and read through plain getters and
 * setters.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 个人信息
 */
public class UserInfoBean extends BaseBean {
    /**
     * Stays null until setRows runs or a deserializer fills it.
     */
    private List<Rows> rows;

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public static class Rows {
        private String deptnm;//部门名称
        private String head;//头像地址

        public String getDeptnm() {
            return deptnm;
        }

        public void setDeptnm(String deptnm) {
            this.deptnm = deptnm;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
