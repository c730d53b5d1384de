package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ad.LgtAdConfigModel;

import unnamed.AdImageDownloadListener;
import com.evtanix.plat.android.R;

/**
 * An ad among the posts of the stock forum: the ad's icon, title, text and picture, and the
 * "promoted" mark that opens the ad menu.
 */
public class LgtAdPostView extends PostView {

	private ImageView adImage;

	private LinearLayout tuiGuangView;

	private LgtAdConfigModel adConfig;

	private AdImageDownloadListener downloadListener;

	public LgtAdPostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addContentViews() {
		adImage = new ImageView(getContext());
		addView(adImage);
		tuiGuangView = new LinearLayout(getContext());
		TextView mark = new TextView(getContext());
		mark.setText("推广");
		tuiGuangView.addView(mark);
		ImageView icon = new ImageView(getContext());
		icon.setId(R.id.mlgt_post_ad_icon);
		tuiGuangView.addView(icon);
		ImageView arrow = new ImageView(getContext());
		arrow.setId(R.id.arrow_icon);
		tuiGuangView.addView(arrow);
		addView(tuiGuangView);
	}

	public LinearLayout getTuiGuangView() {
		return tuiGuangView;
	}

	public void setLgtAdConfigModel(LgtAdConfigModel config) {
		this.adConfig = config;
	}

	public void setOnAdImageDownloadFinishListener(AdImageDownloadListener listener) {
		this.downloadListener = listener;
	}

	/** Shows the ad's picture; the listener is told once it came. */
	public void setLgtAdImgUrl(String url) {
		loadImage(adImage, url, new Runnable() {
			@Override
			public void run() {
				if (downloadListener != null) {
					downloadListener.onAdImageDownloadFinish();
				}
			}
		});
	}
}
