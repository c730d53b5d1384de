package unnamed;

import com.evtanix.android.component.RegisterAndForgetpwdBrowserLayout;

public class RegisterPageLoadListener
  implements PageLoadFinishedListener
{
  final RegisterAndForgetpwdBrowserLayout layout;

  public RegisterPageLoadListener(RegisterAndForgetpwdBrowserLayout paramRegisterAndForgetpwdBrowserLayout)
  {
    this.layout = paramRegisterAndForgetpwdBrowserLayout;
  }

  @Override
  public void onLoadFinished(String paramString1, String paramString2)
  {
    // Retitles only when the second argument contains the gphone register page and the page type
    // is 2. Other loads keep the title.
    if ((paramString2 != null) && (!"".equals(paramString2)) && (paramString2.contains("register.php?platform=gphone")) && (RegisterAndForgetpwdBrowserLayout.getPageType(this.layout) == 2))
      RegisterAndForgetpwdBrowserLayout.getTitleView(this.layout).setText("设置密码");
  }
}
