package unnamed;

/**
 * Receives the position to remove, as sent by FlingGestureListener on a fast fling.
 */
public interface RemoveCallback {
    /**
     * Remove an item in the specified position
     * @param which The position of item to remove 要移除的元素的位置
     */
    public void remove(int which);
}
