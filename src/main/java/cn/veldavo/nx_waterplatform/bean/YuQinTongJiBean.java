/*
 * Describes rainfall statistics by extending ShuiQinBean with one extra object, tj. It holds a
 * title, a total and an average as text, the highest and lowest stations, and a table of interval
 * rows. Max and Min use Gson's SerializedName so that the JSON keys value, stcd and stnm fill
 * differently named fields, which lets both classes read the same key set.
 */
package cn.veldavo.nx_waterplatform.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YuQinTongJiBean extends ShuiQinBean {


    /**
     * 降雨量统计信息
     */
    public TongJiMsg tj;

    public TongJiMsg getTj() {
        return tj;
    }

    public void setTj(TongJiMsg tj) {
        this.tj = tj;
    }

    /**
     * Its fields are public and also have getters and setters, so callers may use either; both
     * reach the same field.
     */
    public static class TongJiMsg {
        /**
         * 统计信息标题
         */
        public String title;
        /**
         * 所有站点降雨量总和
         */

        public String all;
        /**
         * 所有站点降雨量平均值
         */
        public String avg;
        /**
         * 所有站点降雨量最大值
         */
        public Max max;
        /**
         * 所有站点降雨量最小值
         */
        public Min min;
        //        权值区间统计信息
        public List<List<String>> zstj;

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public Max getMax() {
            return max;
        }

        public void setMax(Max max) {
            this.max = max;
        }

        public Min getMin() {
            return min;
        }

        public void setMin(Min min) {
            this.min = min;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<List<String>> getZstj() {
            return zstj;
        }

        public void setZstj(List<List<String>> zstj) {
            this.zstj = zstj;
        }
    }

    /**
     * Has no getters or setters, so its three fields are read directly; without the SerializedName
     * annotations Gson would look for keys named after the fields and leave them null.
     */
    public static class Max {
        /**
         * 降水值
         */
        @SerializedName("value")
        public  String maxRainNum;
        /**
         * 站码
         */
        @SerializedName("stcd")
        public  String maxRainCode;
        /**
         * 站名
         */
        @SerializedName("stnm")
        public String maxRainSite;

    }

    public static class Min {
        /**
         * 降水值
         */
        @SerializedName("value")
        public String minRainNum;
        /**
         * 站码
         */
        @SerializedName("stcd")
        public String minRainCode;
        /**
         * 站名
         */
        @SerializedName("stnm")
        public String minRainSite;

    }
}
