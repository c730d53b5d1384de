/*
 * When the browser reports going back with true on the register type, restores the default title,
 * replacing any title set after a page load. A false value or another page type leaves the title
 * unchanged.
 */
package unnamed;

import com.evtanix.android.component.RegisterAndForgetpwdBrowserLayout;

public class RegisterPageStateListener
  implements OnBrowserGoBackListener
{
  final RegisterAndForgetpwdBrowserLayout layout;

  public RegisterPageStateListener(RegisterAndForgetpwdBrowserLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onGoBack(boolean back)
  {
    if ((back) && (RegisterAndForgetpwdBrowserLayout.getPageType(this.layout) == RegisterAndForgetpwdBrowserLayout.TYPE_REGISTER))
      RegisterAndForgetpwdBrowserLayout.getTitleView(this.layout).setText(RegisterAndForgetpwdBrowserLayout.getDefaultTitle(this.layout));
  }
}
