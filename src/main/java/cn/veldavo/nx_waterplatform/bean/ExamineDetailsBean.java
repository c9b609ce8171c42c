/*
 * Combines one ExamineMessage record and a list of DetailsFile entries in a single bean, so one
 * read yields both. data and files are independent: either may be null while the other is set, and
 * nothing here links a file to the record. DetailsFile is also the element type of
 * ExamineDetailsThreeBean, so changes to it affect both beans.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class ExamineDetailsBean extends BaseBean {


    /**
     * Single object, null until set, so callers chaining getData().getSpbh() must check for null
     * first.
     */
    ExamineMessage data;
    /**
     * Null until set. getFiles returns this same list, so callers adding to it change the bean.
     */
    List<DetailsFile> files;

    public List<DetailsFile> getFiles() {
        return files;
    }

    public void setFiles(List<DetailsFile> files) {
        this.files = files;
    }

    public ExamineMessage getData() {
        return data;
    }

    public void setData(ExamineMessage data) {
        this.data = data;
    }


    /**
     * Twelve text fields with accessors and no logic. Every value is a String, so any value used
     * in arithmetic must be parsed first.
     */
    public static class ExamineMessage {


        String fzfwmj;

        String xmjsqmj;

        String xmjsdz;

        String jsdwdz;

        String fnbzdw;

        String kfjsxmmc;
        String xmjsdw;

        String jsdwfddb;

        String spsj;

        String xzlszl;

        String sbtz;

        /**
         * spbh is declared last but its accessors come first; declaration order has no meaning for
         * name-based mapping.
         */
        String spbh;

        public String getSpbh() {
            return spbh;
        }

        public void setSpbh(String spbh) {
            this.spbh = spbh;
        }

        public String getKfjsxmmc() {
            return kfjsxmmc;
        }

        public void setKfjsxmmc(String kfjsxmmc) {
            this.kfjsxmmc = kfjsxmmc;
        }

        public String getSbtz() {
            return sbtz;
        }

        public void setSbtz(String sbtz) {
            this.sbtz = sbtz;
        }

        public String getXzlszl() {
            return xzlszl;
        }

        public void setXzlszl(String xzlszl) {
            this.xzlszl = xzlszl;
        }

        public String getFzfwmj() {
            return fzfwmj;
        }

        public void setFzfwmj(String fzfwmj) {
            this.fzfwmj = fzfwmj;
        }

        public String getXmjsqmj() {
            return xmjsqmj;
        }

        public void setXmjsqmj(String xmjsqmj) {
            this.xmjsqmj = xmjsqmj;
        }

        public String getXmjsdz() {
            return xmjsdz;
        }

        public void setXmjsdz(String xmjsdz) {
            this.xmjsdz = xmjsdz;
        }

        public String getFnbzdw() {
            return fnbzdw;
        }

        public void setFnbzdw(String fnbzdw) {
            this.fnbzdw = fnbzdw;
        }

        public String getXmjsdw() {
            return xmjsdw;
        }

        public void setXmjsdw(String xmjsdw) {
            this.xmjsdw = xmjsdw;
        }

        public String getJsdwfddb() {
            return jsdwfddb;
        }

        public void setJsdwfddb(String jsdwfddb) {
            this.jsdwfddb = jsdwfddb;
        }

        public String getJsdwdz() {
            return jsdwdz;
        }

        public void setJsdwdz(String jsdwdz) {
            this.jsdwdz = jsdwdz;
        }

        public String getSpsj() {
            return spsj;
        }

        public void setSpsj(String spsj) {
            this.spsj = spsj;
        }


    }

    /**
     * Static nested and shared: ExamineDetailsThreeBean lists these same records, so a field added
     * or renamed here changes what both beans carry.
     */
    public static class DetailsFile {

        /**
         * Every field is package-private and starts null. None has a default or a format check, so
         * fsize, like the rest, is text that must be parsed before any size arithmetic.
         */
        String bzxx;
        String fsize;
        String filename;

        String realname;

        String ftype;

        String uploaduser;

        String zlfl;

        String fileorgname;

        /**
         * Four fields share one declaration; each still gets its own accessor pair, starting with
         * id and filepath below.
         */
        String sj, stbcid, id, filepath;

        /**
         * The id and filepath accessors come first, but their position has no effect; each get and
         * set is a plain field read or write.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getBzxx() {
            return bzxx;
        }

        public void setBzxx(String bzxx) {
            this.bzxx = bzxx;
        }

        public String getFsize() {
            return fsize;
        }

        public void setFsize(String fsize) {
            this.fsize = fsize;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getUploaduser() {
            return uploaduser;
        }

        public void setUploaduser(String uploaduser) {
            this.uploaduser = uploaduser;
        }

        public String getZlfl() {
            return zlfl;
        }

        public void setZlfl(String zlfl) {
            this.zlfl = zlfl;
        }

        public String getFileorgname() {
            return fileorgname;
        }

        public void setFileorgname(String fileorgname) {
            this.fileorgname = fileorgname;
        }

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }

        public String getStbcid() {
            return stbcid;
        }

        public void setStbcid(String stbcid) {
            this.stbcid = stbcid;
        }
    }

}
