/*
 * Shows a value on an AnimationLabel's text switcher. A flag fixed at construction chooses the
 * source: the label's two-element current data array, or its data cache under the label's key.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.AnimationLabel;

public class AnimationLabelUpdater2 implements Runnable {
    final boolean zhangDieMode;
	final AnimationLabel label;

    public AnimationLabelUpdater2(AnimationLabel label, boolean zhangDieMode) {
        this.label = label;
        this.zhangDieMode = zhangDieMode;
    }

	public void run() {
		String display = null;
		// -1 stays as the color when the cache is read or the array is missing or has the wrong
		// length.
		int color = -1;
		
		if (zhangDieMode) {
			String[] zhangDie = label.getCurrentZhangDieData();
			// Only a two-element array is used, as [text, color]; e.g. {"+0.52", "123"} gives
			// display "+0.52" and color 123, and the second element must parse as an int.
			if (zhangDie != null && zhangDie.length == 2) {
				display = zhangDie[0];
				color = Integer.valueOf(zhangDie[1]);
			}
		} else {
			display = (String) AnimationLabel.getDataCache(label).getValue(AnimationLabel.getDataKey(label));
		}

		if (TextUtils.isEmpty(display)) {
			display = "-- --";
		}
		// The flag also picks the slot: cache values go to the first text, array values to the
		// second.
		if (!zhangDieMode) {
			AnimationLabel.getTextSwitcher(label).showFirstText(display, color);
		} else {
			AnimationLabel.getTextSwitcher(label).showSecondText(display, color);
		}
	}
}
