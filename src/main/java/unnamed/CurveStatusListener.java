package unnamed;

/**
 * A chart view, told when its curve controller has given it a key.
 */
public interface CurveStatusListener {
    /**
     * @param key             key of the view's curves
     * @param ctrl            the controller that loads them
     * @param needListenerReg whether the view's units and listeners must be registered again
     */
    void notifyCurveCtrlInitComplete(String key, CurveCtrl ctrl, boolean needListenerReg);

    /**
     * Redraws the view.
     */
    void notifyDraw();
}
