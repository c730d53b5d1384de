/*
 * Loads the data for the new-stock apply screen and sends apply confirmations. request issues two
 * requests through helper callbacks and shows a loading dialog if pendingRequests is at least 1
 * afterwards. parseCounts reads two per-market limits from a text, and parseTable rebuilds the
 * items from a table. Once the table is handled, the items receive applied numbers from
 * OneKeyApplyCache, are capped by the limits and are pushed to the WeituoStockApply view.
 * submitItems checks the amounts, builds a request body and passes it to a page-list callback.
 * release drops the ids, dialog, items, handler and screen.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.android.weituo.apply.WeituoStockApply;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

/**
 * 
 * 新股申购数据请求处理.
 *
 */
public class StockApplyDataProcessor implements RequestListener2 {

    private LoadingDialog dialog;

    /**
     * Set as soon as parseCounts runs, even when the text held no usable numbers.
     */
    boolean dataLoaded = false;

    /**
     * Set once a table result has been handled; updateView does nothing before that.
     */
    boolean requestDone = false;

    /**
     * Limit applied to Shanghai items; it stays -1 until it is parsed.
     */
    private int firstCount = -1;

    /**
     * Limit applied to Shenzhen items; it stays -1 until it is parsed.
     */
    private int secondCount = -1;

    /**
     * Reset to -1 before each request. The progress dialog is shown only when the value is at
     * least 1 after the requests go out, and cancelWaiting hides it only at 0 or below.
     */
    int pendingRequests = -1;

    private ArrayList items = new ArrayList();

    private PageListCallback pageListCallback = new PageListCallback(this);

    Handler handler = new RequestResultHandler(this, Looper.getMainLooper());

    private EmptyDataReceiver bufferedCallback = new BufferedRequestCallback(this);

    private EmptyDataReceiver tableDataCallback = new TableDataCallback(this);

    /**
     * Column ids copied into item fields in this order: code, name, price, limit text, remark,
     * market.
     */
    private static final int[] columnIds = new int[] {
        2102, 2103, 2127, 2221, 2900, 2108
    };

    WeituoStockApply apply;

    private Context context;

    public StockApplyDataProcessor(WeituoStockApply apply, Context context) {
        this.apply = apply;
        this.context = context;
    }

    public void request() {
        MiddlewareProxy.clearRequestPageList();

        if (handler != null) {
            // Drops any queued message 8 left from an earlier load before the new requests go out.
            handler.removeMessages(8);
        }

        pendingRequests = -1;
        bufferedCallback.request();
        tableDataCallback.request();
        MiddlewareProxy.requestFlush(true);

        if (pendingRequests >= 1) {
            showProgress();
        }
    }

    @Override
    public void receive(ResponseData response) {
    }

    public boolean isDataReady() {
        return dataLoaded && requestDone;
    }

    public void submitItems(ArrayList items) {
        if (!validateAmounts(items)) {
            return;
        }

        String text = buildConfirmText(items);

        // A null or empty text means the list was empty, and the alert has already been shown.
        if (!TextUtils.isEmpty(text)) {
            pageListCallback.setPageList(items);
            pageListCallback.onResult(text);
        }
    }

    public ArrayList getItems() {
        return items;
    }

    public void release() {
        dataLoaded = false;
        requestDone = false;

        InstanceIdManager.releaseInstanceId(bufferedCallback);
        InstanceIdManager.releaseInstanceId(tableDataCallback);
        InstanceIdManager.releaseInstanceId(pageListCallback);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (items != null) {
            items.clear();
        }

        if (handler != null) {
            handler = null;
        }

        apply = null;
    }

    public void refreshApplyStatus() {
        OneKeyApplyCache.getInstance().fillAppliedNumbers(items);

        applyCounts();
        updateView();
    }

