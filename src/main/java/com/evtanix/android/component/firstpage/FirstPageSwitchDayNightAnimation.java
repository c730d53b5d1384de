/*
 * Plays the day/night switch as an overlay: a sun and a moon icon slide and fade in opposite
 * directions while a glow fades out, each over ANIMATIONTIME ms. showAnimation flips the stored
 * theme between 0 and 1, has ThemeManager change mode, chooses which icon leaves and which
 * arrives, and reports the new mode. The glow animation's listener is given this view, and
 * animationEndListener is only stored and returned here.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;

import unnamed.DayNightAnimationListener;
import unnamed.UiManager;
import unnamed.BehaviorReporter;
import unnamed.PreferenceUtil;
import unnamed.UpdateListener;
import com.evtanix.plat.android.R;

public class FirstPageSwitchDayNightAnimation extends RelativeLayout {
	
	public static final String TAG = "FirstPageSwitchAdyNightAnimation";
	
	private ImageView dayImage;
	private ImageView nightImage;
	
	/**
	 * Half the icon size, used to centre an icon on the screen and to place icons just past the
	 * top and bottom edges.
	 */
	private float halfSize;
	private float startX = 0;
	private float startY = 0;
	private View glowView;
	/**
	 * Theme read at the start of showAnimation and then flipped: 0 becomes 1, and any other value
	 * becomes 0.
	 */
	private int currentTheme;
	
	public static final int ANIMATIONTIME = 1200;
	
	private UpdateListener animationEndListener;
	
	public FirstPageSwitchDayNightAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dayImage = (ImageView)findViewById(R.id.day_icon);
		nightImage = (ImageView)findViewById(R.id.night_icon);
		halfSize = getContext().getResources().getDimension(R.dimen.DAYNIGHTICONSIZE)/2;
		glowView = findViewById(R.id.glow);
	}

	public void showAnimation(){
		Bitmap bdaybitmap = BitmapCacheManager.getInstance().getBitmap(getContext(), 1795001, R.drawable.sun_icon);
		Bitmap bnigbitmap = BitmapCacheManager.getInstance().getBitmap(getContext(), 1795001, R.drawable.moon_icon);
		dayImage.setImageBitmap(bdaybitmap);
		nightImage.setImageBitmap(bnigbitmap);		
		currentTheme = ThemeManager.getCurrentTheme();
		UiManager uiManager = MiddlewareProxy.getUiManager();
		DisplayMetrics metrics = new DisplayMetrics();
		// Without a UI manager, startX and startY keep their earlier values, 0 at first, and the
		// metrics stay zero, so the arriving icon starts at y = halfSize.
		if (uiManager != null) {
			uiManager.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// A 1080x1920 screen with 100px icons gives halfSize 50, startX 490 and startY 910.
			startX = metrics.widthPixels/2 - halfSize;
			startY = metrics.heightPixels/2 - halfSize;
		}
		AlphaAnimation dayImageAlpha = new AlphaAnimation(1.0f, 0.0f);//日升月落同时进行，时间一样
		dayImageAlpha.setDuration(ANIMATIONTIME);
		dayImageAlpha.setFillAfter(true);
		AlphaAnimation nightImageAlpha = new AlphaAnimation(0.0f, 1.0f);
		nightImageAlpha.setDuration(ANIMATIONTIME);
		nightImageAlpha.setFillAfter(true);
		// The leaving icon's Y offset runs from the centre to -halfSize while X stays fixed;
		// offsets are relative to the view's laid-out position.
		TranslateAnimation dayIamgeTranY = new TranslateAnimation(startX, startX, startY, -halfSize);
		dayIamgeTranY.setDuration(ANIMATIONTIME);
		dayIamgeTranY.setFillAfter(true);
		// The arriving icon's Y offset runs from halfSize past the screen height up to the centre.
		TranslateAnimation nightIamgeTranY = new TranslateAnimation(startX, startX, metrics.heightPixels + halfSize, startY);
		nightIamgeTranY.setDuration(ANIMATIONTIME);
		nightIamgeTranY.setFillAfter(true);
		// false keeps each child's own interpolator, and fill-after holds the last frame so the
		// icons stay where they end.
		AnimationSet dayImageAniSet = new AnimationSet(false);
		dayImageAniSet.addAnimation(dayImageAlpha);
		dayImageAniSet.addAnimation(dayIamgeTranY);
		dayImageAniSet.setFillAfter(true);
		AnimationSet nightImageAniSet = new AnimationSet(false);
		nightImageAniSet.addAnimation(nightImageAlpha);
		nightImageAniSet.addAnimation(nightIamgeTranY);
		nightImageAniSet.setFillAfter(true);
		
		AlphaAnimation glowFade = new AlphaAnimation(0.8f, 0.0f);
		glowFade.setDuration(ANIMATIONTIME);
		glowFade.setFillAfter(true);

		setVisibility(RelativeLayout.VISIBLE);		
		glowView.startAnimation(glowFade);
		// The two sets swap icons: switching to theme 1 the sun leaves and the moon arrives,
		// switching to 0 the moon leaves and the sun arrives; the preference is written before
		// changeMode.
		if(currentTheme == 0){
			currentTheme = 1;
			PreferenceUtil.putInt(getContext(), "_sp_system_theme", "system_theme", currentTheme);
			ThemeManager.changeMode();
			dayImage.startAnimation(dayImageAniSet);
			nightImage.startAnimation(nightImageAniSet);
		}
		else{
			currentTheme = 0;
			PreferenceUtil.putInt(getContext(), "_sp_system_theme", "system_theme", currentTheme);
			ThemeManager.changeMode();
			dayImage.startAnimation(nightImageAniSet);
			nightImage.startAnimation(dayImageAniSet);
		}
		// The animation runs on later frames, so a listener set after startAnimation still sees it
		// end.
		glowFade.setAnimationListener(new DayNightAnimationListener(this));
		// Reports night when the new theme is 1 and day otherwise.
		BehaviorReporter.reportTitle(String.format("daymode.%s", (currentTheme == 1? "night" : "day")));
	}
	
	/**
	 * Nothing in this class calls the stored listener; it is only kept and handed back.
	 */
	public UpdateListener getAnimationEndListener(){
		return this.animationEndListener;
	}
	
	public void setAnimationEndListener(UpdateListener listener){
		this.animationEndListener = listener;
	}
}
