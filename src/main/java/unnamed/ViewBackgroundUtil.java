/*
 * Chooses between a helper used on API 16 and later and an older View call, both for posting a
 * runnable about one frame later and for setting a background drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewBackgroundUtil
{
    public static void postOnNextFrame(View target, Runnable runnable)
    {
        // On older versions the runnable is posted with a 16 ms delay, about one frame at 60
        // frames per second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ViewApi16Helper.postOnAnimation(target, runnable);
        else
            target.postDelayed(runnable, 16L);
    }

    public static void setBackgroundCompat(View target, Drawable drawable)
    {
        // setBackgroundDrawable is the View method available before API 16 for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ViewApi16Helper.setBackground(target, drawable);
        else
            target.setBackgroundDrawable(drawable);
    }
}
