/*
 * Lets the user choose automatic or manual screen brightness and applies the choice to the hosting
 * activity's window. onFinishInflate finds the checkbox and the bar and caps the bar at 255.
 * onForeground reads the saved value, sets both controls with no listener attached, and then
 * installs LightSettingCheckListener. When the user drags the bar while automatic is off,
 * applyLightMode runs in manual mode. That call saves the value and then sets the window
 * brightness.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import unnamed.ActionItem;
import unnamed.LightSettingCheckListener;
import unnamed.PageLifecycle;
import com.evtanix.plat.android.R;

/**
 * The screen brightness page (frame 2288, opened from the power saving settings): automatic
 * brightness, or a bar for a brightness of the app's own. The value is kept as "brighten" (0..255,
 * -1 for automatic) in "electric_setting.dat", which the main activity applies at start.
 */
public class LightSettingLayout extends LinearLayout implements PageLifecycle, SeekBar.OnSeekBarChangeListener {

	private static final String PREF_FILE = "electric_setting.dat";
	private static final String PREF_KEY = "brighten";

	private CheckBox autoCheck;
	private SeekBar lightBar;

	public LightSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static View getLightBar(LightSettingLayout layout) {
		return layout.lightBar;
	}

	public static int getAutoLightMode() {
		return Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	public static int getManualLightMode() {
		return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
	}

	/**
	 * Saves and applies the mode: automatic leaves the brightness to the system, manual takes the
	 * bar's value.
	 */
	public static void applyLightMode(LightSettingLayout layout, int mode) {
		// Automatic is stored as -1 and manual as the bar's progress, so the value is -1 or in
		// 0..255.
		int value = mode == getAutoLightMode() ? -1 : layout.lightBar.getProgress();
		SharedPreferences sp = layout.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
		// commit writes to disk synchronously, so the value is saved before the window changes.
		sp.edit().putInt(PREF_KEY, value).commit();
		// Only an Activity has a window to adjust; with any other context the value is only saved.
		if (layout.getContext() instanceof Activity) {
			Activity activity = (Activity) layout.getContext();
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			// For example, progress 128 gives 128 / 255f ≈ 0.50, and 255 gives full brightness; -1
			// hands control back to the system.
			lp.screenBrightness = value == -1 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : value / 255f;
			activity.getWindow().setAttributes(lp);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		autoCheck = (CheckBox) findViewById(R.id.light_auto_check);
		lightBar = (SeekBar) findViewById(R.id.light_bar);
		// 255 matches the stored range and the division by 255f in applyLightMode.
		lightBar.setMax(255);
		lightBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onForeground() {
		// With nothing saved the default is -1, so a first visit shows automatic.
		int value = getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt(PREF_KEY, -1);
		// Detaching the listener first keeps setChecked from firing it and saving the value again.
		autoCheck.setOnCheckedChangeListener(null);
		autoCheck.setChecked(value == -1);
		// In automatic mode the bar keeps its old progress; it is hidden anyway.
		if (value != -1) {
			lightBar.setProgress(value);
		}
		lightBar.setVisibility(value == -1 ? View.GONE : View.VISIBLE);
		autoCheck.setOnCheckedChangeListener(new LightSettingCheckListener(this));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser ignores progress set by code, such as in onForeground, and a checked box means
		// automatic, so drags then change nothing.
		if (fromUser && !autoCheck.isChecked()) {
			applyLightMode(this, getManualLightMode());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}
}
