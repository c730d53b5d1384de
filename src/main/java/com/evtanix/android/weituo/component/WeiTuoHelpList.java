/*
 * Shows a help list whose entries are parsed from the app asset wt_help.xml. Each time the page
 * comes to the foreground, loadHelpItems rebuilds helpItems from the asset, and a new
 * HelpListAdapter and HelpListItemClickListener are attached to the ListView before it is themed.
 * Both helpers receive this view, and the static accessors expose helpItems and selectedIndex to
 * outside code.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.PageLifecycle;
import unnamed.HelpListItemClickListener;
import unnamed.HelpListAdapter;
import unnamed.HelpItem;
import unnamed.ActionItem;
import com.evtanix.plat.android.R;

public class WeiTuoHelpList extends LinearLayout implements PageLifecycle {
    private ListView helpListView = null;
    private ArrayList helpItems = null;
    /**
     * Starts at -1; it is only read or changed through the static accessors below.
     */
    private int selectedIndex = -1;

    /**
     * Returns the value it stored.
     */
    public static int setSelectedIndex(WeiTuoHelpList list, int selectedIndex) {
        list.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static ArrayList getHelpItems(WeiTuoHelpList list) {
        return list.helpItems;
    }

    public static int getSelectedIndex(WeiTuoHelpList list) {
        return list.selectedIndex;
    }

    public WeiTuoHelpList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
    }

    private void initViews() {
        // The ListView only exists after inflation, which is why this runs from onFinishInflate.
        this.helpListView = (ListView) this.findViewById(R.id.list_help);
    }

    /**
     * If the asset cannot be opened, the trace is printed and helpItems keeps its previous value.
     * A parse or read error stops the loop but keeps the items collected so far, and the stream is
     * closed in finally.
     */
    private void loadHelpItems() {
        AssetManager am = this.getContext().getAssets();
        InputStream is = null;
        try {
            is = am.open("wt_help.xml");
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (is != null) {
            XmlPullParser parser = Xml.newPullParser();
            String name = null;
            String content = null;
            try {
                parser.setInput(is, "UTF-8");
                int event = parser.getEventType();
                HelpItem item = null;
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            // A fresh list is created at document start, so each load replaces the
                            // earlier items instead of appending to them.
                            helpItems = new ArrayList();
                            break;
                        case XmlPullParser.START_TAG:
                            if (!"help".equals(parser.getName())) {
                                if ("name".equals(parser.getName())) {
                                    name = parser.nextText();
                                } else if ("content".equals(parser.getName())) {
                                    content = parser.nextText();
                                }
                            }
                            // For example, <help><name>A</name><content>B</content></help> builds
                            // HelpItem(A, B) once both texts have been read.
                            if (name != null && content != null) {
                                item = new HelpItem(this, name, content, true);
                            }
                            // falls through
                        case XmlPullParser.END_TAG:
                            // Reached from a closing tag or by fall-through from a start tag. Only
                            // a tag named help with a built item adds it, and then name, content
                            // and item are reset so the next entry starts empty.
                            if ("help".equals(parser.getName()) && item != null) {
                                helpItems.add(item);
                                name = null;
                                content = null;
                                item = null;
                            }
                            break;
                    }
                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Reloads on every foreground, then builds a new adapter and listener; with no parsed list
        // the ListView is left untouched. The divider is drawn 1 pixel high in the theme line
        // color.
        this.loadHelpItems();
        if (helpItems != null && helpItems != null) {
            HelpListAdapter adapter = new HelpListAdapter(this);
            helpListView.setAdapter(adapter);
            helpListView.setOnItemClickListener(new HelpListItemClickListener(this, adapter));
            helpListView.setBackgroundColor(ThemeManager.getColor(this.getContext(),
                    R.color.white_bg_color));
            helpListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(),
                    R.color.global_line)));
            helpListView.setDividerHeight(1);
        }
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {

    }

}
