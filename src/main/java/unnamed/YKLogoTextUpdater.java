/*
 * Runnable that sets the logo image from the resource id matched to the given code, run through
 * the theme's bitmap transform, and sets the profit text. Each view is updated only if it exists.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCapitalYK;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;

public class YKLogoTextUpdater implements Runnable
{
    final MyTradeCapitalYK view;
    final String code;
    final String text;

    public YKLogoTextUpdater(MyTradeCapitalYK view, String code, String text)
    {
        this.view = view;
        this.code = code;
        this.text = text;
    }

    @Override
    public void run()
    {
        if(MyTradeCapitalYK.invokeLogo(view) != null)
            MyTradeCapitalYK.invokeLogo(view).setImageBitmap(ThemeManager.getTransformedBitmap(view.getContext(), HexinUtils.getQSLogoResourceId(view.getContext(), code)));
        if(MyTradeCapitalYK.invokeYkText(view) != null)
            MyTradeCapitalYK.invokeYkText(view).setText(text);
    }
}
