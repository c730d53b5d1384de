/*
 * Handles a click that hides ads of one type. It dismisses the ad popup first. When the content
 * removes ads of the config's type, it also clears the content's ad config, records that type as
 * filtered and refreshes the post list.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.ad.HXLgtAdManager;
import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.android.lgt.LgtContent;

public class AdClickListener implements View.OnClickListener
{
    final LgtContent content;
    final LgtAdConfigModel adConfig;

    public AdClickListener(
            LgtContent content,
            LgtAdConfigModel adConfig)
    {
        this.content = content;
        this.adConfig = adConfig;
    }

    @Override
    public void onClick(View v)
    {
		LgtContent.dismissPopup(content, LgtContent.getAdPopup(content));
        // With no config, only the popup is dismissed and nothing is reported.
        if (null == adConfig) {
            return;
        }
        int type = adConfig.getType();
        // Filtering and refresh run only when removal succeeds; the statistics report below runs
        // in either case.
        if (LgtContent.removeAdsOfType(content, type)) {
            LgtContent.setAdConfig(content, null);
            // 将被屏蔽的广告类型加入过滤的广告类型集合
            HXLgtAdManager.getInstance()
                    .addAdTypeToFilterAdTypesMapAndSaveToLocal(type);
            content.refreshPostList();
        }

        // 广告点击统计
        AdStatistics.report(adConfig.getAdId(), type, 0);
    }
}
