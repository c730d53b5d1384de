package unnamed;

/**
 * Told by ThemeManager after the day/night theme has been switched, so the view can reapply its
 * theme colours and drawables.
 */
public interface ThemeChangeListener {

	void notifyThemeChanged();
}
