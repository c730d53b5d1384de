/*
 * Back-button handler for the register and forgot-password browser that acts only when the clicked
 * view is the back button. It resets the title to the default, then goes back in the browser's
 * history if it can. Otherwise it leaves the page through the page navigator.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.RegisterAndForgetpwdBrowserLayout;

public class RegisterBackClickListener
  implements View.OnClickListener
{
  final RegisterAndForgetpwdBrowserLayout layout;

  public RegisterBackClickListener(RegisterAndForgetpwdBrowserLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onClick(View view)
  {
    if (view == RegisterAndForgetpwdBrowserLayout.getBackButton(this.layout))
    {
      RegisterAndForgetpwdBrowserLayout.getTitleView(this.layout).setText(RegisterAndForgetpwdBrowserLayout.getDefaultTitle(this.layout));
      if (RegisterAndForgetpwdBrowserLayout.getBrowser(this.layout).canGoBack())
      {
        RegisterAndForgetpwdBrowserLayout.getBrowser(this.layout).goBack();
        return;
      }
      RegisterAndForgetpwdBrowserLayout.getPageNavigator(this.layout).back();
    }
  }
}
