/*
 * Runnable that empties the title and price text views it was given when it runs, so the clearing
 * can be queued instead of done at once.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.hangqing.qiquan.QiQuanAnimationLabel;

public class QiQuanClearRunnable implements Runnable{
	
	final QiQuanAnimationLabel label;
	
	final TextView titleView;
	final TextView priceView;
	
	public QiQuanClearRunnable(QiQuanAnimationLabel label,TextView titleView,TextView priceView){
		this.label = label;
		this.titleView = titleView;
		this.priceView = priceView;
	}
	
	@Override
	public void run() {
		titleView.setText("");
		priceView.setText("");
	}

}
