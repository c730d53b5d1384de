package unnamed;

import android.view.View;

import com.evtanix.android.view.GuideView;

/**
 * Click on the last guide page: leaves the guide and enters the app.
 */
public class GuideEnterClickListener implements View.OnClickListener {
	final GuideView.MyPagerAdapter adapter;

	public GuideEnterClickListener(GuideView.MyPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		GuideView.enterApp(adapter.guideView);
	}
}
