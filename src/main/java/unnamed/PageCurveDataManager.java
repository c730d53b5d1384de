package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends the curve requests of one page and passes the data it gets to its listener.
 */
public class PageCurveDataManager {
    private CurveDataListener dataListener;
    private CurveRequest mainRequest;
    private CurveRequest extraRequest;
    private CurveRequest lastRequest;

    public void setDataListener(CurveDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * Sends the requests of allLoadRequestList whose tech the app can draw (configList), asking
     * for the configured number of K-line points; index 0 marks the main unit's requests, others
     * a technical unit's.
     */
    public void request(ArrayList allLoadRequestList, HashMap requestMap, HashMap resultMap, List configList,
            int index, CurveRequestConfig config) {
        for (Object item : allLoadRequestList) {
            CurveRequest request = (CurveRequest) item;
            if (configList != null && !configList.contains(request.getTechId())) {
                continue;
            }
            if (config != null && !request.getParams().containsKey("klinecount")) {
                request.getParams().put("klinecount", "" + config.getKlineCount());
            }
            request.request();
            RequestCenter.getInstance().add(request);
            if (index == 0) {
                mainRequest = request;
            } else {
                extraRequest = request;
            }
            lastRequest = request;
        }
    }

    public RequestListener2 getRequestInstanceId() {
        return mainRequest;
    }

    public RequestListener2 getExtraInstanceId() {
        return extraRequest;
    }

    public RequestListener2 getInstanceId() {
        return lastRequest;
    }

    public void onDataReceived(byte[] data) {
        if (dataListener != null) {
            dataListener.onDataReceived(data);
        }
    }

    public void release() {
        mainRequest = null;
        extraRequest = null;
        lastRequest = null;
        dataListener = null;
    }
}
