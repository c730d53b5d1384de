/*
 * Saves the keyboard type to preferences after every change; nothing happens before a change.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.StockSearch;

public class StockSearchKeyboardListener implements FocusChangeListener{

	final StockSearch search;
	
	public StockSearchKeyboardListener(StockSearch search) {
		this.search = search;
	}

	@Override
	public void beforeTypeChange(int previousType, View view) {
		
	}

	@Override
	public void onTypeChange(int type, View view) {
		// Stored in preference group _sp_selfcode_tip under sp_key_search_key_board_type,
		// overwriting the previous type.
		PreferenceUtil.putInt("_sp_selfcode_tip",
				"sp_key_search_key_board_type", type);
	}

}
