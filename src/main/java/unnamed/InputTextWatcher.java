/*
 * Text watcher that posts an EditableTextUpdater after each edit through page.post, so the work
 * runs after the callback returns. The before-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class InputTextWatcher implements TextWatcher{
	final GuoZhaiJiaoYiPage page;
	
	public InputTextWatcher(GuoZhaiJiaoYiPage p){
		this.page=p;
	}
    
	public void afterTextChanged(Editable editable){
		page.post(new EditableTextUpdater(this,editable));
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
	public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
