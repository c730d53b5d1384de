package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCapitalYK;

public class YKPromptClickListener implements android.view.View.OnClickListener
{
    final MyTradeCapitalYK view;

    public YKPromptClickListener(MyTradeCapitalYK mytradecapitalyk)
    {
        view = mytradecapitalyk;
    }

    @Override
    public void onClick(View view1)
    {
        // Shows an alert whose title and message come from two fixed string resource ids.
        MyTradeCapitalYK.showAlertDialog(view, view.getResources().getString(2131296347), view.getResources().getString(2131297229));
    }
}
