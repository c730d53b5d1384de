package com.evtanix.bull.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The installation list of plug-ins, read from its JSON text:
 * {"version":"n","bundles":[{"pname","version","scheme","tip","minhostversion","maxhostversion"}]}.
 */
public class BullBundleConfig {

	String mVersion;
	ArrayList<BullBundleEntity> mCurrentBundleList;

	/** The list in the text, or null when the text is not such a list. */
	public static BullBundleConfig createBundleConfigFromConfigString(String content) {
		try {
			JSONObject json = new JSONObject(content);
			BullBundleConfig config = new BullBundleConfig();
			config.mVersion = String.valueOf(Integer.parseInt(json.optString("version", "0")));
			config.mCurrentBundleList = new ArrayList<BullBundleEntity>();
			JSONArray bundles = json.optJSONArray("bundles");
			for (int i = 0; bundles != null && i < bundles.length(); i++) {
				JSONObject item = bundles.getJSONObject(i);
				BullBundleEntity entity = new BullBundleEntity();
				entity.pName = item.getString("pname");
				entity.version = String.valueOf(Integer.parseInt(item.optString("version", "0")));
				entity.scheme = item.optString("scheme", null);
				entity.tipMessageOnLaunch = item.optString("tip", null);
				entity.minHostVersion = item.optInt("minhostversion");
				entity.maxHostVersion = item.optInt("maxhostversion");
				config.mCurrentBundleList.add(entity);
			}
			return config;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Drops the plug-ins that don't run in a host of this version; returns this list. */
	public BullBundleConfig filterBundleByVersion(int hostVersion) {
		if (mCurrentBundleList != null) {
			Iterator<BullBundleEntity> it = mCurrentBundleList.iterator();
			while (it.hasNext()) {
				if (!it.next().fitsHost(hostVersion)) {
					it.remove();
				}
			}
		}
		return this;
	}
}
