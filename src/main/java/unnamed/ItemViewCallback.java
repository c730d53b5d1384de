/*
 * Receives keyboard swaps, selection events and scroll offsets from an apply item view.
 */
package unnamed;

public interface ItemViewCallback {
    void changeKeyBoard(HexinKeyboard keyboard);

    void itemSelectEvent();

    void scrollView(int offset);
}
