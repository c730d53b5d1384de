/*
 * Click handler that only dismisses the dialog it was built with and takes no other action on the
 * page.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class DismissClickListener5 implements View.OnClickListener{
	final GuoZhaiJiaoYiPage page;
	final SafeDialog dialog;
	
	public DismissClickListener5(GuoZhaiJiaoYiPage page,SafeDialog dialog){
		this.page=page;
		this.dialog=dialog;
	}
	
	public void onClick(View view){
		this.dialog.dismiss();
	}

}
