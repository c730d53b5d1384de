/*
 * On click, sends action request 2305 to the middleware with the ParamSetting's current parameter
 * value, read at click time and boxed as an Integer.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.ParamSetting;
import com.evtanix.middleware.MiddlewareProxy;

public class ParamSettingClickListener implements View.OnClickListener {
    final ParamSetting paramSetting;

    public ParamSettingClickListener(ParamSetting paramSetting) {
        this.paramSetting = paramSetting;
    }

    @Override
    public void onClick(View v) {
        ActionRequest2 request = new ActionRequest2(1, 2305);
        request.setParam(new FrameActionBase(0, Integer.valueOf(ParamSetting.getParamValue(this.paramSetting))));
        MiddlewareProxy.executorAction(request);
    }
}
