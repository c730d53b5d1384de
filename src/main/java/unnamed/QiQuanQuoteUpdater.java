/*
 * Runnable that refreshes a label's flag at one index and then writes a quote into the price and
 * title views, unless both views already show the expected values.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.hangqing.qiquan.QiQuanAnimationLabel;

public class QiQuanQuoteUpdater implements Runnable{
	
	final QiQuanAnimationLabel label;
	final int index;
	final String expectedText;
	final TextView titleView;
	final String priceText;
	final TextView priceView;
	
	public QiQuanQuoteUpdater(QiQuanAnimationLabel label,int index,String expectedText,TextView titleView,String priceText,TextView priceView){
		this.label = label;
		this.index = index;
		this.expectedText = expectedText;
		this.titleView = titleView;
		this.priceText = priceText;
		this.priceView = priceView;
	}
	
	@Override
	public void run() {
		// The flag refresh runs on every call, even when the early return below skips the view
		// updates.
		QiQuanAnimationLabel.refreshFlag(label, index);
		// Writing is skipped only when the title equals expectedText and the price view already
		// shows a non-null priceText other than "--". For example, "--" shown with priceText "--"
		// is still rewritten.
		if(expectedText != null && expectedText.equals(titleView.getText().toString())){
			if(priceText != null && !priceText.equals("--") && priceText.equals(priceView.getText().toString())){
				return;
			}
		}
		
		priceView.setText(priceText);
		titleView.setText("T型报价");
		priceView.setTextColor(-1);
		titleView.setTextColor(-1);
	}

}
