/*
 * Builds the day/night switch view by hand, registers a listener with ThemeManager, and triggers
 * the switch twice. After each switch it checks four things: the theme was saved to preferences,
 * ThemeManager.getColor returns the colour of that mode, the listener heard the new theme, and
 * several background/text colour pairs stay far apart in brightness. The listener is registered
 * through a static method and removed at the end.
 */
package com.evtanix.android.component.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.StockSearchTest;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtil;
import unnamed.ThemeChangeListener;

/**
 * The first page's day/night switch: each switch saves the theme, tells the pages, and every
 * theme colour then has the value of that mode (a colour's night value is its "_night" colour).
 */
@RunWith(RobolectricTestRunner.class)
public class DayNightThemeTest {

	/**
	 * No layout is inflated here, so the view gets the three children with the ids it looks for,
	 * and onFinishInflate is called directly afterwards.
	 */
	private FirstPageSwitchDayNightAnimation createSwitch(Context context) {
		FirstPageSwitchDayNightAnimation view = new FirstPageSwitchDayNightAnimation(context, null);
		ImageView day = new ImageView(context);
		day.setId(R.id.day_icon);
		ImageView night = new ImageView(context);
		night.setId(R.id.night_icon);
		View glow = new View(context);
		glow.setId(R.id.glow);
		view.addView(day);
		view.addView(night);
		view.addView(glow);
		view.onFinishInflate();
		return view;
	}

	@Test
	public void eachSwitchGivesTheColoursOfItsMode() {
		Context context = HexinApplication.getInstance();
		int dayColour = context.getResources().getColor(R.color.text_dark_color);
		int nightColour = context.getResources().getColor(R.color.text_dark_color_night);
		// If the two values were equal, the mode check in the loop would pass whatever the theme.
		assertNotEquals(dayColour, nightColour);

		final List<Integer> told = new ArrayList<Integer>();
		ThemeChangeListener page = new ThemeChangeListener() {
			@Override
			public void notifyThemeChanged() {
				told.add(ThemeManager.getCurrentTheme());
			}
		};
		ThemeManager.addThemeChangeListener(page);
		FirstPageSwitchDayNightAnimation switchView = createSwitch(context);

		for (int i = 0; i < 2; i++) {
			switchView.showAnimation();
			int theme = ThemeManager.getCurrentTheme();
			// The default of -1 makes a missing saved theme fail the comparison.
			assertEquals(theme, PreferenceUtil.getInt(context, "_sp_system_theme", "system_theme", -1));
			// Theme 1 must give the night colour; any other theme gives the day colour.
			assertEquals(theme == 1 ? nightColour : dayColour,
					ThemeManager.getColor(context, R.color.text_dark_color));
			// The newest notification must carry the theme now current, so the listener was told
			// after the change.
			assertEquals(theme, told.get(told.size() - 1).intValue());
			// pages under their text: the stock search, the Level-2 trades (2944), the IPO page's 帮助 and
			// 全选, the alerts' 到期 date (2105), the A share account switch dialog
			int[][] pages = { { R.color.bg_title_color, R.color.text_dark_color },
					{ R.color.text_header_bg_color, R.color.text_dark_color }, { R.color.white_bg, R.color.text_btn_bg },
					{ R.color.white_bg, R.color.selector_text_color }, { R.color.cpu_box_line_border_color, R.color.time_color },
					{ R.color.white_FFffffff, R.color.dialog_title_text_color } };
			for (int[] pair : pages) {
				// Each background/text pair must differ by more than 125 on
				// StockSearchTest.brightness in both modes.
				assertTrue(Math.abs(StockSearchTest.brightness(ThemeManager.getColor(context, pair[0]))
						- StockSearchTest.brightness(ThemeManager.getColor(context, pair[1]))) > 125);
			}
		}
		// Exactly one notification per showAnimation, with different themes, so each call flipped
		// the mode once.
		assertEquals(2, told.size());
		assertNotEquals(told.get(0), told.get(1));
		ThemeManager.removeThemeChangeListener(page);
	}
}
