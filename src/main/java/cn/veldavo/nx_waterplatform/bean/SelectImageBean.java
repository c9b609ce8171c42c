/*
 * One picked gallery image. The public fields also have setters, and check holds 1 or 0 rather
 * than a boolean, so a test reads check == 1.
 */
package cn.veldavo.nx_waterplatform.bean;

import java.io.Serializable;

/**
 * 相册选择的图片
 * uri: 图片路径
 * check: 1 已选中, 0 未选中
 */
public class SelectImageBean implements Serializable {
    public String uri;
    public int check;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
