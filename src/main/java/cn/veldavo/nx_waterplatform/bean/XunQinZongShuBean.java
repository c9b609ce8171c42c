/*
 * Holds a combined summary of four kinds of station data, reservoir, river, rain and the XJRiver
 * group, as one bean extending BaseBean. Each kind is a nested static class that pairs one or more
 * summary strings with a table. Each table is a list of rows, and each row is a list of string
 * cells. The outer bean only stores and returns those four objects through its getters and setters
 * and runs no logic, so any of them may be null when the source left it out.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class XunQinZongShuBean extends BaseBean {

    /**
     * 水库统计信息
     */
    Reservoir reservoir;
    /**
     * 河道统计信息
     */
    River river;
    /**
     * 雨情统计信息
     */
    Rain rain;
    /**
     * 小型河道统计信息
     */
    XJRiver xjstream;

    public Rain getRain() {
        return rain;
    }

    public void setRain(Rain rain) {
        this.rain = rain;
    }

    public River getRiver() {
        return river;
    }

    public void setRiver(River river) {
        this.river = river;
    }

    public Reservoir getReservoir() {
        return reservoir;
    }

    public void setReservoir(Reservoir reservoir) {
        this.reservoir = reservoir;
    }

    public XJRiver getXjstream() {
        return xjstream;
    }

    public void setXjstream(XJRiver xjstream) {
        this.xjstream = xjstream;
    }


    /**
     * Every value here is a String, including reservoirNum, so a caller that needs a number must
     * parse it and handle a blank or non-numeric value itself.
     */
    public static class Reservoir {
        String reservoirNum;
        /**
         * No column order or row length is enforced and each inner list is taken as given, so code
         * that reads a cell by index must check the row size first.
         */
        List<List<String>> reservoirs;

        public String getReservoirNum() {
            return reservoirNum;
        }

        public void setReservoirNum(String reservoirNum) {
            this.reservoirNum = reservoirNum;
        }

        public List<List<String>> getReservoirs() {
            return reservoirs;
        }

        public void setReservoirs(List<List<String>> reservoirs) {
            this.reservoirs = reservoirs;
        }
    }

    public static class River {
        String riverNum;
        List<List<String>> rivers;

        public String getRiverNum() {
            return riverNum;
        }

        public void setRiverNum(String riverNum) {
            this.riverNum = riverNum;
        }

        public List<List<String>> getRivers() {
            return rivers;
        }

        public void setRivers(List<List<String>> rivers) {
            this.rivers = rivers;
        }
    }

    /**
     * Unlike the other three groups, this one carries three separate summary strings before its
     * table, and all of them stay as text.
     */
    public static class Rain {
        String drpRain;
        String maxdrp;
        String maxdrpstnm;
        List<List<String>> raindrps;


        public String getDrpRain() {
            return drpRain;
        }

        public void setDrpRain(String drpRain) {
            this.drpRain = drpRain;
        }

        public String getMaxdrp() {
            return maxdrp;
        }

        public void setMaxdrp(String maxdrp) {
            this.maxdrp = maxdrp;
        }

        public String getMaxdrpstnm() {
            return maxdrpstnm;
        }

        public void setMaxdrpstnm(String maxdrpstnm) {
            this.maxdrpstnm = maxdrpstnm;
        }

        public List<List<String>> getRaindrps() {
            return raindrps;
        }

        public void setRaindrps(List<List<String>> raindrps) {
            this.raindrps = raindrps;
        }
    }

    public static class XJRiver {
        String xjstreamNum;
        List<List<String>> xjstreams;

        public String getXjstreamNum() {
            return xjstreamNum;
        }

        public void setXjstreamNum(String xjstreamNum) {
            this.xjstreamNum = xjstreamNum;
        }

        public List<List<String>> getXjstreams() {
            return xjstreams;
        }

        public void setXjstreams(List<List<String>> xjstreams) {
            this.xjstreams = xjstreams;
        }
    }
}
