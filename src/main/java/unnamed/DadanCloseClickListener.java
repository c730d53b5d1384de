/*
 * Hides the Dadanjingliang view and stores false under its show preference key, so the hidden
 * choice is saved outside this view.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.Dadanjingliang;

/**
 * 关闭监听
 */
public class DadanCloseClickListener implements View.OnClickListener {
    private final Dadanjingliang dadan;

    public DadanCloseClickListener(Dadanjingliang dadan) {
        this.dadan = dadan;
    }

    public void onClick(View v) {
        dadan.setVisibility(View.GONE);

        PreferenceUtil.putBoolean(dadan.getContext(), //
            "_sp_show_dadanjingliang", "sp_key_show_dadanjingliang", false);
    }
}
