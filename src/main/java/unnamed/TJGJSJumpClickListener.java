/*
 * On click, calls HexinUtils.gcxJump with the table's context and the fixed string "hangqing".
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingTJGJSTable;
import com.evtanix.util.HexinUtils;

public class TJGJSJumpClickListener implements View.OnClickListener {
	final HangQingTJGJSTable owner;

	public TJGJSJumpClickListener(HangQingTJGJSTable table) {
		owner = table;
	}

	public void onClick(View view) {
		HexinUtils.gcxJump(owner.getContext(), "hangqing");
	}
}
