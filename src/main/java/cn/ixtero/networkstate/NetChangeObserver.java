/*
 * Observer of connectivity changes: onConnect receives the network type, onDisConnect takes
 * nothing.
 */
package cn.ixtero.networkstate;

public interface NetChangeObserver {

    /**
     * 联网了
     */
    public void onConnect(NetWorkUtil.NetType type);

    /**
     * 断网了
     */
    public void onDisConnect();
}
