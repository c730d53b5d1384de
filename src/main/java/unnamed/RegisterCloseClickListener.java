/*
 * When the clicked view is the layout's close button, sends the page navigator to the login page
 * layout with 0, whatever page the browser shows.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.RegisterAndForgetpwdBrowserLayout;
import com.evtanix.plat.android.R;

public class RegisterCloseClickListener
  implements View.OnClickListener
{
  final RegisterAndForgetpwdBrowserLayout layout;

  public RegisterCloseClickListener(RegisterAndForgetpwdBrowserLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onClick(View view)
  {
    if (view == RegisterAndForgetpwdBrowserLayout.getCloseButton(this.layout))
      RegisterAndForgetpwdBrowserLayout.getPageNavigator(this.layout).gotoPage(R.layout.page_login, 0);
  }
}
