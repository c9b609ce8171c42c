/*
 * Plan file list under data; each PlanData gives a name to show, a download address, and the
 * upload time, size and region as display strings.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 预案文件列表
 */
public class PlanDataBean extends BaseBean {
    private List<PlanData> data;

    public List<PlanData> getData() {
        return data;
    }

    public static class PlanData {
        private String fileorgname;//文件原名
        private String filesrc;//文件下载地址
        private String uploadtimestr;//上传时间
        private String fsize;//文件大小
        private String adnm;//所属行政区

        public String getFileorgname() {
            return fileorgname;
        }

        public String getFilesrc() {
            return filesrc;
        }

        public String getUploadtimestr() {
            return uploadtimestr;
        }

        /**
         * Size is text, so sorting by size needs parsing first.
         */
        public String getFsize() {
            return fsize;
        }

        public String getAdnm() {
            return adnm;
        }
    }
}
