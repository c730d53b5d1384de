/*
 * Shows a grouped list of code and name rows fetched from the middleware. request sends a query
 * tagged with an instance id. receive packs a table reply into a three-column string grid plus an
 * int array and sends them to a handler bound to the main looper; dialog replies are posted as a
 * runnable instead. buildItems parses the grid into items, sorts them by row index into eight
 * ranges, and rebuildLayout redraws the container group by group. The single dialog field is
 * shared by showTipsDialog, onBackground and the static getDialog accessor.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.CapitalQueryHandler;
import unnamed.CapitalQueryItem;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DismissClickListener7;
import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.ReconnectOrTipsRunnable;
import unnamed.RequestClickListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.DialogMessage;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class RZRQCapitalSynthesizeQuery extends LinearLayout implements PageLifecycle, ComponentContainer, RequestListener2 {

    /**
     * Eight groups filled by buildItems, each holding the items whose rowIndex falls in one range;
     * rebuildLayout draws them in this order.
     */
    private ArrayList firstGroup = new ArrayList();
    private ArrayList secondGroup = new ArrayList();
    private ArrayList thirdGroup = new ArrayList();
    private ArrayList fourthGroup = new ArrayList();
    private ArrayList fifthGroup = new ArrayList();
    private ArrayList sixthGroup = new ArrayList();
    private ArrayList seventhGroup = new ArrayList();
    private ArrayList eighthGroup = new ArrayList();

    /**
     * Every parsed row, before grouping; rows with an index below 3601, or 3720 and above, stay
     * only here and are never drawn.
     */
    private ArrayList allItems  = new ArrayList();
    private LinearLayout container;
    /**
     * Created from the view's context when the instance is built, and reused for every row that
     * addGroupViews inflates.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    /**
     * The tips dialog; null when none has been shown yet or after onBackground dismissed it.
     */
    private Dialog dialog = null;

    /**
     * Bound to the main looper, so messages sent from receive are handled on the UI thread
     * whatever thread receive runs on.
     */
    private Handler handler = new CapitalQueryHandler(this, Looper.getMainLooper());

    /**
     * Column ids read in receive: position i here becomes column i of every row, and the column
     * with id 0x63 also supplies the int array passed on as colors.
     */
    private static final int[] columnKeys = { 0x61, 0x62, 0x63 };

    /**
     * The two static accessors let helper types outside this class reach the private dialog and
     * the private buildItems.
     */
    public static Dialog getDialog(RZRQCapitalSynthesizeQuery query) {
        return query.dialog;
    }

    public static void buildItems(RZRQCapitalSynthesizeQuery query, String[][] data, int[] colors) {
        query.buildItems(data, colors);
    }

    public RZRQCapitalSynthesizeQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQCapitalSynthesizeQuery(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list container must exist in the inflated layout, because rebuildLayout and
        // addGroupViews write into it without a null check.
        container = (LinearLayout) findViewById(R.id.capital_list_container);

    }

    /**
     * Empties the flat list and every group, so a new reply replaces the previous rows instead of
     * adding to them.
     */
    private void clearLists(){
        allItems.clear();
        firstGroup.clear();
        secondGroup.clear();
        thirdGroup.clear();
        fourthGroup.clear();
        fifthGroup.clear();
        sixthGroup.clear();
        seventhGroup.clear();
        eighthGroup.clear();
    }


    /**
     * A null or empty grid returns before clearLists runs, so the rows already on screen stay as
     * they are.
     */
    private void buildItems(String[][] data, int[] colors) {
        if(data == null || data.length <= 0){
            return;
        }
        int len = data.length;
        clearLists();
        for(int i = 0 ; i< len ; i++ ){
            CapitalQueryItem item = new CapitalQueryItem(this);
            // Rows with fewer than three cells are skipped. A row is kept only when its first cell
            // is numeric; that number becomes rowIndex and the next two cells become the code and
            // the name.
            if(data[i].length < 3){
                continue;
            }
            if(HexinUtils.isDigital(data[i][0])){
                item.rowIndex = Integer.valueOf(data[i][0]).intValue();
                item.stockCode = data[i][1];
                item.stockName = data[i][2];
                // colors may be null or shorter than data; rows without a matching entry keep the
                // item's default amount.
                if(colors != null && i < colors.length){
                    item.amount = colors[i];
                }
                allItems.add(item);
            }
        }

        // Groups are 15 indices wide starting at 3601. Index 3620 lands in secondGroup (3616 <=
        // 3620 < 3631), 3600 is skipped, and the last group runs from 3706 to 3719, so 3720 and
        // above are dropped.
        for(Object o : allItems){
            CapitalQueryItem item = (CapitalQueryItem) o;
            if(item.rowIndex < 3601){
                continue;
            }else if(item.rowIndex < 3616){
                firstGroup.add(item);
            }else if(item.rowIndex < 3631){
                secondGroup.add(item);
            }else if(item.rowIndex < 3646){
                thirdGroup.add(item);
            }else if(item.rowIndex < 3661){
                fourthGroup.add(item);
            }else if(item.rowIndex < 3676){
                fifthGroup.add(item);
            }else if(item.rowIndex < 3691){
                sixthGroup.add(item);
            }else if(item.rowIndex < 3706){
                seventhGroup.add(item);
            }else if(item.rowIndex < 3720){
            	eighthGroup.add(item);
            }
        }
        rebuildLayout();
    }

    /*
    * 根据数据重构布局
	*/
    private void rebuildLayout(){
        // Old rows are removed first; each non-empty group is then appended in group order, and
        // empty groups add nothing.
        container.removeAllViews();
        if(firstGroup != null && firstGroup.size() > 0){
            addGroupViews(firstGroup);
        }
        if(secondGroup != null && secondGroup.size() > 0){
            addGroupViews(secondGroup);
        }
        if(thirdGroup != null && thirdGroup.size() > 0){
            addGroupViews(thirdGroup);
        }
        if(fourthGroup != null && fourthGroup.size() > 0){
            addGroupViews(fourthGroup);
        }
        if(fifthGroup != null && fifthGroup.size() > 0){
            addGroupViews(fifthGroup);
        }
        if(sixthGroup != null && sixthGroup.size() > 0){
            addGroupViews(sixthGroup);
        }
        if(seventhGroup != null && seventhGroup.size() > 0){
            addGroupViews(seventhGroup);
        }
        if(eighthGroup != null && eighthGroup.size() > 0){
            addGroupViews(eighthGroup);
        }
    }

	/*
	 * 为分组中的每一项添加一行视图
	 */
    private void addGroupViews(ArrayList group){
        if(group != null){
            int size = group.size();
            for(int i = 0 ; i < size ; i++){
                CapitalQueryItem item = (CapitalQueryItem) group.get(i);
                // Inflated without a parent, so the layout params built below decide the row's
                // size when it is added to the container.
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.rzrq_synthesize_query_item, null);
                layout.findViewById(R.id.capital_list_container).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_column_bg));
                TextView codeText = (TextView) layout.findViewById(R.id.item_code);
                codeText.setText(item.stockCode);
                codeText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                TextView nameText = (TextView) layout.findViewById(R.id.item_name); 
                nameText.setText(item.stockName);
                
                // The name colour is derived from the item's amount by HexinUtils, while the code
                // always uses the theme's dark text colour.
                nameText.setTextColor(HexinUtils.getTransformedColor(item.amount,getContext()));
                TextView newDivider = (TextView) layout.findViewById(R.id.temp_new_divider);
                newDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.title_separator_line_color));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_40));
                // The first row of each group is 42dp high instead of 40dp and shows the separator
                // line with 2dp of top padding, which marks the start of a new group.
                if(i == 0){
                    lp.height = getResources().getDimensionPixelSize(R.dimen.dp_42);
                    TextView divider = (TextView) layout.findViewById(R.id.divider);
                    divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.title_separator_line_color));
                    divider.setVisibility(View.VISIBLE);
                    divider.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_2), 0, 0);
                }
                container.addView(layout,lp);
            }
        }
    }


    public int OnNotifyProcess(String s) {
        return 0;
    }
    @Override
    public void onRemove() {
        // Gives back the id taken in getRequestId when the page is removed.
        InstanceIdManager.releaseInstanceId(this);
    }
    @Override
    public void onBackground() {
        // Dismissing the dialog and setting it to null makes the next showTipsDialog build a fresh
        // dialog.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog= null;
        }
    }
    @Override
    public void onForeground() {
        // The theme background is applied again on every return to the foreground, so a theme
        // change made meanwhile shows up.
        applyThemeBackground();
    }
    private void applyThemeBackground(){
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_inside_bg));
    }
    
    @Override
    public void onPageFinishInflate() {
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
    public void parseRuntimeParam(ActionItem arg0) {
    }
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        View v = ViewFactory.createTitleBarButton(getContext(), R.drawable.titlebar_refreshbtn_icon);
        // Refresh button on the right of the title bar; its click handling lives in
        // RequestClickListener.
        v.setOnClickListener(new RequestClickListener(this));
        ts.setRightView(v);
        return ts;
    }
    @Override
    public boolean getBottomVisiable() {
        return true;
    }


    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    public void showTipsDialog(String title, String content) {
        // A new dialog is built only when none is showing, so tips that arrive while one is open
        // are dropped. If the factory returns null, nothing is shown.
        if(dialog == null || !dialog.isShowing()){
            dialog = DialogFactory.createSingleButtonDialog(
                    getContext(), title, content, getResources().getString(R.string.button_ok));
            if (dialog != null) {
                View btn_ok = dialog.findViewById(R.id.dialog_ok_button);
                btn_ok.setOnClickListener(new DismissClickListener7(this));
                dialog.show();
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void request() {
        // Each call takes an id from getRequestId; the reply comes back through receive.
        MiddlewareProxy.request(2834, 1974, getRequestId(), "");
    }

    /**
     * When the id queue is full, the exception is printed and -1 is sent as the id.
     */
    private int getRequestId() {
        int requestId = -1;
        try {
            requestId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }


    @Override
    public void receive(ResponseData responseData) {
        if (responseData instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) responseData;

            // The grid is rowCount by three. A column array shorter than rowCount leaves the rest
            // of that column null, and a missing column leaves the whole column null.
            int rowCount = data.getRowCount();
            int colCount = RZRQCapitalSynthesizeQuery.columnKeys.length; 
            String[][] stringData = new String[rowCount][colCount];
            int[] colors = new int[rowCount];
            for (int i = 0; i < colCount; i++) {
                int columnKey = RZRQCapitalSynthesizeQuery.columnKeys[i];
                String[] columnData = data.getStringArray(columnKey);
                if(columnData != null){
                    for(int j = 0; j < rowCount && j < columnData.length; j++){
                        stringData[j][i] = columnData[j];
                    }
                }
                // colors starts as zeros but is replaced by the int array of the 0x63 column,
                // which may be null; buildItems accepts a null colors.
                if(columnKey == 0x63){
                    colors = data.getIntArray(columnKey);
                }
            }
            // what=1, the string grid in obj and colors under "dataColor" go to the main-looper
            // handler, so no view is touched here.
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putIntArray("dataColor", colors);
            msg.setData(bundle);
            msg.obj = stringData;
            handler.sendMessage(msg);
        }else if(responseData instanceof DialogMessage){
            DialogMessage dm = (DialogMessage) responseData;
            String title = dm.getTitle();
            String content = dm.getContent();
            int actionId = dm.getId();
            // The dialog reply's id, content and title go to ReconnectOrTipsRunnable, which is
            // posted to run on this view's UI thread.
            post(new ReconnectOrTipsRunnable(
                    this, actionId, content, title));
        }
    }
}
