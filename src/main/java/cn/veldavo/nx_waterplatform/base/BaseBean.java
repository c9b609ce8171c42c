/*
 * Base for reply beans: a result flag and a total count shared by every subclass, each of which
 * also inherits Serializable.
 */
package cn.veldavo.nx_waterplatform.base;

import java.io.Serializable;

/**
 * 所有接口返回bean的基类
 * result: 1 成功, 0 失败
 * total: 记录总数(分页或未读数)
 */
public class BaseBean implements Serializable {
    private int result;
    private int total;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
