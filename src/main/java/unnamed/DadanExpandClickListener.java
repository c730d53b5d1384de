/*
 * Toggles the description between two lines and up to 100 lines, then flips the expanded flag and
 * refreshes the icon.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.Dadanjingliang;

public class DadanExpandClickListener implements View.OnClickListener {
    private final Dadanjingliang dadan;

    public DadanExpandClickListener(Dadanjingliang dadan) {
        this.dadan = dadan;
    }

    @Override
    public void onClick(View v) {
        if (Dadanjingliang.isExpanded(dadan)) {
            Dadanjingliang.getDescView(dadan).setMaxLines(2);
        } else {
            Dadanjingliang.getDescView(dadan).setMaxLines(100);
        }
        // The flag is flipped after the line limit is set, because the branch above reads the old
        // state; updateExpandIcon then sees the new state.
        Dadanjingliang.setExpanded(dadan, !Dadanjingliang.isExpanded(dadan));
        Dadanjingliang.updateExpandIcon(dadan);
    }
}
