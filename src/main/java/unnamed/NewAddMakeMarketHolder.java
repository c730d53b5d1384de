/*
 * Caches the four text views of a make-market row so that recycled rows skip findViewById.
 */
package unnamed;

import android.widget.TextView;

public class NewAddMakeMarketHolder
{
    public TextView nameView;
    public TextView codeView;
    public TextView totalView;
    public TextView addNumView;

}
