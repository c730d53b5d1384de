/*
 * Contract for a loading layout's texts and icon: setters for the last-updated, pull, refreshing
 * and release labels and for the loading drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
  public void setLastUpdatedLabel(CharSequence label);

  void setLoadingDrawable(Drawable drawable);

  public void setPullLabel(CharSequence pullLabel);

  public void setRefreshingLabel(CharSequence refreshingLabel);

  public void setReleaseLabel(CharSequence releaseLabel);
}
