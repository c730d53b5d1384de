/*
 * After a page load, sets a fixed password-setting title when the URL contains the register path
 * and the layout is the register type. A null or empty URL, or any other page type, leaves the
 * title unchanged.
 */
package unnamed;

import com.evtanix.android.component.RegisterAndForgetpwdBrowserLayout;

public class RegisterPageLoadListener
  implements PageLoadFinishedListener
{
  final RegisterAndForgetpwdBrowserLayout layout;

  public RegisterPageLoadListener(RegisterAndForgetpwdBrowserLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onLoadFinished(String title, String url)
  {
    if ((url != null) && (!"".equals(url)) && (url.contains("register.php?platform=gphone")) && (RegisterAndForgetpwdBrowserLayout.getPageType(this.layout) == RegisterAndForgetpwdBrowserLayout.TYPE_REGISTER))
      RegisterAndForgetpwdBrowserLayout.getTitleView(this.layout).setText("设置密码");
  }
}
