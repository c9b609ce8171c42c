package cn.veldavo.nx_waterplatform.callback;

/**
 * CommonCallback（加sid请求头）和JsonCallback之间的一层；应用里没有加密或签名的请求，它不增加任何处理
 */
public abstract class EncryptCallback<T> extends CommonCallback<T> {
}
