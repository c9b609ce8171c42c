package cn.veldavo.nx_waterplatform.selecttime;

/**
 * Supplies wheel items by index; indexOf maps an item back to its position.
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);

}
