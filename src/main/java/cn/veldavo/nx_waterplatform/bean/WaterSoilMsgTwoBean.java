/*
 * Holds one ExamineMessage record and a list of ExamineDetailsBean.DetailsFile attachments, the
 * same outer shape as WaterSoilMsgBean but with a nested ExamineMessage of five String fields.
 * Accessors store and return values with no checks.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class WaterSoilMsgTwoBean extends BaseBean {

    ExamineMessage data;
    /**
     * Same attachment element type as WaterSoilMsgBean.files; null until set.
     */
    List<ExamineDetailsBean.DetailsFile> files;

    public List<ExamineDetailsBean.DetailsFile> getFiles() {
        return files;
    }

    public void setFiles(List<ExamineDetailsBean.DetailsFile> files) {
        this.files = files;
    }

    public ExamineMessage getData() {
        return data;
    }

    public void setData(ExamineMessage data) {
        this.data = data;
    }

    /**
     * Distinct from WaterSoilMsgBean.ExamineMessage despite the shared name; neither can be
     * assigned to the other's type.
     */
    public static class ExamineMessage {
        String ysbh; //  验收编号
        /**
         * ccrq and yssj are not checked against each other, so either order is accepted.
         */
        String ccrq; //  	初查日期
        String yssj; //  	验收时间
        String ysjl; //   	验收结论
        String bz; //  	备注

        public String getYsbh() {
            return ysbh;
        }

        public void setYsbh(String ysbh) {
            this.ysbh = ysbh;
        }

        public String getCcrq() {
            return ccrq;
        }

        public void setCcrq(String ccrq) {
            this.ccrq = ccrq;
        }

        public String getYssj() {
            return yssj;
        }

        public void setYssj(String yssj) {
            this.yssj = yssj;
        }

        public String getYsjl() {
            return ysjl;
        }

        public void setYsjl(String ysjl) {
            this.ysjl = ysjl;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }
    }


}
