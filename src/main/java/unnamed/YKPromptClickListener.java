/*
 * Click handler that opens the view's alert dialog, with its title and message taken from two
 * string resources.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCapitalYK;
import com.evtanix.plat.android.R;

public class YKPromptClickListener implements android.view.View.OnClickListener
{
    final MyTradeCapitalYK view;

    public YKPromptClickListener(MyTradeCapitalYK view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View view1)
    {
        MyTradeCapitalYK.showAlertDialog(view, view.getResources().getString(R.string.weituo_first_page_click), view.getResources().getString(R.string.message1));
    }
}
