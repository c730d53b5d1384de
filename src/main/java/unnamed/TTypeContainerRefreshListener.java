/*
 * Click listener that re-sends the container's request with its current request parameter and does
 * nothing while that parameter is null.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.qiquan.QiQuanTTypePageContainer;

public class TTypeContainerRefreshListener implements View.OnClickListener{

	final QiQuanTTypePageContainer container;
	
	public TTypeContainerRefreshListener(QiQuanTTypePageContainer container){
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		if(QiQuanTTypePageContainer.getRequestParam(container) != null){
			QiQuanTTypePageContainer.request(container,QiQuanTTypePageContainer.getRequestParam(container));
		}
	}
	
}
