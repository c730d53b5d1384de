/*
 * On dismiss, it always reports a behaviour event and then runs a non-stacked action request,
 * unless this is action 3026 and the click handler has already navigated.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.hkustrade.HkUsSalesSetting;
import com.evtanix.middleware.MiddlewareProxy;

public class SalesSettingDismissListener implements DialogInterface.OnDismissListener {
   final HkUsSalesSetting setting;
   final int actionId;

   public SalesSettingDismissListener(HkUsSalesSetting setting, int actionId) {
      this.setting = setting;
      this.actionId = actionId;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      BehaviorReporter.reportVersion(2906, 0);
      // go back unless the click already navigated away
      if(this.actionId != 3026 || !HkUsSalesSetting.isNavigated(this.setting)) {
         ActionRequest2 action = new ActionRequest2(1, 2628);
         action.setAddToStack(false);
         MiddlewareProxy.executorAction(action);
      }

      // Clearing the flag here means a later dismiss without that click runs the action again.
      HkUsSalesSetting.setNavigated(this.setting, false);
   }
}
