/*
 * Titles, text and file link for the flood duty page. The outer bean is Serializable through
 * BaseBean, and TitleData implements it too, so the inner data can go into a Bundle by itself.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.io.Serializable;

/**
 * 防汛责任制标题信息(通过Bundle在页面间传递)
 */
public class LiableTitleBean extends BaseBean {
    private TitleData data;

    public TitleData getData() {
        return data;
    }

    /**
     * Static, so it holds no reference to an outer bean and serializes alone.
     */
    public static class TitleData implements Serializable {
        private String url;//责任制文件下载地址
        private String forgname;//文件原名
        private String tittle1;//区域责任标题
        private String content1;//区域责任内容
        private String tittle3;//水库责任人标题
        private String tittle4;//堤防责任人标题

        public String getUrl() {
            return url;
        }

        public String getForgname() {
            return forgname;
        }

        public String getTittle1() {
            return tittle1;
        }

        public String getContent1() {
            return content1;
        }

        public String getTittle3() {
            return tittle3;
        }

        public String getTittle4() {
            return tittle4;
        }
    }
}
