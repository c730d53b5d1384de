/*
 * Posted by AlarmRequestHandler after a result code of 1; when run, it calls
 * PrewraningAddCondition.refresh on the handler's condition.
 */
package unnamed;

import com.evtanix.android.component.PrewraningAddCondition;

class RefreshConditionRunnable
implements Runnable {
    final AlarmRequestHandler handler;

    RefreshConditionRunnable(AlarmRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PrewraningAddCondition.refresh(this.handler.condition);
    }
}
