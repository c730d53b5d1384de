/*
 * A Runnable that hands a GradeData snapshot to the grade's adapter and then calls
 * notifyDataSetChanged, so the list rebinds its rows from the new snapshot.
 */
package unnamed;

import com.evtanix.android.component.Level2Grade500;

public class GradeRefreshTask implements Runnable {
    final Level2Grade500 grade;
    final GradeData data;

    public GradeRefreshTask(Level2Grade500 grade, GradeData data) {
        this.grade = grade;
        this.data = data;
    }

    @Override
    public void run() {
        Level2Grade500.getGradeAdapter(this.grade).setData(this.data);
        Level2Grade500.getGradeAdapter(this.grade).notifyDataSetChanged();
    }
}
