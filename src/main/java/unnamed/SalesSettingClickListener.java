/*
 * Click handler for a sales setting dialog button. For action id 3026 it marks the page as
 * navigated and runs a non-stacked action request; otherwise it clears the flag. In both cases it
 * then dismisses the dialog, if one was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsSalesSetting;
import com.evtanix.middleware.MiddlewareProxy;

public class SalesSettingClickListener implements View.OnClickListener {
   final HkUsSalesSetting setting;
   final int actionId;
   final Dialog dialog;

   public SalesSettingClickListener(HkUsSalesSetting setting, int actionId, Dialog dialog) {
      this.setting = setting;
      this.actionId = actionId;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // The flag is set before dismissing so that SalesSettingDismissListener can read it and skip
      // its own action.
      if(this.actionId == 3026) {
         HkUsSalesSetting.setNavigated(this.setting, true);
         ActionRequest2 action = new ActionRequest2(0, 2907);
         action.setAddToStack(false);
         MiddlewareProxy.executorAction(action);
      } else {
         HkUsSalesSetting.setNavigated(this.setting, false);
      }

      if(this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
