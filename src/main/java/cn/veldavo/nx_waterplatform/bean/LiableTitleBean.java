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

    public void setData(TitleData data) {
        this.data = data;
    }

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

        public void setUrl(String url) {
            this.url = url;
        }

        public String getForgname() {
            return forgname;
        }

        public void setForgname(String forgname) {
            this.forgname = forgname;
        }

        public String getTittle1() {
            return tittle1;
        }

        public void setTittle1(String tittle1) {
            this.tittle1 = tittle1;
        }

        public String getContent1() {
            return content1;
        }

        public void setContent1(String content1) {
            this.content1 = content1;
        }

        public String getTittle3() {
            return tittle3;
        }

        public void setTittle3(String tittle3) {
            this.tittle3 = tittle3;
        }

        public String getTittle4() {
            return tittle4;
        }

        public void setTittle4(String tittle4) {
            this.tittle4 = tittle4;
        }
    }
}
