package unnamed;

import android.app.Activity;

import com.evtanix.plat.android.meigukaihu.MeiguKaihuActivity;

/**
 * Continues a submitted US application in a new opening screen (entry type 1).
 */
public class PageJumper {

    public static void jump(Activity activity, KaihuInfo info) {
        MeiguKaihuActivity.launch(activity, 1, info);
    }
}
