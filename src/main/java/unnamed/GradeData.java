/*
 * A snapshot of grade rows for GradeAdapter: count rows in total, of which visibleCount, shifted
 * by offset, are filled from texts and colors.
 */
package unnamed;

import com.evtanix.android.component.Level2Grade500;

public class GradeData {
    final Level2Grade500 grade;
    public int offset;
    public int visibleCount;
    public String[][] texts;
    public int[][] colors;
    public int count;
    
    public GradeData(Level2Grade500 grade) {
        this.grade = grade;
        this.offset = 0;
        this.visibleCount = 0;
        this.count = 0;
    }
}
