package unnamed;

import android.view.MenuItem;

/**
 * Root view of a page: it describes the page's title bar and is told when the page comes to the
 * front, goes to the back or is removed.
 */
public interface ComponentContainer {

    /**
     * @return the title bar of the page, or null for the default bar with the frame's title
     */
    TitleStruct getTitleStruct();

    /**
     * @return true when the bottom bar is to be shown under the page
     */
    boolean getBottomVisiable();

    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();

    boolean onMenuItemSelected(MenuItem item);
}
