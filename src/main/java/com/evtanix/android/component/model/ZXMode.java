package com.evtanix.android.component.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news page the user keeps as a favourite: its title, its address (or the stock code it is
 * about) and its action key.
 */
public class ZXMode {

	private String newsTitle;
	private String newsUrl;
	private String actionKey;

	public ZXMode() {
	}

	public ZXMode(String newsUrl, String newsTitle, String actionKey) {
		this.newsUrl = newsUrl;
		this.newsTitle = newsTitle;
		this.actionKey = actionKey;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getActionKey() {
		return actionKey;
	}

	public void setActionKey(String actionKey) {
		this.actionKey = actionKey;
	}

	/** The name shown in the favourites list. */
	public String getName() {
		return newsTitle;
	}

	/**
	 * The form ZxManager keeps it in (newsTitle, newsUrl, actionKey).
	 */
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("newsTitle", newsTitle);
			json.put("newsUrl", newsUrl);
			json.put("actionKey", actionKey);
		} catch (JSONException e) {
			return null;
		}
		return json;
	}
}
