/*
 * Runnable that, when run, first empties the given TextView and then clears all text held by the
 * label's text switcher.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.AnimationLabel;

public class ClearTextTask implements Runnable {
	private final AnimationLabel label;
	private final TextView textView;
	
	public ClearTextTask(AnimationLabel label, TextView view){
		this.label = label;
		this.textView = view;
	}
	
	@Override
	public void run() {
        this.textView.setText("");
        AnimationLabel.getTextSwitcher(this.label).clearAllText();
    }

}
