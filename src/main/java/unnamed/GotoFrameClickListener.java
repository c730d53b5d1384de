/*
 * Click listener for one adapter row. On a tap it asks the adapter's page to go to frame 5006,
 * passing the row's name, code and position along with the source "button".
 */
package unnamed;

import android.view.View;

class GotoFrameClickListener implements View.OnClickListener{
	
	final XinzengZuoshiShangAdapter adapter;
	
	final String code;
	final String name;
	final int position;
	
	GotoFrameClickListener(XinzengZuoshiShangAdapter adapter,String name,String code,int position){
		this.adapter = adapter;
		this.code = code;
		this.name = name;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.page.gotoFrame(name, code, 5006, "button", position);
	}
	
}