    void parseCounts(String text) {

        dataLoaded = true;
        if (text != null && !"".equals(text)) {

            ArrayList nums = new ArrayList();
            Matcher matcher = StockUtils.NUMBER_PATTERN.matcher(text);
            // Every number in the text is collected, but only exactly two matches are used.
            // Example: a text containing 10000 and 8000 sets firstCount to 10000 and secondCount
            // to 8000. Any other count keeps the previous limits.
            while (matcher.find()) {
                String temp = matcher.group();
                nums.add(temp);
            }
            if (nums.size() == 2) {
                try {
                    if (HexinUtils.isDigital((String) nums.get(0))) {
                        firstCount = Integer.parseInt((String) nums.get(0));
                    }
                    if (HexinUtils.isDigital((String) nums.get(1))) {
                        secondCount = Integer.parseInt((String) nums.get(1));
                    }
                } catch (NumberFormatException e) {
                    Logger.error("StockApplyDataProcess", "NumberFormatException:" + e);
                } catch (Exception e) {
                    Logger.error("StockApplyDataProcess", "Exception:" + e);
                }

            }
            applyCounts();
        }
    }

    final String getCountHint() {
        String result = null;

        // Uses the generic hint until both limits are known, then fills them into the second
        // string.
        if (secondCount == -1 || firstCount == -1) {
            result = context.getResources().getString(R.string.apply_hint);
        } else {
            result = String.format(context.getResources().getString(R.string.apply_hint2), firstCount, secondCount);
        }

        return result;
    }

    void showResponseError(DialogMessage msg) {
        if (msg != null) {
            String title = msg.getTitle();
            String content = msg.getMessage();
            int id = msg.getCode();
            if (!TextUtils.isEmpty(content)) {
                if (TextUtils.isEmpty(title)) {
                    title = context.getResources().getString(R.string.dialog_default_title);
                }
                if (apply != null) {
                    apply.showAlertDialog(title, content, id);
                }
            }
        }
    }

    final void showLoadError() {
        // Setting pending to zero lets a later cancelWaiting hide the progress as well.
        pendingRequests = 0;
        hideProgress();
        String title = context.getResources().getString(R.string.dialog_default_title);
        String message = context.getResources().getString(R.string.error_read_data_msg);
        apply.showAlertDialog(title, message, -1);
    }

    final void cancelWaiting() {
        // Progress is hidden only when no requests remain and the handler still exists, so after
        // release this does nothing.
        if (pendingRequests <= 0) {
            if (handler != null) {
                handler.removeMessages(8);
                hideProgress();
            }
        }
    }

    final void updateView() {

        if (!requestDone) {
            return;
        }

        if (apply != null) {
            // Limits are applied only when both counts are parsed; otherwise the items reach the
            // view unchanged.
            if (dataLoaded && firstCount != -1 && secondCount != -1) {
                Iterator<StockApplyItem> iterator = items.iterator();

                while (iterator.hasNext()) {
                    StockApplyItem item = iterator.next();

                    if (StockUtils.isShanghai(item.market)) {
                        item.applyLimit(firstCount);
                    } else if (StockUtils.isShenzhen(item.market)) {
                        item.applyLimit(secondCount);
                    }
                }
            }

            apply.updateApplyStockView(items);
        }

    }

    void parseTable(StuffTableStruct pageData) {
        requestDone = true;

        items.clear();

        if (pageData != null) {
            int rowCount = pageData.getRowCount();

            int colCount = columnIds.length;
            if (rowCount > 0) {
                String[][] values = new String[rowCount][colCount];
                // Filled column by column: each id's string array fills that column down the rows.
                // A missing array leaves its column null, and rows past the array's length stay
                // null.
                for (int index = 0; index < colCount; ++index) {
                    String[] columnData = pageData.getStringArray(columnIds[index]);
                    if (columnData != null) {
                        for (int j = 0; j < rowCount && j < columnData.length; ++j) {
                            values[j][index] = columnData[j];
                        }
                    }
                }
                buildItems(values);
            }
        }

        refreshApplyStatus();
    }

