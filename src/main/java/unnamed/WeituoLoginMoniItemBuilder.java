package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;

/**
 * Inflates one row for a config entry and adds it to layout.
 */
public class WeituoLoginMoniItemBuilder implements Runnable {
    final ConfigEntity entry;
    final LinearLayout layout;
    final WeituoLoginMoni moni;

    public WeituoLoginMoniItemBuilder(WeituoLoginMoni moni, ConfigEntity entry, LinearLayout layout) {
        this.moni = moni;
        this.entry = entry;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The four lists are created lazily and are then always appended together. Index i refers
        // to the same row in each.
        if (WeituoLoginMoni.getItemViews(this.moni) == null) {
            WeituoLoginMoni.setItemViews(this.moni, new ArrayList<>());
        }
        if (WeituoLoginMoni.getItemLines(this.moni) == null) {
            WeituoLoginMoni.setItemLines(this.moni, new ArrayList<>());
        }
        if (WeituoLoginMoni.getItemTitles(this.moni) == null) {
            WeituoLoginMoni.setItemTitles(this.moni, new ArrayList<>());
        }
        if (WeituoLoginMoni.getItemSubtitles(this.moni) == null) {
            WeituoLoginMoni.setItemSubtitles(this.moni, new ArrayList<>());
        }
        // Inflating with no parent drops the root's layout params, which is why they are set
        // explicitly below.
        View view = LayoutInflater.from(this.moni.getContext()).inflate(2130903810, null);
        view.setBackgroundResource(ThemeManager.getDrawableRes(this.moni.getContext(), 2130839011));
        TextView title = (TextView) view.findViewById(2131168027);
        TextView subtitle = (TextView) view.findViewById(2131168029);
        ImageView hot = (ImageView) view.findViewById(2131168028);
        View line = view.findViewById(2131165723);
        line.setBackgroundColor(ThemeManager.getColor(this.moni.getContext(), 2131230843));
        title.setTextColor(ThemeManager.getColor(this.moni.getContext(), 2131230849));
        subtitle.setTextColor(ThemeManager.getColor(this.moni.getContext(), 2131230861));
        // Rows are full width (-1 is MATCH_PARENT), with a fixed height from a dimension resource.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, this.moni.getResources().getDimensionPixelSize(2131362592)));
        String titleStr = this.entry.title;
        // A null, empty or literal "null" title skips the row. The inflated view is then never
        // added or tracked.
        if (!(titleStr == null || "".equals(titleStr) || "null".equals(titleStr))) {
            title.setText(titleStr);
            String subtitleStr = this.entry.subtitle;
            // A subtitle with the same blank values leaves the view's own text in place.
            if (!(subtitleStr == null || "".equals(subtitleStr) || "null".equals(subtitleStr))) {
                subtitle.setText(subtitleStr);
            }
            String isHot = this.entry.hot;
            // The hot marker is shown only for exactly "1".
            if (isHot != null && "1".equals(isHot)) {
                hot.setVisibility(0);
            }
            String accountCode = this.entry.jumpUrl;
            String accountType = this.entry.needTitleBar;
            // Without a usable jump URL the row is added but does nothing when clicked.
            if (!(accountCode == null || "".equals(accountCode) || "null".equals(accountCode))) {
                // needTitleBar is passed as the type that picks the open mode.
                view.setOnClickListener(new WeituoLoginMoniItemListener(this, accountType, accountCode, titleStr));
            }
            this.layout.addView(view);
            WeituoLoginMoni.getItemTitles(this.moni).add(title);
            WeituoLoginMoni.getItemSubtitles(this.moni).add(subtitle);
            WeituoLoginMoni.getItemLines(this.moni).add(line);
            WeituoLoginMoni.getItemViews(this.moni).add(view);
        }
    }
}
