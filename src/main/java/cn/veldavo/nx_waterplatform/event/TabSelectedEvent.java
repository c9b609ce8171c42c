/*
 * Carries the position of a selected tab as one public int.
 */
package cn.veldavo.nx_waterplatform.event;

public class TabSelectedEvent {
    public TabSelectedEvent(int position) {
        this.position = position;
    }

    public int position;
}
