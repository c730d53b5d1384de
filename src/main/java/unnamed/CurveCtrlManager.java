package unnamed;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The one curve controller of the app. Each attached chart view gets a key; its units register
 * under the key, and loadCurve asks the server for the curve each unit shows. Events of a view
 * (cursor moves, zoom, scrolling, period and tech changes) go to its units and listeners.
 */
public class CurveCtrlManager implements CurveCtrl {
    private static CurveCtrlManager instance;

    private final HashMap<CurveStatusListener, String> keys = new HashMap<CurveStatusListener, String>();
    private final HashMap<String, List<CurveUnit>> units = new HashMap<String, List<CurveUnit>>();
    private final HashMap<String, List<CurveCtrlCallback>> listeners = new HashMap<String, List<CurveCtrlCallback>>();
    private final HashMap<String, List<CurveDataReceiver>> dataListeners = new HashMap<String, List<CurveDataReceiver>>();
    private final HashMap<String, List<CurveRequest>> requests = new HashMap<String, List<CurveRequest>>();
    private final HashMap<String, Integer> fuquan = new HashMap<String, Integer>();
    private int keyCounter;

    public static synchronized CurveCtrlManager getInstance() {
        if (instance == null) {
            instance = new CurveCtrlManager();
        }
        return instance;
    }

    /**
     * Gives the view its key: a new one, with registration, unless the view still holds one.
     */
    @Override
    public void attachView(CurveStatusListener view) {
        String key = keys.get(view);
        boolean register = key == null;
        if (register) {
            key = "curve" + (++keyCounter);
            keys.put(view, key);
        }
        view.notifyCurveCtrlInitComplete(key, this, register);
    }

    /**
     * Forgets the view's units and listeners and drops its outstanding requests.
     */
    @Override
    public void releaseCurve(String key, CurveStatusListener view) {
        keys.remove(view);
        if (key == null) {
            return;
        }
        units.remove(key);
        listeners.remove(key);
        dataListeners.remove(key);
        fuquan.remove(key);
        releaseRequests(key);
    }

    /**
     * Stops the key's requests, so their updates no longer arrive.
     */
    private void releaseRequests(String key) {
        List<CurveRequest> sent = requests.remove(key);
        if (sent != null) {
            for (CurveRequest request : sent) {
                InstanceIdManager.releaseInstanceId(request);
            }
        }
    }

    @Override
    public void registerStock(String key, CurveUnit unit) {
        addTo(units, key, unit);
    }

    @Override
    public void addDataListener(String key, CurveDataReceiver listener) {
        addTo(dataListeners, key, listener);
    }

    @Override
    public void addListener(String key, CurveCtrlCallback listener) {
        addTo(listeners, key, listener);
    }

