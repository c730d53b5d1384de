/*
 * Posted work that snaps the given ZCChiCangList to its first column when run.
 */
package unnamed;

import com.evtanix.android.view.chicang.ZCChiCangList;

/**
 * 功能描述: 处理持仓列表滑动至第一列
 */
public class ChiCangFirstColumnRunnable implements Runnable {
	final ZCChiCangList list;

	public ChiCangFirstColumnRunnable(ZCChiCangList list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.snapToTheFirstColumn();
	}
}
