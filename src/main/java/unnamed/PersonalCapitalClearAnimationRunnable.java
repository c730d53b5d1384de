/*
 * Stops the refresh button's animation on the personal capital page when run; the null check skips
 * the call when the button is absent.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChichangPersonalCapital;

public class PersonalCapitalClearAnimationRunnable implements Runnable {

    final HkUsTradeChichangPersonalCapital owner;

    public PersonalCapitalClearAnimationRunnable(HkUsTradeChichangPersonalCapital capital) {
        this.owner = capital;
    }

    @Override
    public void run() {
        if (HkUsTradeChichangPersonalCapital.getRefreshButton(owner) != null) {
            HkUsTradeChichangPersonalCapital.getRefreshButton(owner).clearAnimation();
        }
    }
}
