/*
 * When the back stack is cleared, finishes the page navigator for the forgot-password page type
 * only; for any other type, nothing happens.
 */
package unnamed;

import com.evtanix.android.component.RegisterAndForgetpwdBrowserLayout;

public class RegisterBackListener
  implements BackStackClearListener
{
  final RegisterAndForgetpwdBrowserLayout layout;

  public RegisterBackListener(RegisterAndForgetpwdBrowserLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onClear()
  {
    if (RegisterAndForgetpwdBrowserLayout.getPageType(this.layout) == RegisterAndForgetpwdBrowserLayout.TYPE_FORGET_PASSWORD)
      RegisterAndForgetpwdBrowserLayout.getPageNavigator(this.layout).finish();
  }
}
