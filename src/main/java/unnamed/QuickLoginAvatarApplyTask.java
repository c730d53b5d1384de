package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evtanix.android.component.QuickLogin;
import com.evtanix.util.HexinUtils;

/**
 * Runs on the login view's thread with the downloaded bitmap.
 */
class QuickLoginAvatarApplyTask
  implements Runnable
{
  final QuickLoginAvatarLoadTask loadTask;
  final Bitmap bitmap;

  QuickLoginAvatarApplyTask(QuickLoginAvatarLoadTask paramQuickLoginAvatarLoadTask, Bitmap paramBitmap)
  {
    this.loadTask = paramQuickLoginAvatarLoadTask;
    this.bitmap = paramBitmap;
  }

  @Override
  public void run()
  {
    // A fixed image is set as the foreground and the circular avatar as the background. The same
    // dimension is used for width and height, so the crop is square.
    QuickLogin.getAvatarView(this.loadTask.login).setImageResource(2130838840);
    Bitmap localBitmap = this.bitmap;
    int i = (int)this.loadTask.login.getResources().getDimension(2131362545);
    int j = (int)this.loadTask.login.getResources().getDimension(2131362545);
    BitmapDrawable localBitmapDrawable = new BitmapDrawable(this.loadTask.login.getResources(), HexinUtils.createCircleBitmap(localBitmap, i, j));
    QuickLogin.getAvatarView(this.loadTask.login).setBackgroundDrawable(localBitmapDrawable);
  }
}
