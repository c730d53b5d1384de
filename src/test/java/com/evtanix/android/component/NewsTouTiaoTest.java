package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.TradePages;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The headlines (frame 3827): the news of the HTTP stand-in, newest first, with their read
 * states looked up; the first shows its title in the picture row.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTouTiaoTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void headlinesListTheNewestNewsFirst() throws Exception {
		final NewsTouTiao headlines = find(TradePages.open(3827));
		TradePages.waitFor("the headlines", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return headlines.adapter.getCount() > 0;
			}
		});
		assertEquals("沪深两市早盘震荡整理", headlines.adapter.getNewsAt(0).getTitle());
		// the first news, drawn as the picture row, shows its title
		TradePages.waitFor("the first news shown", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View row = TradePages.findText(headlines, "沪深两市早盘震荡整理");
				return row != null && row.getHeight() > 0;
			}
		});
	}

	private static NewsTouTiao find(View view) {
		if (view instanceof NewsTouTiao) {
			return (NewsTouTiao) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			NewsTouTiao found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
