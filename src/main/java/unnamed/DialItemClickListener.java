/*
 * Handles a tap on the phone number list shown by PhoneNumberPopup. The tapped position indexes
 * the same array the list adapter was built from. A dial intent for "tel:" plus that number is
 * started only when some activity can resolve it. The popup is dismissed in either case, through
 * the owner's public fields.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class DialItemClickListener implements AdapterView.OnItemClickListener {
	private final PhoneNumberPopup owner;
	private final String[] phoneNumberList;
	
	DialItemClickListener(PhoneNumberPopup owner, String[] phoneNumberList){
		this.owner = owner;
		this.phoneNumberList = phoneNumberList;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + this.phoneNumberList[position]));

		if (intent.resolveActivity(this.owner.context.getPackageManager()) != null) {
			this.owner.context.startActivity(intent);
		}

		if (this.owner.popupWindow != null) {
			this.owner.popupWindow.dismiss();
		}
	}

}
