package unnamed;

/**
 * Receives the final move when a dragged item is dropped.
 */
public interface DropCallback {
    /**
     * Drop item
     * @param from 从位置
     * @param to   到位置
     */
    void drop(int from, int to);
}
