/*
 * Caches the code view and two number views of one ZuoshiShangAdapter row.
 */
package unnamed;

import com.evtanix.android.component.hangqing.DigitalTextView;

public class ZuoshiViewHolder{
	DigitalTextView codeView;
	DigitalTextView firstNumView;
	DigitalTextView secondNumView;
}
