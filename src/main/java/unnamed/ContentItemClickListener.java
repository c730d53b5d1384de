/*
 * Forwards a click on one child view to the content's item click listener, passing the index fixed
 * when this listener was made.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.FenshiListBaseContent;

/**
 * 子视图点击处理类
 * 
 *
 */

public class ContentItemClickListener implements View.OnClickListener
{
	final FenshiListBaseContent content;
	final int index;

	public ContentItemClickListener(FenshiListBaseContent content, int index)
	{
		this.content = content;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		// With no listener set, the click is dropped.
		if (FenshiListBaseContent.getOnItemClickListenerOf(content) != null) {
			FenshiListBaseContent.getOnItemClickListenerOf(content).onItemClick(v, index);
		}
	}
}
