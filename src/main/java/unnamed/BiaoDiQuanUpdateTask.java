/*
 * Passes a table of texts and a table of ints to the component's setTableData when run, so the
 * update can be handed on as a Runnable and applied later.
 */
package unnamed;

import com.evtanix.android.component.fenshitab.component.PanKouBiaoDiQuanInfoComment;

public class BiaoDiQuanUpdateTask implements Runnable
{
    final PanKouBiaoDiQuanInfoComment comment;
    final String[][] data;
    final int[][] ints;

    public BiaoDiQuanUpdateTask(PanKouBiaoDiQuanInfoComment panKouBiaoDiQuanInfoComment, String[][] strArr, int[][] iArr)
    {
        this.comment = panKouBiaoDiQuanInfoComment;
        this.data = strArr;
        this.ints = iArr;
    }

    @Override // java.lang.Runnable
    public void run()
    {
        // The arrays are kept and passed by reference, so changes made to them before run reach
        // setTableData.
        PanKouBiaoDiQuanInfoComment.setTableData( comment, this.data, this.ints );
    }
}
