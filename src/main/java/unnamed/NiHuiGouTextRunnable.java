/*
 * Runnable that, when run, puts the stored string into the tip TextView of a
 * GuoZhaiNiHuiGouFirstPage.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiNiHuiGouFirstPage;

public class NiHuiGouTextRunnable implements Runnable{
	final GuoZhaiNiHuiGouFirstPage page;
	final String text;

	public NiHuiGouTextRunnable(GuoZhaiNiHuiGouFirstPage page,String value){
		this.page = page;
		this.text = value;
	}
	@Override
	public void run() {
		GuoZhaiNiHuiGouFirstPage.getTipTextView(page).setText(text);
	}
}
