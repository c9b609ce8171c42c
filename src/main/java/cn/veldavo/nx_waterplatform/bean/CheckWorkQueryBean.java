/*
 * Models two levels of data: a list of WorkQuery groups, each with a tjmonth label and its own
 * list of WorkQueryDetail entries holding time, weekday and sumuser as text. Reading a value takes
 * getRows(), then getValues() on a group, then the detail's getters.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class CheckWorkQueryBean extends BaseBean {

    List<WorkQuery> rows;

    public List<WorkQuery> getRows() {
        return rows;
    }

    public void setRows(List<WorkQuery> rows) {
        this.rows = rows;
    }

    public static class WorkQuery {


        String tjmonth;
        /**
         * Each group owns its own list. It is null until set, so iteration must check for null
         * first.
         */
        List<WorkQueryDetail> values;

        public String getTjmonth() {
            return tjmonth;
        }

        public void setTjmonth(String tjmonth) {
            this.tjmonth = tjmonth;
        }

        public List<WorkQueryDetail> getValues() {
            return values;
        }

        public void setValues(List<WorkQueryDetail> values) {
            this.values = values;
        }
    }

    /**
     * Declared beside WorkQuery rather than inside it, so its name is
     * CheckWorkQueryBean.WorkQueryDetail.
     */
    public static class WorkQueryDetail {


        String time;
        String weekday;
        String sumuser;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWeekday() {
            return weekday;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        public String getSumuser() {
            return sumuser;
        }

        public void setSumuser(String sumuser) {
            this.sumuser = sumuser;
        }
    }
}
