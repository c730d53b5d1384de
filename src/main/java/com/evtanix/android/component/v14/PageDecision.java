/*
 * Shows a list of decision entries that a background DecisionLoadTask loads after inflation, and
 * turns a tapped entry into a middleware action. Parsing turns the server's JSON into DecisionItem
 * objects in one flat list and records in groupNames where each group starts. saveToFile writes
 * the raw JSON into the app cache directory, and isToday checks whether a time falls on the
 * current date. The static accessors expose the fields and these private helpers to the load task,
 * the handler and the adapter, all of which receive this page. Click handling reads the items list
 * that setItems replaces.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PageDecisionHandler;
import unnamed.PageDecisionAdapter;
import unnamed.DecisionItem;
import unnamed.DecisionLoadTask;
import unnamed.PageLifecycle;
import unnamed.ChargeStockResolver;
import unnamed.UserInfo2;
import unnamed.TradeRequest;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.TechStockParams;
import unnamed.SortedStockInfo;
import unnamed.ThreadPool;
import unnamed.Logger;
import com.evtanix.plat.android.R;

public class PageDecision extends LinearLayout implements 
AdapterView.OnItemClickListener, PageLifecycle{
    /**
     * Keys of the JSON the parser reads: a top-level data array of groups, each with a name and an
     * items array whose entries carry title, summary, imageurl, url, goto and techid.
     */
    public final static String MODEL_KEY_FATHERNAME = "name";
    public final static String MODEL_KEY_ITEMS = "items";
    public final static String MODEL_KEY_TITLE = "title";
    public final static String MODEL_KEY_SUMMARY = "summary";
    public final static String MODEL_KEY_IMAGEURL = "imageurl";
    public final static String MODEL_KEY_URL = "url";
    public final static String MODEL_KEY_GOTO = "goto";
    public final static String MODEL_KEY_TECHID = "techid";
    public final static String MODEL_KEY_CODE = "code";
    public final static String MODEL_KEY_DATA = "data";
    public static String CACHEDIR = "decision";
    public static String FILE_NAME = "decision_json";
    private static String PAGE_LAST_REQUEST_TIME_KEY = "pagedecision_lastrequesttime";
    private static String LAST_REQUEST_TIME_KEY = "lastrequesttime";
    public static String ASSETS_DECISION_DIR = "decision_default";
    private ArrayList items = null;
    private String cacheDirPath = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private String title = null;
    public final static int REQUEST_TIME_OUT = 10000;
    private ListView listView = null;
    private PageDecisionAdapter adapter = null;
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
    /**
     * Maps the flat list index, as a string, of the first item in each group to that group's name.
     */
    private HashMap groupNames = new HashMap();
    private Handler handler = new PageDecisionHandler(this);
    private HashMap itemMap = new HashMap();

    public static PageDecisionAdapter getAdapter(PageDecision pageDecision) {
        return pageDecision.adapter;
    }

    public static String getPageLastRequestTimeKey() {
        return PAGE_LAST_REQUEST_TIME_KEY;
    }

    public static ArrayList setItems(PageDecision pageDecision, ArrayList items) {
        pageDecision.items = items;
        return items;
    }

    public static void saveToFile(PageDecision pageDecision, String json) {
        pageDecision.saveToFile(json);
    }

    public static boolean isToday(PageDecision pageDecision, long time) {
        return pageDecision.isToday(time);
    }

    public static String getLastRequestTimeKey() {
        return LAST_REQUEST_TIME_KEY;
    }

    public static ArrayList parseJson(PageDecision pageDecision, String json) {
        return pageDecision.parseJson(json);
    }

    public static HashMap getItemMap(PageDecision pageDecision) {
        return pageDecision.itemMap;
    }

    public static Handler getHandler(PageDecision pageDecision) {
        return pageDecision.handler;
    }

    public static ArrayList getItems(PageDecision pageDecision) {
        return pageDecision.items;
    }

    public static LayoutInflater getInflater(PageDecision pageDecision) {
        return pageDecision.inflater;
    }

    public static HashMap getGroupNames(PageDecision pageDecision) {
        return pageDecision.groupNames;
    }

    public static Context getPageContext(PageDecision pageDecision) {
        return pageDecision.context;
    }

    public static String getCacheDirPath(PageDecision pageDecision) {
        return pageDecision.cacheDirPath;
    }

    public PageDecision(Context context) {
        super(context);
    }

    public PageDecision(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        initView();
    }

    private void initView() {
        context = getContext();
        inflater = LayoutInflater.from(context);
        // The cache path ends with a separator, and the parsed list starts empty until the load
        // task replaces it.
        cacheDirPath = context.getCacheDir() + File.separator + CACHEDIR + File.separator;
        items = new ArrayList();
        adapter = new PageDecisionAdapter(this);
        listView = (ListView)findViewById(R.id.top_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        title = context.getResources().getString(R.string.page_decision_view);
        // Loading runs off the UI thread on the shared pool; the task is given this page and the
        // page title.
        ThreadPool.getInstance().execute(new DecisionLoadTask(this, title));
    }

    private void saveToFile(String json) {
        File cacheDirFile = new File(cacheDirPath);
        // The directory is created on the first save; if creation fails, the open below throws and
        // the error is only printed.
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        File file = new File(cacheDirPath + File.separator + FILE_NAME);
        FileOutputStream fileOutputStream = null;
        try {
            // Each save replaces the whole file with the UTF-8 bytes of the JSON. I/O errors are
            // printed and swallowed, so callers get no signal of failure.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(json.getBytes("utf-8"));
            fileOutputStream.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ArrayList parseJson(String json) {
        ArrayList arrayList = new ArrayList();
        try {
            if (null == json) {
                // A null string becomes empty, which JSONObject rejects with a JSONException; the
                // catch below then returns the still-empty list rather than null.
                json = "";
            }
            Logger.debug("PageDecision", "parseString##" + json);
            JSONObject jsonObject = new JSONObject(json);
            JSONArray group = jsonObject.getJSONArray(MODEL_KEY_DATA);
            // An empty data array returns null. A parse error instead returns whatever items were
            // added before it.
            if (group.length() > 0) {
                int i = 0;
                // Starting from a sentinel name makes the first group's first item get recorded,
                // unless that group is itself named with the sentinel.
                String groupName = "abc#";
                int itemIndex = 0;
                for (; i < group.length(); i++) {
                    JSONObject groupObject = group.getJSONObject(i);
                    String groupNameTemp = groupObject.getString(MODEL_KEY_FATHERNAME);
                    JSONArray itemsArray = groupObject.getJSONArray(MODEL_KEY_ITEMS);
                    for (int j = 0; j < itemsArray.length(); j++) {
                        DecisionItem decisionItem = new DecisionItem(this);
                        // Each item's code holds its group's name.
                        decisionItem.code = groupNameTemp;
                        // A name is recorded at the index of its first item when it differs from
                        // the previous group's name: groups A with two items and B with one give
                        // {"0":"A","2":"B"}. A group with no items records nothing, and a
                        // following group with the same name is merged under the earlier entry.
                        if (!groupName.equals(groupNameTemp)) {
                            groupNames.put(""+itemIndex, groupNameTemp);
                            if(groupNameTemp==null){
                                groupNameTemp ="abc#";
                            }
                            groupName=  groupNameTemp;
                        }
                        // Counting items across all groups keeps the recorded index equal to the
                        // item's position in the returned list.
                        itemIndex+=1;
                        JSONObject item = itemsArray.getJSONObject(j);
                        // Several keys land in fields with other names: imageurl goes to date, url
                        // to value, goto to unit, and techid to url. onItemClick reads them by
                        // those field names. Any missing key throws and ends parsing.
                        decisionItem.title = item.getString(MODEL_KEY_TITLE);
                        decisionItem.summary = item.getString(MODEL_KEY_SUMMARY);
                        decisionItem.date = item.getString(MODEL_KEY_IMAGEURL);
                        decisionItem.value = item.getString(MODEL_KEY_URL);
                        decisionItem.unit = item.getString(MODEL_KEY_GOTO);
                        decisionItem.url = item.getString(MODEL_KEY_TECHID);
                        arrayList.add(decisionItem);
                    }
                }
            }
            else {
                Logger.debug("PageDecision", "wrong json string ##");
                arrayList = null;
            }
        }
        catch (JSONException e) {
            Logger.debug("PageDecision", "parse error##", e);
        }

        return arrayList;
    }

    private boolean isToday(long time) {
        boolean isToday = false;
        Date date = new Date();
        try {
            String today = dateFormat.format(date);
            // The bounds are parsed in the default time zone and compared exclusively: a time must
            // fall after 00:00:00.000 and before 23:59:59.000 of the current date. A
            // ParseException leaves the result false.
            long todayStart = dateTimeFormat.parse(today + " 00:00:00").getTime();
            long todayEnd = dateTimeFormat.parse(today + " 23:59:59").getTime();
            if (time > todayStart && time < todayEnd) {
                isToday = true;
            }
            else {
                isToday = false;
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return isToday;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String paramStr) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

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
    public void parseRuntimeParam(ActionItem paramActionItem) {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TradeRequest request = null;
        // The clicked row's position is used directly as an index into items.
        DecisionItem mDecisionItem = (DecisionItem)items.get(position);
        // A non-empty unit (the goto value) takes precedence: it is parsed as the frame id to
        // open, and the value URL is ignored.
        if (mDecisionItem.unit != null && !"".equals(mDecisionItem.unit)) {
            int frameId = Integer.parseInt(mDecisionItem.unit);
            request = new ActionRequest2(1, frameId);
            if (mDecisionItem.url != null && !"".equals(mDecisionItem.url)) {
                // The url field holds techid, which is parsed as a page id used to find the
                // looked-at stock; when the lookup returns null, fixed default stock parameters
                // are used instead.
                int pageId = Integer.parseInt(mDecisionItem.url);
                TechStockParams stockInfo = ChargeStockResolver.findLookedStockInfo(pageId);
                if (stockInfo == null) {
                    stockInfo = new TechStockParams("300033", "示例股份", "17", 1);
                }
                FrameActionBase param = null;
                if (stockInfo != null) {
                    // The tech stock info built from those parameters and the page id is attached
                    // as the request's parameter.
                    SortedStockInfo techInfo = HexinUtils.createTechStockInfo(stockInfo, pageId);
                    param = new FrameActionBase(21, techInfo);
                }
                request.setParam(param);
            }
        }
        else if (mDecisionItem.value != null && !"".equals(mDecisionItem.value)) {
            request = new ActionRequest2(1, 2797);
            String url = mDecisionItem.value;
            // Placeholders are replaced only when user info exists. [account] and [userid] also
            // need a non-null value, while [platform] always becomes gphone:
            // "a=[account]&p=[platform]" with account 123 gives "a=123&p=gphone". Without user
            // info the URL is passed unchanged.
            UserInfo2 uInfo = MiddlewareProxy.getUserInfo();
            if (uInfo != null) {
                if (url.contains("[account]") && uInfo.getAccount() != null) {
                    url = url.replace("[account]", uInfo.getAccount());
                }
                if (url.contains("[userid]") && uInfo.getUserId() != null) {
                    url = url.replace("[userid]", uInfo.getUserId());
                }
                if (url.contains("[platform]")) {
                    url = url.replace("[platform]", "gphone");
                }
            }
            // The rewritten url is passed in a copy of the item, so later clicks start from the
            // original value with its placeholders.
            DecisionItem linkItem = new DecisionItem(this);
            linkItem.code = mDecisionItem.code;
            linkItem.title = mDecisionItem.title;
            linkItem.summary = mDecisionItem.summary;
            linkItem.date = mDecisionItem.date;
            linkItem.unit = mDecisionItem.unit;
            linkItem.url = mDecisionItem.url;
            linkItem.value = url;
            request.setParam(new ActionItem(19, linkItem));
        }
        // An item with neither a goto value nor a URL produces no request, and the click does
        // nothing.
        if (null != request) {
            MiddlewareProxy.executorAction(request);
        }
    }

}
