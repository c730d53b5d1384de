package unnamed;

/**
 * Receives each move of a dragged item between two positions.
 */
public interface DragCallback {
    /**
     * Drag one item
     * @param from 从位置
     * @param to   到位置
     */
    void drag(int from, int to);
}
