/*
 * bindView and bindScrollListener walk a tab's view tree with collect and store what they find in
 * the caller's SparseArray under the tab index; notifyEvent later receives one stored list and
 * forwards an event code to every listener in it. The lists are raw, so notifyEvent casts each
 * element to PageLifecycle, which holds for lists built by bindView.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes every page component (PageLifecycle) inside a tab's content, outermost first, and the
 * first part that scrolls with the page (ScrollModeListener).
 */
public class DefaultTabViewBinder implements TabViewBinder {
    @Override
    public void notifyEvent(int event, List listeners) {
        // An index that was never bound yields a null list, which is ignored.
        if (listeners == null) {
            return;
        }
        for (Object item : listeners) {
            PageLifecycle l = (PageLifecycle) item;
            switch (event) {
            case 1:
                l.onBackground();
                break;
            case 2:
                l.onForeground();
                break;
            case 3:
                l.onRemove();
                break;
            // Code 6 reaches only listeners that also implement RequestListener2; any code besides
            // 1, 2, 3, 6 and 9 does nothing.
            case 6:
                if (l instanceof RequestListener2) {
                    ((RequestListener2) l).request();
                }
                break;
            case 9:
                l.onActivity();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void bindView(ViewGroup view, int index, SparseArray listenersByIndex) {
        // put replaces any list already stored at this index, even with an empty list.
        List listeners = new ArrayList();
        collect(view, listeners, PageLifecycle.class);
        listenersByIndex.put(index, listeners);
    }

    @Override
    public void bindScrollListener(ViewGroup view, int index, SparseArray scrollListenersByIndex) {
        List found = new ArrayList();
        collect(view, found, ScrollModeListener.class);
        // When no ScrollModeListener is found, nothing is stored, so an earlier entry at the index
        // stays.
        if (!found.isEmpty()) {
            scrollListenersByIndex.put(index, found.get(0));
        }
    }

    /**
     * Pre-order walk: a view is tested before its children, so parents come before descendants and
     * siblings keep child order; a matching ViewGroup is still searched.
     */
    private static void collect(View view, List out, Class type) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, type);
            }
        }
    }
}
