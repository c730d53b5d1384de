/*
 * Callback that CurveUnit.onCursorVisible relays to when the cursor is shown or hidden.
 */
package unnamed;

public interface CursorVisibleListener {
   void onCursorVisible(boolean isVisible);
}