    private static <T> void addTo(HashMap<String, List<T>> map, String key, T value) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(key, list);
        }
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    private List<CurveUnit> unitsOf(String key) {
        List<CurveUnit> list = units.get(key);
        return list != null ? new ArrayList<CurveUnit>(list) : new ArrayList<CurveUnit>();
    }

    /**
     * Gives every unit of the key the list of curves it can show and picks the one shown: the
     * main curve for a main unit, for a technical unit the list configured for its place in the
     * page (again each time, as the user may have added or removed techs), starting at the one last chosen (a second technical unit starts at the next one).
     */
    @Override
    public void prepareCurve(String key) {
        int techUnits = 0;
        for (CurveUnit unit : unitsOf(key)) {
            boolean intraday = CurveResources.isTimeSharePage(unit.pageId);
            if (unit instanceof CurveContainer || unit.techList == null || unit.techList.isEmpty()) {
                unit.techList = defaultTechs(unit, intraday);
            }
            if (unit instanceof CurveContainer) {
                int lastTech = CurveDataHelper.getLastTech(CurveResources.isKlinePage(unit.pageId));
                // before any choice the volumes, not the main K-line again
                int last = unit.techList.indexOf(lastTech != -1 ? lastTech : CurveDataHelper.TECH_VOL);
                unit.currentIndex = ((last >= 0 ? last : 0) + techUnits) % unit.techList.size();
                techUnits++;
            } else if (unit.currentIndex >= unit.techList.size()) {
                unit.currentIndex = 0;
            }
            unit.currentTechId = (Integer) unit.techList.get(unit.currentIndex);
        }
    }

    private ArrayList defaultTechs(CurveUnit unit, boolean intraday) {
        ArrayList techs = new ArrayList();
        if (unit instanceof Container) {
            techs.add(CurveDataHelper.TECH_INTRADAY);
        } else if (unit instanceof CurveLayout) {
            techs.add(CurveDataHelper.TECH_KLINE);
        } else {
            HashMap pages = (HashMap) getRidMap().get(unit.pageId);
            ArrayList configured = pages != null ? (ArrayList) pages.get(1) : null;
            if (configured != null && !configured.isEmpty()) {
                techs.addAll(configured);
            } else if (intraday) {
                techs.add(CurveDataHelper.TECH_INTRADAY_VOL);
            } else {
                int[] ids = {CurveDataHelper.TECH_VOL, CurveDataHelper.TECH_MACD, CurveDataHelper.TECH_KDJ,
                        CurveDataHelper.TECH_RSI, CurveDataHelper.TECH_WR, CurveDataHelper.TECH_BOLL};
                for (int id : ids) {
                    techs.add(id);
                }
            }
        }
        return techs;
    }

    /**
     * Asks for the curve of every unit of the key; the view shows the time of the request.
     */
    @Override
    public void loadCurve(String key) {
        releaseRequests(key);
        List<CurveRequest> sent = new ArrayList<CurveRequest>();
        for (CurveUnit unit : unitsOf(key)) {
            CurveRequest request = buildRequest(key, unit);
            if (request != null) {
                request.request();
                sent.add(request);
            }
        }
        requests.put(key, sent);
        for (CurveStatusListener view : keys.keySet()) {
            if (key.equals(keys.get(view)) && view instanceof CurveSurfaceView) {
                ((CurveSurfaceView) view).updateRequestTime();
            }
        }
    }

    /**
     * The request for the unit's current curve of its stock, or null without a stock.
     */
    public CurveRequest buildRequest(String key, CurveUnit unit) {
        StockInfo stock = unit.getStockInfo();
        if (stock == null || stock.type == null || unit.currentTechId == 0) {
            return null;
        }
        int type = CurveResources.isTimeSharePage(unit.pageId) ? CurveRequest.TYPE_INTRADAY : CurveRequest.TYPE_KLINE;
        CurveRequest request = unit.buildRequest(type, unit instanceof CurveContainer ? 1 : 0, unit.currentTechId,
                stock.type, unit.getPeriod(), true);
        if (stock.marketId != null) {
            request.getParams().put("market", stock.marketId);
        }
        Integer cfq = fuquan.get(key);
        if (cfq != null) {
            request.getParams().put("fuquan", "" + cfq);
        }
        return request;
    }

    /**
     * Sends an event to the units and listeners of the key. A cursor position moves the cursor
     * of the main plot first; a tech change reloads the units whose curve is no longer the one
     * they show.
     */
    public void dispatchEvent(String key, int type, CurveEvent event) {
        if (key == null) {
            return;
        }
        List<CurveUnit> list = unitsOf(key);
        if (type == 6 && event != null && event.getFloat("cursorX", -1) >= 0) {
            for (CurveUnit unit : list) {
                if (!(unit instanceof CurveContainer) && unit.getScaleManager() != null) {
                    unit.getScaleManager().moveCursor(event.getFloat("cursorX", -1), event.getFloat("cursorY", -1));
                }
            }
        }
        Set<CurveCtrlCallback> told = new HashSet<CurveCtrlCallback>();
        for (CurveUnit unit : list) {
            told.add(unit);
            unit.onEventAction(type, event);
            if (type == 5 && (unit.getDataProvider() == null || unit.getDataProvider().getTechId() != unit.currentTechId)) {
                send(key, unit);
            }
        }
        List<CurveCtrlCallback> callbacks = listeners.get(key);
        if (callbacks != null) {
            for (CurveCtrlCallback callback : new ArrayList<CurveCtrlCallback>(callbacks)) {
                if (told.add(callback)) {
                    callback.onEventAction(type, event);
                }
            }
        }
    }

    /**
     * Asks again for the curve of every unit showing techId.
     */
    public void requestTechData(int techId) {
        requestTechData(techId, -1);
    }

    /**
     * Asks again for the curve of every unit showing techId, in period when it is not -1.
     */
    public void requestTechData(int techId, int period) {
        for (String key : new ArrayList<String>(units.keySet())) {
            for (CurveUnit unit : unitsOf(key)) {
                if (unit.currentTechId == techId) {
                    if (period != -1) {
                        unit.setPeriod(period);
                    }
                    send(key, unit);
                }
            }
        }
    }

    /**
     * Asks for the unit's curve and keeps the request with the key's others.
     */
    private void send(String key, CurveUnit unit) {
        CurveRequest request = buildRequest(key, unit);
        if (request != null) {
            request.request();
            List<CurveRequest> sent = requests.get(key);
            if (sent == null) {
                sent = new ArrayList<CurveRequest>();
                requests.put(key, sent);
            }
            sent.add(request);
        }
    }

    /**
     * Reloads the key's curves with the price adjustment cfqStatus (0 forward, 1 backward,
     * 10 none); the shown model counts as not loaded until they arrive.
     */
    public void requestCfqRefresh(String key, int cfqStatus, CurveGraphModel graphModel) {
        fuquan.put(key, cfqStatus);
        if (graphModel != null) {
            graphModel.setLoaded(false);
        }
        loadCurve(key);
    }

    /**
     * Switches the key's curves to period and reloads them.
     */
    public void notifyPeriod(String key, int period) {
        RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
        if (runtime != null && runtime.getPeriodConfig() != null) {
            runtime.getPeriodConfig().setCurrentPeriod(period);
        }
        CurveEvent event = new CurveEvent(2);
        event.putInt("period", period);
        dispatchEvent(key, 2, event);
        loadCurve(key);
    }

    /**
     * Curves configured per page kind (rid): page index to the list of tech ids.
     */
    public HashMap getRidMap() {
        CurveDataManager data = CurveDataManager.getInstance();
        if (data.getResultMap().isEmpty()) {
            data.refreshAll();
        }
        return data.getResultMap();
    }

    /**
     * 1 while an answer is awaited, 0 otherwise.
     */
    public int getStatus() {
        for (List<CurveRequest> list : requests.values()) {
            for (CurveRequest request : list) {
                if (request.isPending()) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
