/*
 * Address book users for messaging. firstletter lets the list be grouped under letter headers, and
 * every field has a setter, so entries can be built or changed locally.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 通讯录用户列表(按拼音首字母分组)
 */
public class MessageUserListBean extends BaseBean {
    private List<Rows> rows;

    public List<Rows> getRows() {
        return rows;
    }

    /**
     * Replaces the list reference; the old list is not touched.
     */
    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public static class Rows {
        private String userid;//用户id
        private String realname;//姓名
        private String head;//头像地址
        private String firstletter;//姓名拼音首字母(小写)

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getFirstletter() {
            return firstletter;
        }

        /**
         * Stored lower-case, so a caller matching an index bar of capitals must convert first,
         * e.g. 'Z' to 'z'.
         */
        public void setFirstletter(String firstletter) {
            this.firstletter = firstletter;
        }
    }
}
