/*
 * Tears down the layout's browser. Both listeners are detached before destroy, so no load or
 * go-back callback reaches the layout, and then the layout's browser reference is set to null.
 */
package unnamed;

import com.evtanix.android.component.RegisterAndForgetpwdBrowserLayout;

public class RegisterCleanupTask
  implements Runnable
{
  final RegisterAndForgetpwdBrowserLayout layout;

  public RegisterCleanupTask(RegisterAndForgetpwdBrowserLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void run()
  {
    RegisterAndForgetpwdBrowserLayout.getBrowser(this.layout).setLoadFinishedListener(null);
    RegisterAndForgetpwdBrowserLayout.getBrowser(this.layout).setOnBrowserGoBackListener(null);
    RegisterAndForgetpwdBrowserLayout.getBrowser(this.layout).destroy();
    RegisterAndForgetpwdBrowserLayout.setBrowser(this.layout, null);
  }
}
