/*
 * Treats the back button on the Sina share screen as a cancel. It records "sina_back" and reports
 * 913, the same code SinaAuthListener uses when authorization is cancelled.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.middleware.MiddlewareProxy;

public  class SinaBackClickListener implements View.OnClickListener{

    final SinaWeiBoShare shareActivity;


    public SinaBackClickListener(SinaWeiBoShare shareActivity) {
        this.shareActivity = shareActivity;
    }


    @Override
    public void onClick(View v) {
        MiddlewareProxy.saveBehaviorStr("sina_back");
        SinaWeiBoShare.notifyResult(shareActivity, 913);
    }
}
