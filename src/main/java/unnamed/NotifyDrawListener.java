/*
 * Callback that CurveUnit.notifyDraw calls to ask for a redraw.
 */
package unnamed;

public interface NotifyDrawListener {
   void onNotifyDraw();
}
