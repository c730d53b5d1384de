/*
 * Handles taps on group headers of an ExpandablePage's list by toggling the group itself. The
 * toggle runs only when the page shows arrows and is ready. It then refreshes the page's
 * visibility state and, once ExpandablePage.initialized is set, reports the action.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.hangqing.ExpandablePage;

public class ExpandablePageGroupClickListener implements ExpandableListView.OnGroupClickListener{
	final ExpandablePage page;
	public ExpandablePageGroupClickListener(ExpandablePage page){
		this.page = page;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		int toggle = -1;
    	// Returning true even here swallows the tap, so a group cannot toggle while arrows are
    	// hidden or the page is not ready.
    	if (page.showArrow() == false) {
    		return true;
    	}
    	if (!page.isReady()) {
    		return true;
    	}
        if (!page.expandableListView.isGroupExpanded(groupPosition)) { // 展开
            page.expandableListView.expandGroup(groupPosition);
            toggle = 1;
        } else { // 收起
            page.expandableListView.collapseGroup(groupPosition);
            toggle = 0;
        }

        page.onVisibilityChanged(false, true);
        if (ExpandablePage.initialized) {
        	// The reported path is "group", the position and 1 for expand or 0 for collapse,
        	// joined by pathSeparator; collapsing group 2 yields group, 2, 0.
        	page.reportPage("group" + ExpandablePage.pathSeparator + groupPosition + ExpandablePage.pathSeparator + toggle);
        }
        // True marks the click handled, so ExpandableListView skips its own toggle and does not
        // undo the one above.
        return true;
		
	}
}
