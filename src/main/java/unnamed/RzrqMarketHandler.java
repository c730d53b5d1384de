/*
 * Main-looper handler that rebuilds RzrqAccountStore.marketMap from message 1, which carries a
 * String array of market entries.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息处理
 *
 */
class RzrqMarketHandler extends Handler {
    final RzrqAccountStore owner;

    RzrqMarketHandler(RzrqAccountStore owner_, Looper looper_)
    {
        super(looper_);
        this.owner = owner_;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (message.obj instanceof String[]) {
                    // The map is cleared before refilling, so entries from an earlier reply never
                    // remain.
                    owner.marketMap.clear();
                    String[] markets = (String[])message.obj;
                    // Each entry is split on "1#". Only entries with exactly two parts are stored,
                    // as marketname<i> and marketdeicde<i> where i is the entry's position, so a
                    // skipped entry leaves a gap. Example: ["A1#B"] gives marketname0=A and
                    // marketdeicde0=B.
                    for (int i = 0; i < markets.length; i++) {
                        String[] names = markets[i].split("1#");
                        if (names.length == 2) {
                            owner.marketMap.put("marketname" + i, names[0]);
                            owner.marketMap.put("marketdeicde" + i, names[1]);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
