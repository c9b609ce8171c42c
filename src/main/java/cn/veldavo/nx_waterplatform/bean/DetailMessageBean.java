/*
 * Wraps a list of DetailMessage records, each made of fourteen text fields and one boolean flag,
 * with plain accessors and no logic. Code can reach the list either through getRows() or through
 * the public rows field, and both refer to the same object.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

public class DetailMessageBean extends BaseBean {
    /**
     * Public as well as exposed by the getter, so a direct write to rows bypasses setRows; it
     * starts null.
     */
    public List<DetailMessage> rows;

    public List<DetailMessage> getRows() {
        return rows;
    }

    public void setRows(List<DetailMessage> rows) {
        this.rows = rows;
    }

    /**
     * Static, so records can be created on their own. Fields are package-private and reachable
     * directly within this package.
     */
    public static class DetailMessage {
        /**
         * Several fields share one declaration; each still has its own getter and setter below,
         * listed in no fixed order.
         */
        String id, fileorgname, filepath, fjlb, fjsclj, content, sj, fid;
        /**
         * fsize stays text, so any size arithmetic needs a parse, and that parse throws on null or
         * non-numeric values.
         */
        String fsize, uploaduser, uploadername;
        String ftime, realname, zlfl;
        /**
         * Defaults to false. The accessors are isNotRed() and setNotRed(), so bean tools see a
         * property notRed while field mapping uses the key isNotRed.
         */
        boolean isNotRed;

        public String getZlfl() {
            return zlfl;
        }

        public void setZlfl(String zlfl) {
            this.zlfl = zlfl;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public boolean isNotRed() {
            return isNotRed;
        }

        public void setNotRed(boolean notRed) {
            isNotRed = notRed;
        }

        public String getFsize() {
            return fsize;
        }

        public void setFsize(String fsize) {
            this.fsize = fsize;
        }

        public String getUploaduser() {
            return uploaduser;
        }

        public String getUploadername() {
            return uploadername;
        }

        public void setUploadername(String uploadername) {
            this.uploadername = uploadername;
        }

        /**
         * setUploaduser sits after the uploadername accessors but pairs with getUploaduser above.
         */
        public void setUploaduser(String uploaduser) {
            this.uploaduser = uploaduser;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getFileorgname() {
            return fileorgname;
        }

        public void setFileorgname(String fileorgname) {
            this.fileorgname = fileorgname;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getFjlb() {
            return fjlb;
        }

        public void setFjlb(String fjlb) {
            this.fjlb = fjlb;
        }

        public String getFjsclj() {
            return fjsclj;
        }

        public void setFjsclj(String fjsclj) {
            this.fjsclj = fjsclj;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }
    }
}
