/*
 * Carries a station's on-the-hour water levels; each row has a time string, the measured level, a
 * manually reported level and the reporter's name, all strings, exposed through getters only.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 测站整点水位
 */
public class ZhenDianShuiWeiBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * Plain text in yyyy-MM-dd HH:mm form, so no time zone travels with it.
         */
        private String tm;//时间 yyyy-MM-dd HH:mm
        private String rz;//水位
        private String z;//人工上报水位
        private String username;//上报人

        public String getTm() {
            return tm;
        }

        public String getRz() {
            return rz;
        }

        public String getZ() {
            return z;
        }

        public String getUsername() {
            return username;
        }
    }
}
