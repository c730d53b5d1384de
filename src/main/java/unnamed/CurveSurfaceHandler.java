/*
 * Carries out the surface view's work from a message queue, chosen by message code: redraw, enter
 * long-press mode, re-measure then redraw, repeat a move-button event while looping is wanted, and
 * change cursor visibility and then notify. View state is read and written through
 * CurveSurfaceView's static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

public class CurveSurfaceHandler extends Handler {

    final CurveSurfaceView surfaceView;

    public CurveSurfaceHandler(CurveSurfaceView surfaceView){
        this.surfaceView = surfaceView;
    }
    @Override
    public void handleMessage(Message msg) {
        if(msg != null){
            switch (msg.what) {
                case CurveSurfaceView.WHAT_DRAW:
                    surfaceView.notifyDraw();
                    break;
                case CurveSurfaceView.WHAT_LONG_PRESS:
                    // Long-press turns scrolling off, so the two states are not set at once by
                    // this path.
                    CurveSurfaceView.writeLongPressState(surfaceView, true);
                    CurveSurfaceView.writeScrollState(surfaceView, false);
                    break;
                case CurveSurfaceView.WHAT_MEASURE:
                    // Measuring comes before drawing so the redraw uses the new sizes.
                    surfaceView.forceMeasure();
                    surfaceView.notifyDraw();
                    break;
                case CurveSurfaceView.WHAT_MOVE_BUTTON_ANIMATION:
                    int cloopStatus = CurveCtrlManager.getInstance().getStatus();
                    // Each tick dispatches event type 11 with action 1 for the button index in
                    // arg1, then re-posts itself after 20 ms. The loop stops once needLoop is
                    // false or the manager status is 1. Then any pending ticks are removed so none
                    // restarts it.
                    if(CurveSurfaceView.readNeedLoop(surfaceView) && cloopStatus != 1){
                        int index = msg.arg1;
                        CurveEvent event = new CurveEvent(index);
                        event.action = 1;
                        CurveCtrlManager.getInstance().dispatchEvent(CurveSurfaceView.readCurveKey(surfaceView), 11, event);
                        Message cloopMsg = Message.obtain();
                        cloopMsg.what = CurveSurfaceView.WHAT_MOVE_BUTTON_ANIMATION;
                        cloopMsg.arg1 = index;
                        this.sendMessageDelayed(cloopMsg, 20);
                    }else{
                        surfaceView.setNeedLoop(false);
                        this.removeMessages(CurveSurfaceView.WHAT_MOVE_BUTTON_ANIMATION);
                    }
                    break;
                case CurveSurfaceView.WHAT_SET_CURSOR_VISIBILITY:
                    // An arg1 of 0 shows the cursor and any other value hides it; listeners and
                    // the control manager (event type 6) are told afterwards.
                    surfaceView.setCursorVisible(msg.arg1 == 0);
                    surfaceView.notifyCursorVisible(surfaceView.isCursorVisible());
                    CurveCtrlManager.getInstance().dispatchEvent(CurveSurfaceView.readCurveKey(surfaceView), 6, new CurveEvent(6));
                    break;
                default:
                    break;
            }
        }
    }
}
