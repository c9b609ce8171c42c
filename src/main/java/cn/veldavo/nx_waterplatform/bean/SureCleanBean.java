/*
 * Carries one boolean fixed by the constructor; there is no setter.
 */
package cn.veldavo.nx_waterplatform.bean;

public class SureCleanBean {
    private boolean flag;

    public SureCleanBean(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
