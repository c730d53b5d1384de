package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.HashMap;

import unnamed.ClearTextTask;

/**
 * A label that switches with a fade between two texts: the first (a value kept in its data cache,
 * or the title of the item shown beside it) and the second (a change, in its colour).
 */
public class AnimationLabel extends LinearLayout {

	private final LabelSwitcher switcher;
	private final DataCache dataCache = new DataCache();
	private String dataKey;
	private String[] zhangDieData;
	private int currentIndex = -1;

	public AnimationLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		switcher = new LabelSwitcher(context);
		addView(switcher);
	}

	/**
	 * Empties the label and valueView.
	 */
	public void clear(TextView valueView) {
		post(new ClearTextTask(this, valueView));
	}

	/**
	 * @return the change and its colour (a decimal string), or null
	 */
	public String[] getCurrentZhangDieData() {
		return zhangDieData;
	}

	/**
	 * @return the item shown, -1 before any
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	public static void setCurrentIndex(AnimationLabel label, int index) {
		label.currentIndex = index;
	}

	public static LabelSwitcher getTextSwitcher(AnimationLabel label) {
		return label.switcher;
	}

	public static DataCache getDataCache(AnimationLabel label) {
		return label.dataCache;
	}

	public static String getDataKey(AnimationLabel label) {
		return label.dataKey;
	}

	/**
	 * The values the label shows, by key.
	 */
	public static class DataCache {
		private final HashMap values = new HashMap();

		public Object getValue(Object key) {
			return values.get(key);
		}
	}

	/**
	 * Two text views, the first or the second shown; a switch fades.
	 */
	public static class LabelSwitcher extends TextSwitcher {

		LabelSwitcher(final Context context) {
			super(context);
			setFactory(new ViewSwitcher.ViewFactory() {
				public View makeView() {
					return new TextView(context);
				}
			});
			setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
			setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
		}

		public String getCurrentShowText() {
			return ((TextView) getCurrentView()).getText().toString();
		}

		public int getCurrentViewIndex() {
			return getDisplayedChild();
		}

		public void showFirstText(String text, int color) {
			show(0, text, color);
		}

		public void showSecondText(String text, int color) {
			show(1, text, color);
		}

		/**
		 * Sets the text of view index without switching to it.
		 */
		public void updateShowTextData(String text, int color, int index) {
			TextView view = (TextView) getChildAt(index);
			view.setText(text);
			view.setTextColor(color);
		}

		public void clearAllText() {
			for (int i = 0; i < getChildCount(); i++) {
				((TextView) getChildAt(i)).setText("");
			}
		}

		private void show(int index, String text, int color) {
			updateShowTextData(text, color, index);
			if (getDisplayedChild() != index) {
				setDisplayedChild(index);
			}
		}
	}
}
