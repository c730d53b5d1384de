/*
 * Caches the four text views of a todayaddsell row. priceView points at sanban_total_text.
 */
package unnamed;

import android.widget.TextView;

public class TodayZengfaHolder
{
    public TextView nameView;
    public TextView codeView;
    public TextView momentView;
    public TextView priceView;

}
