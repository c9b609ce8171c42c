/*
 * Map reply for the current area: point projects come in rows with numeric lat and lon, and line
 * projects come in lines, placed by one label point given as strings.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 地图上当前范围内的工程点(rows)和线状工程(lines)
 */
public class MapImgBean extends BaseBean {
    private List<RowsBean> rows;
    private List<LinesBean> lines;

    public List<RowsBean> getRows() {
        return rows;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public static class RowsBean {
        private String ennm;//工程名称
        private String ennmcd;//工程编码
        private String type;//工程类型
        private String dz;//地址
        /**
         * lat comes before lon here, while lablePoint puts longitude first.
         */
        private double lat;//纬度
        private double lon;//经度

        public String getEnnm() {
            return ennm;
        }

        /**
         * Every point field but dz has a setter, so a point can be built or moved on this side.
         */
        public void setEnnm(String ennm) {
            this.ennm = ennm;
        }

        public String getEnnmcd() {
            return ennmcd;
        }

        public void setEnnmcd(String ennmcd) {
            this.ennmcd = ennmcd;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDz() {
            return dz;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }

    /**
     * Getters only; line projects come just as the server sent them.
     */
    public static class LinesBean {
        private String ennm;//工程名称
        private String ennmcd;//工程编码
        private String type;//工程类型
        /**
         * Strings in [longitude, latitude] order, e.g. ["106.2", "38.5"] gives longitude 106.2 and
         * latitude 38.5 once parsed.
         */
        private List<String> lablePoint;//标注点 [经度, 纬度]

        public String getEnnm() {
            return ennm;
        }

        public String getEnnmcd() {
            return ennmcd;
        }

        public String getType() {
            return type;
        }

        public List<String> getLablePoint() {
            return lablePoint;
        }
    }
}
