package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

/**
 * 只关心 result 的保存结果
 */
public class MsgBean extends BaseBean {
}
