/*
 * Runs after SearchTextWatcher posts it. It reads the Editable only when run, so the string passed
 * to onInputTextChanged includes any edits made in between.
 */
package unnamed;

import android.text.Editable;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

class SearchTextRunnable implements Runnable{
	final SearchTextWatcher watcher;
	final Editable text;

	SearchTextRunnable(SearchTextWatcher watcher,Editable text){
		this.watcher=watcher;
		this.text=text;
	}
	
	public void run(){
		String containString=this.text.toString();
		GuoZhaiJiaoYiPage.onInputTextChanged(watcher.page,containString);
	}
}
