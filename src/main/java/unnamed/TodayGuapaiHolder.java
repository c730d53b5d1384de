/*
 * Caches the four text views of a todayup row. priceView and changeView hold the sponsor broker
 * and the industry.
 */
package unnamed;

import android.widget.TextView;

public class TodayGuapaiHolder
{
    public TextView nameView;
    public TextView codeView;
    public TextView priceView;
    public TextView changeView;

}
