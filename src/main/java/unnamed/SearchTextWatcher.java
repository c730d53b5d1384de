/*
 * Text watcher that posts a SearchTextRunnable after each edit, so onInputTextChanged gets the
 * text after the callback returns. The before-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class SearchTextWatcher implements TextWatcher{
	final GuoZhaiJiaoYiPage page;
	
	public SearchTextWatcher(GuoZhaiJiaoYiPage page){
		this.page=page;
	}
    
	public void afterTextChanged(Editable editable){
			page.post(new SearchTextRunnable(this,editable));
	}
    
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
	public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
