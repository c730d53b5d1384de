/*
 * Shows a downloaded avatar as a circle on the quick-login avatar view. run first sets the default
 * avatar image, then sets a circular copy of the bitmap as the view's background, using
 * avatar_size for both width and height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evtanix.android.component.QuickLogin;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

class QuickLoginAvatarApplyTask
  implements Runnable
{
  final QuickLoginAvatarLoadTask loadTask;
  final Bitmap bitmap;

  QuickLoginAvatarApplyTask(QuickLoginAvatarLoadTask loadTask, Bitmap bitmap)
  {
    this.loadTask = loadTask;
    this.bitmap = bitmap;
  }

  @Override
  public void run()
  {
    QuickLogin.getAvatarView(this.loadTask.login).setImageResource(R.drawable.default_avatar);
    Bitmap avatar = this.bitmap;
    // getDimension returns a float that the cast truncates, so 96.7 becomes 96.
    int width = (int)this.loadTask.login.getResources().getDimension(R.dimen.avatar_size);
    int height = (int)this.loadTask.login.getResources().getDimension(R.dimen.avatar_size);
    BitmapDrawable avatarDrawable = new BitmapDrawable(this.loadTask.login.getResources(), HexinUtils.createCircleBitmap(avatar, width, height));
    QuickLogin.getAvatarView(this.loadTask.login).setBackgroundDrawable(avatarDrawable);
  }
}
