/*
 * Lets the user edit and post a share to Sina Weibo from an activity built in code. Start-up reads
 * the operation, the share data and any saved token, and asks for authorization at once unless the
 * operation is 1. Send posts through SinaWeiboManager when the token is valid, and otherwise asks
 * for authorization again. The result arrives through the ThirdSDKRequestListener callbacks, each
 * of which records a behaviour string and finishes the activity with its result code. The static
 * accessors give the authorization and back-button listeners the API, the token and the operation.
 */
package com.evtanix.android.component.share;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.sina.weibo.sdk.WeiboApi;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import unnamed.ShareConstants;
import unnamed.ShareHXDataModel;
import unnamed.SinaAuthListener;
import unnamed.SinaBackClickListener;
import unnamed.SinaWeiboManager;
import unnamed.ThirdSDKRequestListener;

/**
 * Posts a share to Sina Weibo (operation 1, the share under "sina"): the user edits the text and
 * sends it; without a valid saved token Weibo is asked to authorize first. Finishes with result 911
 * when posted or signed in, 912 on failure and 913 when cancelled.
 */
public class SinaWeiBoShare extends Activity implements View.OnClickListener, ThirdSDKRequestListener {

	/**
	 * Name of the preferences file that holds the saved token fields.
	 */
	private static final String SHARE_TOKEN_KEY = "sina_weibo_share_token";

	private WeiboApi weiboApi;
	private Oauth2AccessToken accessToken;
	private int operation;
	private ShareHXDataModel shareData;
	private SinaWeiBoShareEvaluateView evaluateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboApi = new WeiboApi(this);
		operation = getIntent().getIntExtra("INTENT_OPERATION", 0);
		shareData = (ShareHXDataModel) getIntent().getParcelableExtra("sina");
		// May be null when nothing was saved, which makes the first Send ask for authorization.
		accessToken = readShareToken();

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new SinaBackClickListener(this));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(this);
		bar.addView(back);
		bar.addView(send);
		evaluateView = new SinaWeiBoShareEvaluateView(this);
		if (shareData != null) {
			// Prefills the editor with the share's text so the user only changes what they want.
			evaluateView.setText(shareData.getShareText());
		}
		content.addView(bar);
		content.addView(evaluateView);
		setContentView(content);
		// With any operation other than 1, authorization starts as soon as the page opens, without
		// waiting for Send.
		if (operation != 1) {
			weiboApi.authorize(this, new SinaAuthListener(this));
		}
	}

	/** Send: posts with a valid token, else asks for authorization first. */
	@Override
	public void onClick(View v) {
		// A null token or one whose session is no longer valid sends the user through
		// authorization instead of posting.
		if (accessToken != null && accessToken.isSessionValid()) {
			sendShare();
		} else {
			weiboApi.authorize(this, new SinaAuthListener(this));
		}
	}

	/**
	 * Posts the text (with the share's picture file, if any).
	 */
	public void sendShare() {
		Bitmap picture = null;
		if (shareData != null && shareData.getImageUrl() != null) {
			// The image URL is decoded as a local file path; when decoding fails, decodeFile
			// returns null and the text is posted without a picture.
			picture = BitmapFactory.decodeFile(shareData.getImageUrl());
		}
		if (shareData != null) {
			// The send is recorded before the request starts, so it is logged even when the post
			// later fails.
			MiddlewareProxy.saveBehaviorStr(String.format(ShareConstants.BEHAVIOR_SINA_SEND_FORMAT, shareData.getShareId()));
		}
		// This activity is the request listener, so the outcome comes back through the three
		// callbacks below.
		new SinaWeiboManager().sendShareMessage(accessToken, this, evaluateView.getText(), picture, this);
	}

	@Override
	public void onThirdSDKRequestSuccess(int id, Object data) {
		saveShareBehavior(ShareConstants.BEHAVIOR_SINA_SUCC_FORMAT);
		notifyResult(this, 911);
	}

	@Override
	public void onThirdSDKRequestFail(int id, String msg) {
		saveShareBehavior(ShareConstants.BEHAVIOR_SINA_FAIL_FORMAT);
		notifyResult(this, 912);
	}

	@Override
	public void onThirdSDKRequestCancel(int id) {
		saveShareBehavior(ShareConstants.BEHAVIOR_SINA_CANCEL_FORMAT);
		notifyResult(this, 913);
	}

	private void saveShareBehavior(String format) {
		if (shareData != null) {
			MiddlewareProxy.saveBehaviorStr(String.format(format, shareData.getShareId()));
		}
	}

	/**
	 * The token saved by an earlier share (AccessTokenKeeper), null when there is none.
	 */
	private Oauth2AccessToken readShareToken() {
		SharedPreferences sp = getSharedPreferences(SHARE_TOKEN_KEY, MODE_PRIVATE);
		// Without a saved access token there is nothing to restore.
		if (sp.getString("access_token", null) == null) {
			return null;
		}
		Bundle values = new Bundle();
		values.putString("uid", sp.getString("uid", null));
		values.putString("access_token", sp.getString("access_token", null));
		// The remaining lifetime is turned into seconds, for example an expiry 90,000 ms away
		// gives "90"; a past expiry is clamped to "0" instead of going negative.
		values.putString("expires_in", String.valueOf(Math.max(0, (sp.getLong("expires_time", 0) - System.currentTimeMillis()) / 1000)));
		return Oauth2AccessToken.parseAccessToken(values);
	}

	public static WeiboApi getWeiboApi(SinaWeiBoShare share) {
		return share.weiboApi;
	}

	public static Oauth2AccessToken getAccessToken(SinaWeiBoShare share) {
		return share.accessToken;
	}

	public static void setAccessToken(SinaWeiBoShare share, Oauth2AccessToken token) {
		share.accessToken = token;
	}

	public static int getOperation(SinaWeiBoShare share) {
		return share.operation;
	}

	/**
	 * Ends with the result code.
	 */
	public static void notifyResult(SinaWeiBoShare share, int code) {
		// The result code has to be set before finish so the caller receives it.
		share.setResult(code);
		share.finish();
	}
}