    private void buildItems(String[][] values) {
        if (values != null) {

            StockApplyItem item;
            String[] line;
            for (int i = 0, size = values.length; i < size; ++i) {
                line = values[i];
                // Always true, because each row is allocated with columnIds.length entries.
                if (line.length == columnIds.length) {
                    item = new StockApplyItem();
                    item.stockCode = line[0];
                    item.stockName = line[1];
                    item.price = line[2];
                    item.limitText = line[3];
                    item.remark = line[4];
                    item.market = line[5];

                    items.add(item);
                }
            }
        }
    }

    private void applyCounts() {
        // Unlike updateView, this runs even while a limit is still -1. For example, limitText
        // "5000" with firstCount -1 gives maxLimit -1.
        if (items != null && !items.isEmpty() && dataLoaded) {
            StockApplyItem item;
            Iterator it = items.iterator();

            while (it.hasNext()) {
                item = (StockApplyItem) it.next();

                if (StockUtils.isShanghai(item.market)) {
                    item.applyLimit(firstCount);
                } else if (StockUtils.isShenzhen(item.market)) {
                    item.applyLimit(secondCount);
                }
            }
        }
    }

    private String buildConfirmText(ArrayList list) {

        String text = null;
        if (list == null || list.isEmpty()) {
            if (apply != null) {
                apply.showAlertDialog(context.getString(R.string.dialog_default_title), "必须选择一个新股才能申购", -1);
            }
        } else {
            StringBuffer sb = new StringBuffer();
            StockApplyItem item;
            sb.append("ctrlcount=1\nctrlid_0=2091\nctrlvalue_0=");

            int size = list.size();

            for (int i = 0; i < size; i++) {
                item = (StockApplyItem) list.get(i);

                // Each item adds code|number. Example: A with 500 and B with 1000 give
                // ctrlvalue_0=A|500||B|1000 once the trailing || is cut.
                sb.append(item.getKey()).append("||");
            }
            // The fixed prefix makes the length always greater than 2, so the trailing separator
            // is always cut.
            if (sb.length() > 2) {
                text = sb.substring(0, sb.length() - 2);
            } else {
                text = sb.toString();
            }
        }

        return text;
    }

    final void showConfirmDialog(DialogMessage msg, ArrayList itemsToBeConfirmed) {

        if (msg == null) {
            return;
        }

        if (apply == null) {
            return;
        }

        int id = msg.getCode();
        String title = msg.getTitle();
        String body = msg.getMessage();

        if (!TextUtils.isEmpty(body)) {
            if (TextUtils.isEmpty(title)) {
                title = context.getResources().getString(R.string.dialog_default_title);
            }

            // Code 3016 sends its ||-separated lines to the one-key confirm dialog together with
            // the items; any other code shows a plain alert.
            if (id == 3016) {
                String[] lines = body.split("\\|\\|");

                apply.showOneKeyApplyConfirmDialog(lines, itemsToBeConfirmed);
            } else {
                apply.showAlertDialog(title, body, id);
            }
        }
    }

    void showResultAlert(DialogMessage msg) {
        if (msg == null) {
            return;
        }

        int id = msg.getCode();
        String body = msg.getMessage();
        String title = msg.getTitle();

        if (apply != null) {
            apply.showAlertDialog(title, body, id);
        }
    }

    private boolean validateAmounts(ArrayList list) {
        StockApplyItem item;
        int size = list.size();

        for (int i = 0; i < size; i++) {
            item = (StockApplyItem) list.get(i);

            // Stops at the first item with no positive amount and names that stock in the alert.
            if (item.number <= 0 && apply != null) {
                apply.showAlertDialog(null, String.format("请输入%s申购数量!", item.stockName), -1);
                return false;
            }
        }

        return true;
    }

    final void showProgress() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            dialog.show();
        }
    }

    final void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
