/*
 * Holds one ExamineMessage record under data plus a list of ExamineDetailsBean.DetailsFile entries
 * under files, unlike the list-of-rows beans beside it. ExamineMessage is a flat set of
 * twenty-five String fields; none is parsed, converted or cross-checked, and each accessor simply
 * stores or returns the value. WaterSoilMsgTwoBean also has a nested class named ExamineMessage
 * with different fields, so code using both must refer to them through their outer class names.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class WaterSoilMsgBean extends BaseBean {

    /**
     * A single object, not a list; null until set, so a caller reaching getData().getXmmc() must
     * handle a missing record.
     */
    ExamineMessage data;
    /**
     * Element type comes from ExamineDetailsBean, the same type WaterSoilMsgTwoBean uses, so both
     * beans carry attachments in one shape.
     */
    List<ExamineDetailsBean.DetailsFile> files;

    /**
     * Returns the stored list reference itself; edits made through it change this bean.
     */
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
     * All values are text; dates and amounts are not converted, so comparing two date fields with
     * String.compareTo orders them character by character rather than by calendar, for example "9"
     * sorts after "10".
     */
    public static class ExamineMessage {
        String xmmc; //   	项目名称
        String xmlx; //  	项目类型
        String pfrq; //  	可研批复日期
        String zlmj; //  	治理目标-防护面积或水面面积
        String ztz; //  	治理目标-主体占地面积
        String zyzj; //  	治理目标-主要工程量-总量
        String dfzj; //  	治理目标-地方自筹
        /**
         * No ordering between kgrq and jgrq is enforced; jgrq may be null or even earlier and is
         * stored as given.
         */
        String kgrq; //  	实施状态-开工日期
        String jgrq; //  	实施状态-竣工日期
        String tzlx; //   	投资计划-投资类型
        /**
         * None of the time fields in this group is required; any may stay null while others are
         * set.
         */
        String bzwcsj; //   	投资计划-标准完成时间
        String scsqsj; //   	投资计划-首次申请时间
        String scwcsj; //   	投资计划-首次完成时间
        String pfwcsj; //   	投资计划-批复完成时间
        String zywcsj; //   	投资计划-最新完成时间
        String sjsqsj; //  	投资计划-实际申请时间
        String sjwcsj; //  	投资计划-实际完成时间
        String jgyssj; //   	投资计划-竣工验收时间
        String sjrwxdsj; //    实际任务下达时间
        String xdrw; //  	下达任务
        String wczlrw; //  	完成治理任务
        String zytzjhxd; //  	中央投资计划下达量
        String zytzjhdw; //  	中央投资计划到位
        String zytzjhwc; //  	中央投资计划完成
        /**
         * Stored as supplied; nothing here derives it from zytzjhwc and zytzjhxd, so the three
         * values can disagree without any check noticing.
         */
        String zytzwcl; //  	中央投资完成率

        public String getXmmc() {
            return xmmc;
        }

        public void setXmmc(String xmmc) {
            this.xmmc = xmmc;
        }

        public String getXmlx() {
            return xmlx;
        }

        public void setXmlx(String xmlx) {
            this.xmlx = xmlx;
        }

        public String getPfrq() {
            return pfrq;
        }

        public void setPfrq(String pfrq) {
            this.pfrq = pfrq;
        }

        public String getZlmj() {
            return zlmj;
        }

        public void setZlmj(String zlmj) {
            this.zlmj = zlmj;
        }

        public String getZtz() {
            return ztz;
        }

        public void setZtz(String ztz) {
            this.ztz = ztz;
        }

        public String getZyzj() {
            return zyzj;
        }

        public void setZyzj(String zyzj) {
            this.zyzj = zyzj;
        }

        public String getDfzj() {
            return dfzj;
        }

        public void setDfzj(String dfzj) {
            this.dfzj = dfzj;
        }

        public String getKgrq() {
            return kgrq;
        }

        public void setKgrq(String kgrq) {
            this.kgrq = kgrq;
        }

        public String getJgrq() {
            return jgrq;
        }

        public void setJgrq(String jgrq) {
            this.jgrq = jgrq;
        }

        public String getTzlx() {
            return tzlx;
        }

        public void setTzlx(String tzlx) {
            this.tzlx = tzlx;
        }

        public String getBzwcsj() {
            return bzwcsj;
        }

        public void setBzwcsj(String bzwcsj) {
            this.bzwcsj = bzwcsj;
        }

        public String getScsqsj() {
            return scsqsj;
        }

        public void setScsqsj(String scsqsj) {
            this.scsqsj = scsqsj;
        }

        public String getScwcsj() {
            return scwcsj;
        }

        public void setScwcsj(String scwcsj) {
            this.scwcsj = scwcsj;
        }

        public String getPfwcsj() {
            return pfwcsj;
        }

        public void setPfwcsj(String pfwcsj) {
            this.pfwcsj = pfwcsj;
        }

        public String getZywcsj() {
            return zywcsj;
        }

        public void setZywcsj(String zywcsj) {
            this.zywcsj = zywcsj;
        }

        public String getSjsqsj() {
            return sjsqsj;
        }

        public void setSjsqsj(String sjsqsj) {
            this.sjsqsj = sjsqsj;
        }

        public String getSjwcsj() {
            return sjwcsj;
        }

        public void setSjwcsj(String sjwcsj) {
            this.sjwcsj = sjwcsj;
        }

        public String getJgyssj() {
            return jgyssj;
        }

        public void setJgyssj(String jgyssj) {
            this.jgyssj = jgyssj;
        }

        public String getSjrwxdsj() {
            return sjrwxdsj;
        }

        public void setSjrwxdsj(String sjrwxdsj) {
            this.sjrwxdsj = sjrwxdsj;
        }

        public String getXdrw() {
            return xdrw;
        }

        public void setXdrw(String xdrw) {
            this.xdrw = xdrw;
        }

        public String getWczlrw() {
            return wczlrw;
        }

        public void setWczlrw(String wczlrw) {
            this.wczlrw = wczlrw;
        }

        public String getZytzjhxd() {
            return zytzjhxd;
        }

        public void setZytzjhxd(String zytzjhxd) {
            this.zytzjhxd = zytzjhxd;
        }

        public String getZytzjhdw() {
            return zytzjhdw;
        }

        public void setZytzjhdw(String zytzjhdw) {
            this.zytzjhdw = zytzjhdw;
        }

        public String getZytzjhwc() {
            return zytzjhwc;
        }

        public void setZytzjhwc(String zytzjhwc) {
            this.zytzjhwc = zytzjhwc;
        }

        public String getZytzwcl() {
            return zytzwcl;
        }

        public void setZytzwcl(String zytzwcl) {
            this.zytzwcl = zytzwcl;
        }
    }


}
