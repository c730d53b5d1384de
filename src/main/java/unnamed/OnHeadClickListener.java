/*
 * Callback that receives two int arguments when a head is clicked.
 */
package unnamed;

public interface OnHeadClickListener {
    void onHeadClick(int i, int j);
}
