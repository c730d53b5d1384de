/*
 * Fills in the user who last signed in through QQ or Weibo once the layout is inflated, then
 * routes taps. The avatar comes from the bitmap cache when it is there; otherwise a
 * QuickLoginAvatarLoadTask is handed to the ThreadPool, and getAvatarView gives that task the view
 * to draw into.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.LoginInfo;
import unnamed.QuickLoginAvatarLoadTask;
import unnamed.ThirdLoginCache;
import unnamed.ThreadPool;

/**
 * The first page of the login screen when the user last signed in with QQ or Weibo: that user's
 * avatar and nickname, a button to sign in with the same service again, and a link to the sign-in
 * page for another account.
 */
public class QuickLogin extends LinearLayout implements View.OnClickListener {

	private ImageView avatarView;
	private LoginInfo lastUser;

	public QuickLogin(Context context) {
		super(context);
	}

	public QuickLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (ImageView) findViewById(R.id.quick_login_avatar);
		findViewById(R.id.quick_login_button).setOnClickListener(this);
		findViewById(R.id.quick_login_other).setOnClickListener(this);
		// Read once, at inflate; when it is null the name and avatar keep their layout defaults,
		// and the quick login button opens the login page.
		lastUser = ThirdLoginCache.getInstance().getLastThirdUserInfo();
		if (lastUser == null) {
			return;
		}
		((TextView) findViewById(R.id.quick_login_name)).setText(lastUser.nickname);
		String url = lastUser.avatarUrl;
		if (url == null || url.length() == 0) {
			return;
		}
		// Example: loginType 1 and userId "42" give "thirdLogin_1_42", so the same user from
		// another service gets another key.
		String cacheKey = "thirdLogin_" + lastUser.loginType + "_" + lastUser.userId;
		Bitmap cached = BitmapCacheManager.getInstance().getBitmapByName(cacheKey);
		if (cached != null) {
			// getDimension returns pixels as a float; the cast truncates, and the circle is size
			// by size.
			int size = (int) getResources().getDimension(R.dimen.avatar_size);
			avatarView.setBackgroundDrawable(new BitmapDrawable(getResources(),
					HexinUtils.createCircleBitmap(cached, size, size)));
		} else {
			// The task gets the same cache key used for the lookup above.
			ThreadPool.getInstance().execute(new QuickLoginAvatarLoadTask(this, url, cacheKey));
		}
	}

	@Override
	public void onClick(View v) {
		// The cast throws unless the host is LoginAndRegisterActivity.
		LoginAndRegisterActivity activity = (LoginAndRegisterActivity) getContext();
		if (v.getId() == R.id.quick_login_button && lastUser != null) {
			// Any loginType other than THIRD_QQ starts the Weibo login.
			activity.startThirdLogin(lastUser.loginType == LoginAndRegisterActivity.THIRD_QQ
					? LoginAndRegisterActivity.THIRD_QQ : LoginAndRegisterActivity.THIRD_WEIBO);
		} else {
			activity.showLoginPage();
		}
	}

	public static ImageView getAvatarView(QuickLogin login) {
		return login.avatarView;
	}
}
