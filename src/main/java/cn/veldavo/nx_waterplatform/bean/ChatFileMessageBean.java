/*
 * Holds one chat file message as thirteen text fields plus one boolean flag, each behind a plain
 * getter and setter with no checks. The ftime accessors sit above the field list but behave like
 * the rest: a direct field read or write.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

public class ChatFileMessageBean extends BaseBean {
    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    /**
     * Starts false. The field is named isNotRed but its accessors are isNotRed() and setNotRed(),
     * so a JavaBeans-style tool sees a property notRed while a field-based mapper such as Gson
     * uses the key isNotRed. Renaming either side changes which key or property name fills it.
     */
    private boolean isNotRed = false;
    private String ftime;
    private String ywlb;
    private String xcid;
    private String ftype;
    private String fkxx;
    private String filename;
    private String fileorgname;
    private String userid;
    private String typestr;
    private String filepath;
    private String realname;
    /**
     * fsize, like every other value here, is a String, so any numeric use needs a parse, and that
     * parse fails on null or non-numeric text.
     */
    private String fsize;
    private String scsj;


    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getFsize() {
        return fsize;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }


    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public boolean isNotRed() {
        return isNotRed;
    }

    public void setNotRed(boolean notRed) {
        isNotRed = notRed;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileorgname() {
        return fileorgname;
    }

    public void setFileorgname(String fileorgname) {
        this.fileorgname = fileorgname;
    }

    public String getFkxx() {
        return fkxx;
    }

    public void setFkxx(String fkxx) {
        this.fkxx = fkxx;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getScsj() {
        return scsj;
    }

    public void setScsj(String scsj) {
        this.scsj = scsj;
    }

    public String getTypestr() {
        return typestr;
    }

    public void setTypestr(String typestr) {
        this.typestr = typestr;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getXcid() {
        return xcid;
    }

    public void setXcid(String xcid) {
        this.xcid = xcid;
    }

    public String getYwlb() {
        return ywlb;
    }

    public void setYwlb(String ywlb) {
        this.ywlb = ywlb;
    }
}
