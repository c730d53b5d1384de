/*
 * Reads the help entries from kaihu_help.xml into helpItems, one HelpItem3 per entry built from
 * its first two strings, and shows them in a list. The adapter and the item click listener both
 * take this fragment and use the static accessors to read the items and to read or change the
 * selected position.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.HelpEntries;
import unnamed.HelpItem3;
import unnamed.HelpItemClickListener;
import unnamed.HelpListAdapter3;

/**
 * Questions and answers about opening an account (asset kaihu_help.xml); a tapped answer shows in
 * full.
 */
public class HelpFragment extends MeiguKaihuBaseFragment {
    /**
     * Owned by the fragment and refilled by each buildViews call.
     */
    private final ArrayList<HelpItem3> helpItems = new ArrayList<HelpItem3>();
    /**
     * -1 means no entry is selected.
     */
    private int selectedPosition = -1;

    public static ArrayList<HelpItem3> getHelpItems(HelpFragment fragment) {
        return fragment.helpItems;
    }

    public static int getSelectedPosition(HelpFragment fragment) {
        return fragment.selectedPosition;
    }

    public static void setSelectedPosition(HelpFragment fragment, int position) {
        fragment.selectedPosition = position;
    }

    @Override
    protected void buildViews(LinearLayout content) {
        // Cleared first so that rebuilding the view does not add each entry a second time.
        helpItems.clear();
        for (String[] entry : HelpEntries.read(activity, "kaihu_help.xml")) {
            helpItems.add(new HelpItem3(this, entry[0], entry[1], true));
        }
        ListView listView = new ListView(activity);
        HelpListAdapter3 adapter = new HelpListAdapter3(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HelpItemClickListener(this, adapter));
        // The list is given the full screen height in pixels rather than wrap-content height.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
    }
}
