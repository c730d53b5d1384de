/*
 * Runnable that refreshes the ParamSetting list's adapter and, when the pending selection is not
 * -1, moves the list view to that position; -1 means no selection is pending.
 */
package unnamed;

import com.evtanix.android.component.ParamSetting;

public class ParamSettingRefresher implements Runnable {
    final ParamSetting paramSetting;

    public ParamSettingRefresher(ParamSetting paramSetting) {
        this.paramSetting = paramSetting;
    }

    @Override
    public void run() {
        ParamSetting.getAdapter(this.paramSetting).notifyDataSetChanged();
        if (ParamSetting.getPendingSelection(this.paramSetting) != -1) {
            ParamSetting.getListView(this.paramSetting).setSelection(ParamSetting.getPendingSelection(this.paramSetting));
        }
    }
}
