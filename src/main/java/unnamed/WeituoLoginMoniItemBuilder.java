/*
 * Runnable that builds one themed row for a config entry and appends it to the given layout. The
 * row's title, subtitle, divider and root view also go into four lists held by the component, so
 * the lists stay in step with the rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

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
        // Each list is created only while it is still null, so lists that already exist keep the
        // earlier rows.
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
        View view = LayoutInflater.from(this.moni.getContext()).inflate(R.layout.moni_login_item, null);
        view.setBackgroundResource(ThemeManager.getDrawableRes(this.moni.getContext(), R.drawable.list_row_bg));
        TextView title = (TextView) view.findViewById(R.id.moni_item_title);
        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        ImageView hot = (ImageView) view.findViewById(R.id.moni_item_hot_icon);
        View line = view.findViewById(R.id.dialog_title_line);
        line.setBackgroundColor(ThemeManager.getColor(this.moni.getContext(), R.color.divider_color));
        title.setTextColor(ThemeManager.getColor(this.moni.getContext(), R.color.primary_text_color));
        subtitle.setTextColor(ThemeManager.getColor(this.moni.getContext(), R.color.rise_red_color));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.moni.getResources().getDimensionPixelSize(R.dimen.moni_item_height)));
        String titleStr = this.entry.title;
        // An entry whose title is null, empty or "null" produces no row. The inflated view is
        // dropped, and nothing is added to the layout or the lists.
        if (!(titleStr == null || "".equals(titleStr) || "null".equals(titleStr))) {
            title.setText(titleStr);
            String subtitleStr = this.entry.subtitle;
            // The subtitle is checked against the same three empty forms. If it fails, the text
            // view stays empty, but the row still appears.
            if (!(subtitleStr == null || "".equals(subtitleStr) || "null".equals(subtitleStr))) {
                subtitle.setText(subtitleStr);
            }
            String isHot = this.entry.hot;
            // Only "1" shows the hot icon; any other value leaves the layout's default visibility.
            if (isHot != null && "1".equals(isHot)) {
                hot.setVisibility(View.VISIBLE);
            }
            // jumpUrl and needTitleBar become the listener's account and type. A row without a
            // usable URL gets no click listener.
            String accountCode = this.entry.jumpUrl;
            String accountType = this.entry.needTitleBar;
            if (!(accountCode == null || "".equals(accountCode) || "null".equals(accountCode))) {
                view.setOnClickListener(new WeituoLoginMoniItemListener(this, accountType, accountCode, titleStr));
            }
            // Each of the four lists gains one element per row, in the same order, so index i in
            // every list refers to the same row.
            this.layout.addView(view);
            WeituoLoginMoni.getItemTitles(this.moni).add(title);
            WeituoLoginMoni.getItemSubtitles(this.moni).add(subtitle);
            WeituoLoginMoni.getItemLines(this.moni).add(line);
            WeituoLoginMoni.getItemViews(this.moni).add(view);
        }
    }
}
