/*
 * Callback for a column choice; QqhyPopupWindow uses groupID as a row index.
 */
package unnamed;

public interface OnColumnSelectedListener
{
    void onColumnSelected(int groupID, int type, int sort);
}
