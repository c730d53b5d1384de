package unnamed;

import android.widget.TextView;

/**
 * Holds the five row text views so rebinding skips findViewById.
 */
public class XieyiZhuanHolder
{
    public TextView nameView;
    public TextView codeView;
    public TextView totalView;
    public TextView priceView;
    public TextView increaseView;

}
