/*
 * Expandable list that hands empty-view handling to its pull-to-refresh wrapper instead of
 * managing it itself.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class RefreshExpandableListView extends ExpandableListView implements EmptyViewHost {
    final PullToRefreshExpandableListView refreshView;

    public RefreshExpandableListView(PullToRefreshExpandableListView view, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.refreshView = view;
    }

    @Override
    public void setEmptyView(View view) {
        this.refreshView.setEmptyView(view);
    }

    @Override
    public void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }
}
