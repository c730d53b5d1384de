/*
 * Builds a list of help entries read from kaihu_help.xml and lets each row open or close its
 * answer. buildViews fills three parallel arrays (titles, answers and open flags), and the adapter
 * reads them through the static getters; a click flips the row's flag and asks the adapter to
 * redraw.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

import java.util.ArrayList;

import unnamed.DriveWealthHelpAdapter;
import unnamed.HelpEntries;

/**
 * Questions about the US brokerage account; a tap opens or closes the answer.
 */
public class DriveWealthHelpFragment extends MeiguKaihuBaseFragment implements AdapterView.OnItemClickListener {
    private String[] titles;
    private String[] contents;
    /**
     * One flag per entry, all false after buildViews, so every answer starts closed.
     */
    private boolean[] expandedStates;
    private DriveWealthHelpAdapter adapter;

    public static String[] getTitles(DriveWealthHelpFragment fragment) {
        return fragment.titles;
    }

    public static String[] getContents(DriveWealthHelpFragment fragment) {
        return fragment.contents;
    }

    public static boolean[] getExpandedStates(DriveWealthHelpFragment fragment) {
        return fragment.expandedStates;
    }

    public static int getTextColor(DriveWealthHelpFragment fragment) {
        return ThemeManager.getColor(fragment.activity, R.color.text_dark_color);
    }

    @Override
    protected void buildViews(LinearLayout content) {
        // Each entry is a pair: index 0 becomes the title and index 1 the answer.
        ArrayList<String[]> entries = HelpEntries.read(activity, "kaihu_help.xml");
        titles = new String[entries.size()];
        contents = new String[entries.size()];
        expandedStates = new boolean[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            titles[i] = entries.get(i)[0];
            contents[i] = entries.get(i)[1];
        }
        ListView listView = new ListView(activity);
        adapter = new DriveWealthHelpAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The list gets the full screen height in pixels as its fixed height.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the arrays directly; tapping row 2 twice leaves
        // expandedStates[2] false again.
        expandedStates[position] = !expandedStates[position];
        adapter.notifyDataSetChanged();
    }
}
