/*
 * Request listener that asks the middleware for one stock's quote and checks it against an alarm
 * threshold. request sends the stock code under an instance id allocated for this object. receive
 * releases that id on every call but handles only the first response. A table response becomes a
 * QuoteInfo2, which goes with the alarm item and threshold to the list view's limit check. A
 * dialog response's text is posted to the view.
 */
package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class PreWarningDataReceiver implements RequestListener2 {

    final CheckPreWarningListView view;
    
    private AlarmItem stockInfoRequest;
    
    private double threshold;
    
    /**
     * 只取第一次返回的数据
     */
    private boolean received;
    
    public PreWarningDataReceiver(CheckPreWarningListView view, AlarmItem stockInfoRequest, double threshold) {
        this.view =  view;
        received = false;
        this.stockInfoRequest = stockInfoRequest;
        this.threshold = threshold;
    }

    @Override
    public void receive(ResponseData netData) {
        // The id is released before the first-response check, so repeated deliveries release it
        // again.
        InstanceIdManager.releaseInstanceId(this);
        //只处理第一次接收到的数据
        if (received == false) {
            received = true;
        } else {
            //已经接收到第一次的数据。则没有必要接收第二次
            return ;
        }
        // 个股行情数据
        if (netData instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) netData;
            // There is one slot per configured column id. The column with id 4 is read as one
            // object and turned into a string; all other columns are read as string arrays.
            String[][] cachedData = new String[CheckPreWarningListView.getColumnIds().length][];
            for (int index = 0; index < CheckPreWarningListView.getColumnIds().length; index++) {
                if (CheckPreWarningListView.getColumnIds()[index] == 4) {
                    //该列需要使用getObject方法取出数据，再从object转成String
                    cachedData[index] = new String[1];
                    Object data = stuffTableStruct.getObject(CheckPreWarningListView.getColumnIds()[index]);
                    // A null object leaves that slot's only element as null.
                    if (data != null)
                        cachedData[index][0] = data.toString();
                } else {
                    cachedData[index] = stuffTableStruct.getStringArray(CheckPreWarningListView.getColumnIds()[index]);
                }
            }
            try {
                // Slot 3 feeds setName, slot 4 setCode, slots 0 and 1 setHigh and setClose, and
                // slot 2 setLow. Only NumberFormatException is caught, so a bad number skips the
                // alarm check.
                QuoteInfo2 qi = new QuoteInfo2(cachedData[3][0], cachedData[4][0]);
                qi.setName(cachedData[3][0]);
                qi.setCode(cachedData[4][0]);
                qi.setHigh(Double.parseDouble(cachedData[0][0]));
                qi.setClose(Double.parseDouble(cachedData[1][0]));
                //cachedData[2][0]的格式如"+XXXX%"，"--"代表没有这个数据
                String lowStr = cachedData[2][0];
                if (lowStr != null && ! "--".equals(lowStr)) {
                    // The text before the first percent sign is parsed; for example, "+1.25%"
                    // gives 1.25.
                    qi.setLow(Double.parseDouble(lowStr.substring(0,lowStr.indexOf("%"))));
                }
                CheckPreWarningListView.validateAlarmLimitOf(view, qi, stockInfoRequest, threshold);
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }   
        } else if (netData instanceof DialogMessage) {
            // 对话框提示
            String content = ((DialogMessage) netData).getContent();
            if (content != null && content.length() > 0) {
                // View.post runs the task on the UI thread, so the dialog text is shown there.
                view.post(new PreWarningMessageTask(this, content));
            }
        }
    }

    @Override
    public void request() {
        String tmpStockCode = stockInfoRequest.stockCode;
        // The body is CR LF followed by the stockcode field; for example, code 600000 gives CR LF
        // then "stockcode=600000".
        String requestContent = "\r\nstockcode=" + tmpStockCode;
        try {
            // A full request queue is only logged, and the request is not sent.
            MiddlewareProxy.request(2205,
                    1260,
                    InstanceIdManager.allocateInstanceId(this),
                    requestContent);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }
}
