/*
 * Logged-in user from the login reply. Only mobile, realname, headimg and password have setters.
 * The ids, sid, station and region keep the values the server sent, while profile edits and the
 * password can be written back before the bean is saved.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

/**
 * 登录用户信息(登录成功后保存在本地 "USER")
 */
public class UserBean extends BaseBean {
    private String userid;//用户id
    private String mobile;//手机号(登录账号)
    private String realname;//姓名
    private String sid;//会话id,请求时放在header中
    private String dwid;//所属站所id
    private String headimg;//头像地址
    private String addresscode;//所属行政区编码
    private String phone;//电话
    private String iszs;//是否站所人员 "0" 否
    private String password;//登录密码(本地保存)

    public String getUserid() {
        return userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSid() {
        return sid;
    }

    public String getDwid() {
        return dwid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAddresscode() {
        return addresscode;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * A string flag: code must compare it with "0", not with a number or boolean.
     */
    public String getIszs() {
        return iszs;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
