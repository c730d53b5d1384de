/*
 * Click handler for a "more" entry on a GuzhiPage. mode chooses the function id, the page id and
 * the reported page name. It reports the name and then opens the page through MiddlewareProxy with
 * a prepared frame action. In mode 1 it also hides a visible red dot near the clicked view and
 * stores the hide-reddot preference.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.evtanix.android.component.hangqing.ExpandablePage;
import com.evtanix.android.component.hangqing.GuzhiPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class GuzhiPageMoreClickListener implements View.OnClickListener{
	final GuzhiPage page;
	final int mode;
	public GuzhiPageMoreClickListener(GuzhiPage basePage,int guzhi){
		this.page = basePage;
		this.mode = guzhi;
	}
	@Override
	public void onClick(final View view) {
		// Mode 0 maps to 4057 and any other mode to 4058. Only mode 1 changes the page to 2208 and
		// the name to guzhiqihuogengduo; other modes keep 2202 and gengduo plus the mode.
		int functionId = mode == 0 ? 4057 : 4058;
        int pageId = 2202;
        String pageName = "gengduo" + ExpandablePage.pathSeparator + mode;
        if (mode == 1) {
            ViewParent viewParent = view.getParent();
            if(viewParent instanceof View){
                // The dot is searched for under the clicked view's parent by the id progress_bar,
                // and the preference is written only when the dot was visible.
                View reddot = ((View) viewParent).findViewById(R.id.progress_bar);
                if (reddot!=null && reddot.getVisibility() == View.VISIBLE) {
                    reddot.setVisibility(View.INVISIBLE);
                    PreferenceUtil.putBoolean(page.getContext(), "_sp_hexin_hangqing", "hangqing_hide_reddot_gzqh", true);
                }
            }

            pageId = 2208;
            pageName = "guzhiqihuogengduo";
        }
        page.reportPage(pageName);
        ActionRequest2 request = new ActionRequest2(1, pageId);
        FrameActionBase frameAction = new FrameActionBase(40, functionId);
        frameAction.prepare();
        request.setParam(frameAction);
        MiddlewareProxy.executorAction(request);
	}

}
