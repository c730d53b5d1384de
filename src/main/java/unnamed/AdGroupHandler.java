/*
 * Decides whether grouped ads must be fetched again. It parses the group data, reads "groupid" and
 * "flag" from its "ad" object and falls back to "ad_default" when either is empty. It then
 * compares the pair with the values saved under "sp_group_ad": an unchanged pair loads the old
 * ads, and any difference requests new ones. Parse errors are printed and end the handling.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.plat.android.HexinApplication;

import org.json.JSONObject;

public class AdGroupHandler implements AdDataListener {
	 
	 public AdGroupHandler() {
		 
	 }
	@Override
	public void onDataReceived(String text) {
		if(!TextUtils.isEmpty(text)){
			try {
				JSONObject json = new JSONObject(text);
				JSONObject adJson = null;
				// optString returns an empty string when "ad" is absent, so parsing is skipped and
				// adJson stays null.
				String adString=json.optString("ad");  
				
				try {
					if(!TextUtils.isEmpty(adString)){
						 adJson = new JSONObject(adString);
					 }  
				} catch (Exception e) {
					e.printStackTrace();
				}
				String groupid = null, flag = null;
				if (null != adJson) {
					groupid = adJson.optString("groupid");
					flag = adJson.optString("flag");
				}
				
				// If "ad_default" is absent or invalid, adJson keeps its earlier value and the
				// same fields are read from it again.
				if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(flag)) {
					String defaultData=json.optString("ad_default"); 
					try {
						if(!TextUtils.isEmpty(defaultData)){
							 adJson = new JSONObject(defaultData);
						 }  
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (null != adJson) {
						groupid = adJson.optString("groupid");
						flag = adJson.optString("flag");
					}
				}

				// If either field is still empty after the fallback, HxAdManager is not called.
				if (!TextUtils.isEmpty(groupid) && !TextUtils.isEmpty(flag)) {
					String groupidSave=PreferenceUtil.getString(HexinApplication.getInstance(), "sp_group_ad", "groupid");
					String adFlagSave=PreferenceUtil.getString(HexinApplication.getInstance(), "sp_group_ad", "adflag");
					// Example: saved groupid "7" and adflag "a", received "7" and "b", makes
					// hasNewData true, so requestNewAds runs. Receiving "7" and "a" calls
					// loadOldAds.
					boolean hasNewData = !TextUtils.equals(groupidSave, groupid)||!TextUtils.equals(adFlagSave, flag);
					if (!hasNewData) {
						HxAdManager.getInstance(HexinApplication.getInstance()).loadOldAds(groupid, flag);
					}else {
						HxAdManager.getInstance(HexinApplication.getInstance()).requestNewAds(groupid, flag);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
  

}
