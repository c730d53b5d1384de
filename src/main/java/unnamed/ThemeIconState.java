/*
 * Bundles the look of one menu icon: title, text style, size and normal and pressed backgrounds.
 * Backgrounds are given as resource ids, mapped through ThemeManager to the current theme's
 * drawable and loaded from the stored context. Either background setter therefore needs the
 * context passed to the constructor to be non-null.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evtanix.android.theme.ThemeManager;

public class ThemeIconState
{
  private Drawable background;
  private Context context;
  private int height;
  private Drawable pressedBackground;
  private int textColor;
  private int textSize;
  private String title;
  private int width;
  
  public ThemeIconState(Context context)
  {
    this.context = context;
  }
  
  public Drawable getBackground()
  {
    return this.background;
  }
  
  public int getHeight()
  {
    return this.height;
  }
  
  public Drawable getPressedBackground()
  {
    return this.pressedBackground;
  }
  
  public int getTextColor()
  {
    return this.textColor;
  }
  
  public int getTextSize()
  {
    return this.textSize;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public void setBackground(int resId)
  {
    // The id is first translated by ThemeManager.getDrawableRes, so the drawable that gets loaded
    // depends on the active theme as well as on resId.
    this.background = this.context.getResources().getDrawable(com.evtanix.android.theme.ThemeManager.getDrawableRes(this.context, resId));
  }
  
  public void setHeight(int height)
  {
    this.height = height;
  }
  
  public void setPressedBackground(int resId)
  {
    this.pressedBackground = this.context.getResources().getDrawable(ThemeManager.getDrawableRes(this.context, resId));
  }
  
  public void setWidth(int width)
  {
    this.width = width;
  }
}
