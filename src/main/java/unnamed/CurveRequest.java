package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One request for the data of a curve. It is sent as protocol page requestType (1260 intraday,
 * 1261 K-line) with its parameters as "\r\nname=value" lines; the table answered (one column per
 * series id) becomes the unit's curve, handed over on the main thread.
 */
public class CurveRequest implements RequestListener2 {
    /** Protocol page of intraday (time-share) data. */
    public static final int TYPE_INTRADAY = 1260;
    /** Protocol page of K-line data. */
    public static final int TYPE_KLINE = 1261;

    private int requestType;
    private int techId;
    private int dataType;
    private boolean fullLoad;
    private HashMap params = new HashMap();
    private CurveDataReceiver callback;
    private boolean pending;

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public int getTechId() {
        return techId;
    }

    /**
     * 0 for the main curve of a page, 1 for a technical curve under it.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Asks for the whole history rather than only what changed.
     */
    public void setFullLoad(boolean fullLoad) {
        this.fullLoad = fullLoad;
    }

    public void setParams(HashMap params) {
        this.params = params;
    }

    public HashMap getParams() {
        return params;
    }

    public void setCallback(CurveDataReceiver callback) {
        this.callback = callback;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * The text of the request: every parameter, the tech id, and fullload=1 when set.
     */
    public String buildQuery() {
        StringBuilder query = new StringBuilder();
        for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            query.append("\r\n").append(entry.getKey()).append('=').append(entry.getValue());
        }
        query.append("\r\ntechid=").append(techId);
        query.append("\r\ndatatype=").append(dataType);
        if (fullLoad) {
            query.append("\r\nfullload=1");
        }
        return query.toString();
    }

    @Override
    public void request() {
        try {
            int instanceId = InstanceIdManager.allocateInstanceId(this);
            pending = true;
            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), requestType, instanceId, buildQuery());
        } catch (QueueFullException e) {
            Logger.error("AM_CURVE", "CurveRequest_request(): " + e.getMessage());
        }
    }

    /**
     * Builds the curve from a table answer and hands it to the callback on the main thread. The
     * request stays registered, so the server's later updates of the curve arrive here too.
     */
    @Override
    public void receive(ResponseData data) {
        pending = false;
        if (!(data instanceof StuffTableStruct) || callback == null) {
            return;
        }
        final CurveDataProvider provider = CurveDataHelper.buildProvider((StuffTableStruct) data, techId,
                requestType == TYPE_INTRADAY, dataType == 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(provider);
            }
        });
    }

    /**
     * Gives the curve to the callback; a unit also gets its plot, title lines and info bar bound
     * to it and is redrawn. A curve of a tech the unit no longer shows is dropped.
     */
    public void deliver(CurveDataProvider provider) {
        if (!(callback instanceof CurveUnit)) {
            callback.receiveData(provider);
            return;
        }
        CurveUnit unit = (CurveUnit) callback;
        if (unit.currentTechId != techId) {
            return;
        }
        unit.dataProvider = provider;
        if (unit.scaleManager != null) {
            unit.scaleManager.setGraphModel(provider.getGraphModel());
        }
        unit.receiveCurveData(provider.getGraphModel(), provider.getCurveData(), true);
        unit.receiveData(provider);
        if (unit.eventHandler != null) {
            unit.eventHandler.setCallback(provider);
        }
        if (unit.scaleManager != null && unit.scaleManager.getSecondaryEventHandler() != null) {
            unit.scaleManager.getSecondaryEventHandler().setCallback(provider);
        }
        if (unit.curveStateListener != null) {
            unit.curveStateListener.setProvider(provider);
        }
        if (!unit.isCursorVisible()) {
            unit.moveWindowPosToEnd();
        }
        unit.updateXuanguButton(unit.xuanguButtonView, provider, provider.getCurveData());
        provider.draw(unit.getWindowEnd(), provider.getCurveData());
        unit.refreshCurve(true);
        unit.notifyDraw();
    }
}
