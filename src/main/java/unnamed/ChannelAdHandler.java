/*
 * Parses the object stored under CHANNEL_AD_KEY, reads its "flag", and shows channel ads for a
 * non-empty flag whose stored int is 0. PreferenceUtil supplies that int from a flag-specific key,
 * with 0 as the default.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.ad.ChannelAd;
import com.evtanix.plat.android.HexinApplication;

import org.json.JSONObject;

public class ChannelAdHandler implements AdDataListener {
	public ChannelAdHandler() {

	}

	@Override
	public void onDataReceived(String text) {
		if (!TextUtils.isEmpty(text)) {
			try {
				JSONObject json = new JSONObject(text);
				String dataChannelAd = json.optString(AdControlManager.CHANNEL_AD_KEY);
				// When the key is absent, optString gives "" and this constructor throws a
				// JSONException, which the catch below prints.
				JSONObject channelAdObj = new JSONObject(dataChannelAd);
				String flag = channelAdObj.optString("flag");
				if(!TextUtils.isEmpty(flag)){
					int channelFlagSave=PreferenceUtil.getInt(HexinApplication.getInstance(),"_sp_channelad_show"+flag, "sp_channelad_show",0);
					if(channelFlagSave==0){
						ChannelAd.getInstance().showChannelAds(flag);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
