/*
 * Click handler that dismisses the dialog first and then, if an EditText was given, requests focus
 * on it. With a null EditText it only dismisses.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class RequestFocusClickListener implements View.OnClickListener{
	final GuoZhaiJiaoYiPage page;
	final SafeDialog dialog;
	final EditText editText;
	
	public RequestFocusClickListener(GuoZhaiJiaoYiPage page,SafeDialog dialog,EditText text){
		this.page=page;
		this.dialog=dialog;
		this.editText=text;
	}
	
	public void onClick(View view){
		this.dialog.dismiss();
		if(this.editText!=null){
			editText.requestFocus();
		}
	}

}
