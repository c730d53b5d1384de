package com.evtanix.android.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.middleware.HxURLIntent;

import unnamed.VideoChromeClient;
import unnamed.VideoPlayHandler;
import unnamed.VideoWebViewClient;

/**
 * A web view for pages that play videos. The page's video player is steered through its script
 * function controlVideo(command); a link to a video file opens in the system's player, client
 * commands go to the web controller.
 */
public class VideoPlayWebView extends WebView {

	private static final String[] VIDEO_SUFFIXES = { ".mp4", ".3gp", ".m3u8", ".flv" };

	public HxURLIntent webController = new HxURLIntent();

	public Handler uiHandler = new VideoPlayHandler(this);

	private LayoutInflater inflater;

	private WebChromeClient.CustomViewCallback customViewCallback;

	public VideoPlayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new VideoWebViewClient(this));
		setWebChromeClient(new VideoChromeClient(this));
	}

	public static LayoutInflater getInflater(VideoPlayWebView view) {
		return view.inflater;
	}

	public static WebChromeClient.CustomViewCallback getCustomViewCallback(VideoPlayWebView view) {
		return view.customViewCallback;
	}

	public static void setCustomViewCallback(VideoPlayWebView view, WebChromeClient.CustomViewCallback callback) {
		view.customViewCallback = callback;
	}

	/**
	 * Opens a video file's address in the system's player.
	 * 
	 * @return false when the address is no video file and the caller is to load it
	 */
	public static boolean handleUrl(VideoPlayWebView view, String url) {
		String path = Uri.parse(url).getPath();
		for (String suffix : VIDEO_SUFFIXES) {
			if (path != null && path.toLowerCase().endsWith(suffix)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/*");
				try {
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					view.uiHandler.sendEmptyMessage(3);
				}
				return true;
			}
		}
		return false;
	}

	/** Hands a command to the page's video player. */
	public void controlVideo(int command) {
		loadUrl("javascript:controlVideo(" + command + ")");
	}
}
