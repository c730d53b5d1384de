package unnamed;

import com.evtanix.android.component.hangqing.DigitalTextView;

public class DigitalRowHolder {
    DigitalTextView changeView;
    DigitalTextView highView;
    DigitalTextView lowView;
    DigitalTextView priceView;
    DigitalTextView volumeView;

    DigitalRowHolder() {
    }
}
