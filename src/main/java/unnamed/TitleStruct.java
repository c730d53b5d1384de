package unnamed;

import android.view.View;

/**
 * What a page wants in the title bar: views for its left, middle and right, or one custom view
 * for the whole bar, and whether the bar and the title text are shown. A part left null keeps
 * the bar's default (the back button on the left, the title text in the middle). The many
 * setters of the same part are the names its callers use.
 */
public class TitleStruct {

    private View leftView;

    private View middleView;

    private View rightView;

    private View customView;

    private boolean custom;

    private boolean titleBarVisible = true;

    private boolean titleVisible = true;

    private String title;

    private boolean showBack = true;

    private boolean showMenu;

    private boolean showDivider;

    private boolean actionViewEnabled = true;

    public View getLeftView() {
        return leftView;
    }

    public void setLeftView(View view) {
        this.leftView = view;
    }

    public View getMiddleView() {
        return middleView;
    }

    public void setMiddleView(View view) {
        this.middleView = view;
    }

    /**
     * @return the right view, or null while it is not enabled
     */
    public View getRightView() {
        return actionViewEnabled ? rightView : null;
    }

    public void setRightView(View view) {
        this.rightView = view;
    }

    /**
     * Whether the right view set by setRightView is shown (it is by default).
     */
    public void setActionViewEnabled(boolean enabled) {
        this.actionViewEnabled = enabled;
    }

    /** The icon button on the right, shown or not (getRightView gives null while it is not enabled). */
    public View getIconView() {
        return rightView;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * Sets a view that takes the whole bar.
     */
    public void setCustomView(View view) {
        this.customView = view;
        this.custom = view != null;
    }

    /**
     * @return true when the custom view takes the whole bar
     */
    public boolean isCustom() {
        return custom && customView != null;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    public void setTitleBarVisible(boolean visible) {
        this.titleBarVisible = visible;
    }

    /**
     * @return false when the title text is hidden
     */
    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    /**
     * @return the title text the page sets, or null for the frame's title
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return false when the bar shows no back button even with a page to go back to
     */
    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    /**
     * @return true when the bar shows a menu button (when no right view is set)
     */
    public boolean isShowMenu() {
        return showMenu;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    /**
     * @return true when a line is drawn under the bar
     */
    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
