/*
 * Click handler that reloads its page: every click calls the static BaseListPage.refreshPage with
 * the page given at construction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.BaseListPage;

public class BaseListPageClickListener implements View.OnClickListener
{
	final BaseListPage page ;
	public BaseListPageClickListener(BaseListPage basePage){
		this.page = basePage;
	}
	@Override
	public void onClick(View view)
    {
		BaseListPage.refreshPage(page);
    }
}
