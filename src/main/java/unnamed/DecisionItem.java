/*
 * Plain data holder for one decision page row. The adapter reads title, summary and icon, and a
 * null icon leaves the row's image unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.v14.PageDecision;

public class DecisionItem {

	final PageDecision owner;
	public String code;
	public String title;
	public String summary;
	Bitmap icon;
	public String date;
	public String value;
	public String url;
	public String unit;

	public DecisionItem(final PageDecision owner) {
		this.owner = owner;
	}

	public void setIcon(final Bitmap bitmap) {
		this.icon = bitmap;
	}

	public String getDate() {
		return date;
	}

	public String getValue() {
		return this.value;
	}

}
