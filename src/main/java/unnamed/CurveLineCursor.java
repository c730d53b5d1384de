package unnamed;

import com.evtanix.android.component.curve.view.CurveCursor;

/**
 * Plot of a technical curve under the main one; it follows the main plot's room for points.
 */
public class CurveLineCursor extends CursorComponent {
    public CurveLineCursor(CurveCursor.Mode mode, int rows, int columns) {
        super(mode, rows, columns);
    }
}
