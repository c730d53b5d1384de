/*
 * Groups the icon and four digital text views of one list row.
 */
package unnamed;

import android.widget.ImageView;

import com.evtanix.android.component.hangqing.DigitalTextView;

public class DigitalViewHolder {
    ImageView iconImage;
    DigitalTextView priceText;
    DigitalTextView changeText;
    DigitalTextView volumeText;
    DigitalTextView turnoverText;
}
