/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and its own onTouchEvent never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.NewChicangPk;

/**
 * 消费所有触摸事件
 */
public class PkTouchBlocker implements View.OnTouchListener {
    final NewChicangPk chicangPk;
    public PkTouchBlocker(NewChicangPk chicangPk) { this.chicangPk = chicangPk; }

    @Override
    public boolean onTouch(View v, MotionEvent event) { return true; }
}
