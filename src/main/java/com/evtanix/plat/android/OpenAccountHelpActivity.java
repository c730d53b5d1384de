/*
 * Reads question/answer pairs from an asset into a list of HelpItem2, shows them through an
 * OpenAccountHelpAdapter in a themed list, and toggles which item is selected when a row is
 * tapped. The list is filled in onCreate before the adapter is made, and the static getHelpItems
 * exposes it.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;

import unnamed.FinishClickListener;
import unnamed.HelpEntries;
import unnamed.HelpItem2;
import unnamed.OpenAccountHelpAdapter;

/**
 * Questions and answers about opening an account (asset kaihu_help.xml); a tap opens an answer
 * and closes the one open before.
 */
public class OpenAccountHelpActivity extends Activity implements AdapterView.OnItemClickListener {
    public OpenAccountHelpAdapter helpAdapter;
    /**
     * Filled once in onCreate; the field itself is never reassigned.
     */
    private final ArrayList<HelpItem2> helpItems = new ArrayList<HelpItem2>();

    public static ArrayList<HelpItem2> getHelpItems(OpenAccountHelpActivity activity) {
        return activity.helpItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account_help);
        // Each entry must hold at least two strings; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        for (String[] entry : HelpEntries.read(this, "kaihu_help.xml")) {
            helpItems.add(new HelpItem2(this, entry[0], entry[1]));
        }
        helpAdapter = new OpenAccountHelpAdapter(this);
        ListView listView = (ListView) findViewById(R.id.open_account_help_list);
        listView.setBackgroundColor(ThemeManager.getColor(this, R.color.list_bg));
        listView.setAdapter(helpAdapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.open_account_help_back).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected row closes it, so with 2 selected a tap on 2 gives -1, and a tap on
        // 5 selects 5.
        helpAdapter.setSelectedPosition(helpAdapter.getSelectedPosition() == position ? -1 : position);
    }
}
