/*
 * Runs once posted by CtrlValueReceiver; it shows the second line of the reply in the
 * control-value view and stores the same string on the page.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

class CtrlValueUpdater implements Runnable {
	final CtrlValueReceiver owner;
	final String[] values;

	CtrlValueUpdater(CtrlValueReceiver owner, String[] ctrlValue) {
		this.owner = owner;
		this.values = ctrlValue;
	}

	public void run() {
		GuoZhaiJiaoYiPage.getCtrlValueView(owner.page).setText(values[1]);
		GuoZhaiJiaoYiPage.setCtrlValue(owner.page,values[1]);
	}
}
