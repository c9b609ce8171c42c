package cn.veldavo.nx_waterplatform.callback;

/**
 * Layer between {@link CommonCallback} (adds the sid header) and {@link JsonCallback}.
 * Nothing in the app encrypts or signs requests, so it adds no behaviour of its own.
 */
public abstract class EncryptCallback<T> extends CommonCallback<T> {
}
