/*
 * Holds a head line plus its value and color tables. On run it passes all three to the static
 * QiQuanTTypeHeadLine.updateData, so the update can be queued as a Runnable.
 */
package unnamed;

import com.evtanix.android.component.hangqing.qiquan.QiQuanTTypeHeadLine;

public class HeadLineUpdateRunnable implements Runnable{

	final QiQuanTTypeHeadLine line;
	final String[][] values;
	final int[][] colors;
	
	public HeadLineUpdateRunnable(QiQuanTTypeHeadLine line,String[][] values,int[][] colors){
		this.line = line;
		this.values = values;
		this.colors = colors;
	}
	
	@Override
	public void run() {
		QiQuanTTypeHeadLine.updateData(line, values, colors);
	}
	
}
