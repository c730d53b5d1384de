/*
 * Plain stand-in for the Weibo share and sign-in SDK (com.sina.weibo.sdk), which no package
 * registry serves. The Weibo service is not part of this build: nothing signs in, and requests
 * fail with a WeiboException, so callers take their failure branch.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A Weibo user as the users API describes it. */
public class User {

	public String id;
	public String screen_name;
	public String gender;
	public String location;
	public String profile_image_url;

	/** Reads a user from its JSON text; null when the text is not a JSON object. */
	public static User parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			User user = new User();
			user.id = obj.optString("id");
			user.screen_name = obj.optString("screen_name");
			user.gender = obj.optString("gender");
			user.location = obj.optString("location");
			user.profile_image_url = obj.optString("profile_image_url");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
