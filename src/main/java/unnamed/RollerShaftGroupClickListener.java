/*
 * Group click listener for the roller-shaft list that opens or closes the tapped group itself and
 * reports which way it went.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.hangqing.qiquan.RollerShaftExpandableListView;

public class RollerShaftGroupClickListener implements ExpandableListView.OnGroupClickListener{
	final RollerShaftExpandableListView view;
	
	public RollerShaftGroupClickListener(RollerShaftExpandableListView view){
		this.view = view;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// The group's current state decides the action: "heyueriqi.1" is reported before expanding
		// and "heyueriqi.0" before collapsing.
		if(!view.isGroupExpanded(groupPosition)){
			//展开
			BehaviorReporter.reportText("heyueriqi.1");
			view.expandGroup(groupPosition);
		}else{
			//关闭
			BehaviorReporter.reportText("heyueriqi.0");
			view.collapseGroup(groupPosition);
		}
		// Returning true marks the click as handled, so ExpandableListView does not also run its
		// own expand/collapse toggle.
		return true;
	}
}
