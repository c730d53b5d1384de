/*
 * Click listener that returns the container to its default request. When a default parameter
 * exists it clears the refresh flag and then requests with that parameter; otherwise the click
 * does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.qiquan.QiQuanTTypePageContainer;

public class TTypeContainerResetListener implements View.OnClickListener{
	
	final QiQuanTTypePageContainer container;
	
	public TTypeContainerResetListener(QiQuanTTypePageContainer container){
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		if(QiQuanTTypePageContainer.getDefaultRequestParam(container) != null){
			QiQuanTTypePageContainer.setRefreshFlag(container,false);
			QiQuanTTypePageContainer.request(container,QiQuanTTypePageContainer.getDefaultRequestParam(container));
		}
	}
	
}
