/*
 * Stations under one office; each RowsBean gives code, name, category and position, plus a count
 * that can be changed on this side.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 站所下的测站列表
 */
public class CeZhanBean extends BaseBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String stcd;//测站编码
        private String stnm;//测站名称
        private String zdlb;//站点类别
        /**
         * Coordinates are strings, so a map caller must parse them before use.
         */
        private String lgtd;//经度
        private String lttd;//纬度
        private String num;//待上报数

        public String getStcd() {
            return stcd;
        }

        public String getStnm() {
            return stnm;
        }

        public String getZdlb() {
            return zdlb;
        }

        public String getLgtd() {
            return lgtd;
        }

        public String getLttd() {
            return lttd;
        }

        public String getNum() {
            return num;
        }

        /**
         * The only setter, so the pending count can be updated after the list is loaded.
         */
        public void setNum(String num) {
            this.num = num;
        }
    }
}
