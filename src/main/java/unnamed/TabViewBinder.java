package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * Finds the components inside a tab's content and passes page events on to them.
 */
public interface TabViewBinder {
    /**
     * Passes event (1 background, 2 foreground, 3 remove, 6 request, 9 activity) to listeners.
     */
    void notifyEvent(int event, List listeners);

    /**
     * Stores under index the components of view that take page events.
     */
    void bindView(ViewGroup view, int index, SparseArray listenersByIndex);

    /**
     * Stores under index the part of view that scrolls with the page.
     */
    void bindScrollListener(ViewGroup view, int index, SparseArray scrollListenersByIndex);
}
