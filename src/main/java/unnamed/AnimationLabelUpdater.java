/*
 * Runnable that stores an index on an AnimationLabel, then refreshes the label's text switcher and
 * a companion TextView when the new text or value differs from what is shown.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.evtanix.android.component.AnimationLabel;

public class AnimationLabelUpdater implements Runnable {
	final AnimationLabel label;
	final int index;
	final String text;
	final String newValue;
	final TextView textView;

	public AnimationLabelUpdater(AnimationLabel label, int index, String text, String newValue, TextView textView) {
		this.label = label;
		this.index = index;
		this.text = text;
		this.newValue = newValue;
		this.textView = textView;
	}

	public void run() {
		AnimationLabel.setCurrentIndex(label,index);

		// The refresh is skipped only when text matches the switcher's shown text and newValue
		// matches the view's text and is neither null nor "--". So "--" always redraws and resets
		// the color to white.
		if (text == null || !text.equals(AnimationLabel.getTextSwitcher(label).getCurrentShowText()) || newValue == null || newValue.equals("--") || !newValue.equals(textView.getText().toString())) {
			textView.setText(newValue);
			if (AnimationLabel.getTextSwitcher(label).getCurrentViewIndex() == 0) {
			    AnimationLabel.getTextSwitcher(label).showFirstText(text, -1);
			} else {
				AnimationLabel.getTextSwitcher(label).updateShowTextData(text, -1, 0);
			}
			textView.setTextColor(Color.WHITE);
		}
	}
}
