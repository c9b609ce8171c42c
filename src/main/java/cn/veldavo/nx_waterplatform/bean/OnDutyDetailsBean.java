/*
 * Holds a list of on-duty entries on top of BaseBean. Each entry carries a leader and two watchers
 * with their phone numbers, a start time, a status and a list of detail messages. Every value,
 * dates and times included, is kept as a String, so callers must parse these before comparing or
 * sorting them. Nothing is validated or defaulted: any field not set stays null, and rows itself
 * is null until setRows runs.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 值班详情
 */

public class OnDutyDetailsBean extends BaseBean {
    List<OnDutyDetails> rows;

    public List<OnDutyDetails> getRows() {
        return rows;
    }

    public void setRows(List<OnDutyDetails> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so entries can be created on their own. Its fields are package-private, so
     * classes in this package can also assign them directly, bypassing the setters.
     */
    public static class OnDutyDetails {
        String id;//当前值班ID
        String dutydate;//值班日期
        String leader;//带班领导
        String mobile;//领导电话
        String watcher1;//值班管理人员
        String mobile1;//值班管理人员电话
        String watcher2;//值班管理人员
        String mobile2;//值班管理人员电话
        String zbks;//值班开始时间
        String zbzt;//值班状态
        /**
         * Has no comment or default. Like the other strings, it is stored and returned unchanged
         * by its accessors.
         */
        String rm;
        /**
         * Uses the nested DetailMessage type of DetailMessageBean, so each duty entry holds its
         * own list of detail entries. It stays null until setContent is called.
         */
        List<DetailMessageBean.DetailMessage> content;

        public String getRm() {
            return rm;
        }

        public void setRm(String rm) {
            this.rm = rm;
        }

        public List<DetailMessageBean.DetailMessage> getContent() {
            return content;
        }

        public void setContent(List<DetailMessageBean.DetailMessage> content) {
            this.content = content;
        }

        public String getDutydate() {
            return dutydate;
        }

        public void setDutydate(String dutydate) {
            this.dutydate = dutydate;
        }

        public String getLeader() {
            return leader;
        }

        public void setLeader(String leader) {
            this.leader = leader;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWatcher1() {
            return watcher1;
        }

        public void setWatcher1(String watcher1) {
            this.watcher1 = watcher1;
        }

        public String getMobile1() {
            return mobile1;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public String getWatcher2() {
            return watcher2;
        }

        public void setWatcher2(String watcher2) {
            this.watcher2 = watcher2;
        }

        public String getMobile2() {
            return mobile2;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public String getZbks() {
            return zbks;
        }

        public void setZbks(String zbks) {
            this.zbks = zbks;
        }

        public String getZbzt() {
            return zbzt;
        }

        public void setZbzt(String zbzt) {
            this.zbzt = zbzt;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
