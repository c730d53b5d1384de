/*
 * Turns off the scroll guide on a ZCChiCangList, counts one more showing, snaps to the last column
 * and queues a delayed refresh.
 */
package unnamed;

import com.evtanix.android.view.chicang.ZCChiCangList;

public class ChiCangScrollGuideRunnable implements Runnable {
	final ZCChiCangList list;

	public ChiCangScrollGuideRunnable(ZCChiCangList list) {
		this.list = list;
	}

	@Override
	public void run() {
		ZCChiCangList.setShowScrollGuide(list, false);
		// Read-modify-write of the stored counter: a missing key reads as 0, so the first run
		// stores 1.
		PreferenceUtil.putInt("_sp_selfcode_tip", "sp_key_chicang_liebiao_scroll_guide_times", 1 + PreferenceUtil.getInt("_sp_selfcode_tip", "sp_key_chicang_liebiao_scroll_guide_times", 0));
		list.snapToTheLastColumn();
		ZCChiCangList.postRefreshDelayed(list);
	}
}
