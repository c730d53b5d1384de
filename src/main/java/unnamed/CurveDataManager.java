/*
 * Keeps one shared instance that turns the loaded curve configuration into per-type request
 * parameters. It also hands page requests to per-page managers, which are created on first use and
 * keyed by a page string. refreshAll rebuilds mRequestMap, mResultMap and mCurveIndexMap for every
 * configured type in three steps: request data, then page-by-page lists of visible tech ids, then
 * the page-1 list adjusted for the runtime status. The same maps go to every page manager on each
 * request, so a refresh changes what later requests send. Incoming bytes are broadcast to all live
 * page managers, and releasePage frees a manager's instance ids before dropping it.
 */
package unnamed;

import com.evtanix.android.component.curve.CurveTech;
import com.evtanix.android.component.curve.CurveXmlConfig;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CurveDataManager implements Refreshable
{
    /**
     * Per-page managers keyed by the page string; entries are added by getDataManager and removed
     * only by releasePage.
     */
    private HashMap mDataManagers = new HashMap();
    /**
     * Parallel to PAGE_FLAGS: prefetchMobileData pairs entries by index, so both arrays must keep
     * the same length.
     */
    public static final int[] PAGE_TYPES = new int[]
    { 1, 2 };
    public static final boolean[] PAGE_FLAGS = new boolean[]
    { true, true };

    /**
     * scale的阶跃分别为100,200,300,500 .
     */
    public static final int[] SCALE_STEPS = new int[]
    { 100, 200, 300, 500 };

    /**
     * Shared by all callers through getScale; stays at the first step until reloadConfig finds an
     * activity to measure.
     */
    private static int sScale = SCALE_STEPS[0];
    /**
     * Static counter behind nextId; the first id handed out is 0.
     */
    private static int sIdCounter = 0;

    public CurveDataListener mDataListener;
    private static CurveDataManager sInstance = null;
    private CurveRequestConfig mConfig;

    /**
     * Per type, whatever CurveRequestHelper.fillRequestMap stores; fillCurveIndexes reads each
     * entry back as a CurveXmlConfig to get its page count.
     */
    public HashMap mRequestMap = new HashMap();
    /**
     * Per type, a map from page index to a list of tech ids; after fillCurveIndexes it holds the
     * same page-map objects as mCurveIndexMap, so a write through one map is seen through the
     * other.
     */
    public HashMap mResultMap = new HashMap();
    public List mConfigList = null;
    public HashMap mCurveIndexMap = new HashMap();

    private CurveDataCallback mCallback;

    /**
     * Private so instances come only from getInstance; configuration and scale are loaded once
     * here.
     */
    private CurveDataManager()
    {
        reloadConfig();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized CurveDataManager getInstance()
    {
        if (sInstance == null)
            sInstance = new CurveDataManager();
        return sInstance;
    }

    /**
     * Without a UI manager or activity, only the config list and request config are reloaded and
     * sScale keeps its previous value.
     */
    public void reloadConfig()
    {
        mConfigList = CurveConfigLoader.loadConfigList();
        mConfig = CurveRequestConfig.getInstance();
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null)
        {
            // Larger display side divided by 8, then taken at two thirds. Example: a 1920x1080
            // screen gives 1920/8 = 240 and 240*2/3 = 160, which lies in (100, 200], so sScale
            // becomes 200. An 800-pixel side gives 100, then 66, so sScale becomes 100.
            int baseScale = Math.max(MiddlewareProxy.getUiManager().getActivity().getResources()
                    .getDisplayMetrics().widthPixels, MiddlewareProxy.getUiManager().getActivity()
                    .getResources().getDisplayMetrics().heightPixels) / 8;
            if (baseScale > 0) // 2/3的基础scale
            {
                baseScale = baseScale * 2 / 3;
                // 2/3的scale不能超过极限
                if (baseScale <= SCALE_STEPS[0]) sScale = SCALE_STEPS[0];
                else if (baseScale > SCALE_STEPS[0] && baseScale <= SCALE_STEPS[1]) sScale = SCALE_STEPS[1];
                else if (baseScale > SCALE_STEPS[1] && baseScale <= SCALE_STEPS[2]) sScale = SCALE_STEPS[2];
                else if (baseScale > SCALE_STEPS[2]) sScale = SCALE_STEPS[3];
            }
        }
    }

    /**
     * Post-increments the shared counter, so successive calls return 0, 1, 2 and so on.
     */
    public static int nextId()
    {
        return sIdCounter++;
    }

    public static int getScale()
    {
        return sScale;
    }

    /**
     * Step order matters: the first loop fills the request and index maps, the shown-tech set is
     * then grown or shrunk by the runtime status, and only after that does fillRequestParams read
     * the shown ids.
     */
    public void refreshAll()
    {
        HashMap tech = CurveRequestHelper.buildTechMap(TechDataManager.getInstance()
                .buildShownMap(), mConfigList);
        Set keys = CurveXmlConfigManager.getInstance().getConfigMap().keySet();
        for (Integer key : (Set<Integer>) keys)
        {
            loadCurveData(key, tech, (CurveXmlConfig) CurveXmlConfigManager.getInstance().getConfigMap().get(key),
                    mRequestMap, mConfigList);
            fillCurveIndexes(key, mRequestMap, mResultMap, mCurveIndexMap);
        }

        // 根据状态增加或者删除请求参数，1 为开启，2 为关闭
        int status = 2;
        // Without a runtime data manager the default of 2 stands, so the new techs are removed.
        if (MiddlewareProxy.getmRuntimeDataManager() != null)
        {
            status = MiddlewareProxy.getmRuntimeDataManager().getStatus();
        }

        if (status == 1)
        {
            Logger.debug("curvedata", "_______status == EQConstants.STATUS_OPEN");
            TechDataManager.getInstance().addNewTechsToShown();
        }
        else if (status == 2)
        {
            Logger.debug("curvedata", "_______status == EQConstants.STATUS_CLOSE");
            TechDataManager.getInstance().removeNewTechs();
        }
        // Second pass over the same keys; it runs after the shown-tech change so each type's
        // page-1 list uses the updated shown ids.
        for (Integer key : (Set<Integer>) keys)
        {
            fillRequestParams(key, mResultMap, mCurveIndexMap);
        }
    }

    /**
     * Forwards to the page's manager with page index 0, passing the shared maps and request
     * config; the manager is created on first use.
     */
    public void requestData(String pageKey, ArrayList allLoadRequestList)
    {
        Logger.debug("curvedata", "curvedata_query:pageKey ="+pageKey+"requestList.size = "+allLoadRequestList.size());
        PageCurveDataManager curveDataManager = getDataManager(pageKey);
        if (curveDataManager != null)
        {
            curveDataManager.request(allLoadRequestList, mRequestMap,
                    mResultMap, mConfigList, 0, mConfig);
        }
    }
    /**
     * Same as requestData, but the caller's index is passed through to
     * PageCurveDataManager.request.
     */
    public void requestDataWithIndex(String pageKey, ArrayList allLoadRequestList,int index)
    {
        Logger.debug("curvedata", "curvedata_query:pageKey ="+pageKey+"requestList.size = "+allLoadRequestList.size());
        PageCurveDataManager curveDataManager = getDataManager(pageKey);
        if (curveDataManager != null)
        {
            curveDataManager.request(allLoadRequestList, mRequestMap,
                    mResultMap, mConfigList, index, mConfig);
        }
    }
    public void setDataListener(CurveDataListener listener)
    {
        mDataListener = listener;
    }

    /**
     * Replaces page 1 of the type's result entry. K-line types merge the shown tech ids with the
     * existing page-1 list, which is null when the type has no index entry. Time-share types that
     * also pass isJcmmType get a copy of page 1: with status 1, 7033 is added once; with status 2,
     * every 7033 is removed; if page 1 is missing, an empty list is stored. Other types are left
     * unchanged.
     */
    private void fillRequestParams(int type, HashMap resultMap,
            HashMap curveIndexMap )
    {
        if (CurveResources.isKlinePage(type))
        {
            ArrayList shownIds = CurveRequestHelper.mergeShownIds(TechDataManager.getInstance().getShownTechIds(),
                    curveIndexMap.get(type) != null ? 
                            (ArrayList) ((HashMap) curveIndexMap.get(type)).get(1) : null);
            if (resultMap.get(type) != null)
                ((HashMap) resultMap.get(type)).put(1, shownIds);
        }
        else if (CurveResources.isTimeSharePage(type) && CurvePageType.isJcmmType(type))
        {

            int status = 2;
            if (MiddlewareProxy.getmRuntimeDataManager() != null)
            {
                status = MiddlewareProxy.getmRuntimeDataManager().getStatus();
            }

            ArrayList newIds = new ArrayList();
            ArrayList pulldatalist = (curveIndexMap.get(type) != null ? (ArrayList)((HashMap)curveIndexMap.get(type)).get(1) : null);
            if(pulldatalist != null){
                // Copied before editing so the list object already held by the shared page map is
                // not changed in place; the copy then replaces it under key 1.
                newIds = (ArrayList) pulldatalist.clone();
                // 开启时加入 7033，关闭时移除
                if (status == 1)
                {
                    if (!newIds.contains(7033))
                    {
                        newIds.add(Integer.valueOf(7033));
                    }
                }
                else if (status == 2)
                {
                    // Walks backwards so that removing an element does not shift the next one past
                    // the loop index.
                    for (int k = newIds.size() - 1; k >= 0; k--)
                    {
                        Integer id = (Integer) newIds.get(k);
                        if (Integer.valueOf(7033).equals(id))
                        {
                            newIds.remove(k);
                        }
                    }
                }
            }
            // Writes only when fillCurveIndexes has created a page map for the type.
            if (resultMap.get(type) != null)
                ((HashMap) resultMap.get(type)).put(1, newIds);
        }
    }

    /**
     * Drops the page's manager and returns its request, extra and main instance ids to
     * InstanceIdManager when they are set, then calls release. RequestCenter.cleanUp runs even
     * when no manager was registered for the key.
     */
    public void releasePage(String pageKey)
    {
        Logger.debug("curvedata", "curvedata_notifyRemoveManage:pageKey ="+pageKey);
        if(mDataManagers != null){
            PageCurveDataManager manager = (PageCurveDataManager) mDataManagers.get(pageKey);
            if (manager != null)
            {
                mDataManagers.remove(pageKey);
                if (manager.getRequestInstanceId() != null)
                {
                    InstanceIdManager.releaseInstanceId(manager.getRequestInstanceId());
                }
                if (manager.getExtraInstanceId() != null)
                {
                    InstanceIdManager.releaseInstanceId(manager.getExtraInstanceId());
                }
                if (manager.getInstanceId() != null)
                    InstanceIdManager.releaseInstanceId(manager.getInstanceId());
                manager.release();
            }
            RequestCenter.getInstance().cleanUp();
        }
    }

    /**
     * For each page of the type's config, collects the tech ids of the non-hidden curves and
     * stores them under the page index. One pageMap object goes into both resultMap and
     * curveIndexMap, so the two maps share it. With no config or zero pages nothing is stored, and
     * any earlier entry for the type remains.
     */
    private void fillCurveIndexes(int type, HashMap map, HashMap resultMap,
            HashMap curveIndexMap)
    {
        int maxPageIndex = 0;
        if (map.get(type) != null)
            maxPageIndex = ((CurveXmlConfig) map.get(type)).getPageCount();
        HashMap pageMap = new HashMap();
        for (int i = 0; i < maxPageIndex; i++)
        {
            HashMap curveMap = ((CurveXmlConfig) map.get(type)).getCurveTechs(i);

            ArrayList curveIndexes;
            Set set = curveMap.keySet();
            if (set != null)
            {
                Iterator it = set.iterator();
                curveIndexes = new ArrayList(set.size());
                while (it.hasNext())
                {
                    // Ids follow the HashMap iteration order of the page's curves, which is not
                    // guaranteed to be key order.
                    int key = (Integer) it.next();
                    if(!((CurveTech) curveMap.get(key)).isHidden())
                        curveIndexes.add(((CurveTech) curveMap.get(key)).getTechId());
                }
            }
            else
            {
                curveIndexes = new ArrayList();
            }
            pageMap.put(i, curveIndexes);
            resultMap.put(type, pageMap);
            curveIndexMap.put(type, pageMap);
        }
    }

    /**
     * Chooses what fillRequestMap receives by page kind. K-line types that are also Jcmm types get
     * the tech map and the config list, other K-line types get the tech map only, and time-share
     * types get neither. Types of any other kind add nothing to resultMap.
     */
    private void loadCurveData(int type, HashMap tech,
            CurveXmlConfig typeConfig, HashMap resultMap, List configList)
    {
        if (CurveResources.isKlinePage(type) && CurvePageType.isJcmmType(type))
        {
            CurveRequestHelper
                    .fillRequestMap(type, tech, (CurveXmlConfig) CurveXmlConfigManager.getInstance()
                            .getConfigMap().get(type), resultMap, configList);
        }
        else if (CurveResources.isKlinePage(type))
        {
            CurveRequestHelper.fillRequestMap(type, tech,
                    (CurveXmlConfig) CurveXmlConfigManager.getInstance().getConfigMap().get(type),resultMap, null);
        }
        else if (CurveResources.isTimeSharePage(type))
        {
            CurveRequestHelper.fillRequestMap(
                    type,
                    null,
                    (CurveXmlConfig) CurveXmlConfigManager.getInstance().getConfigMap().get(type), resultMap, null);
        }
    }


    public HashMap getResultMap()
    {
        return mResultMap;
    }

    public void setCallback(CurveDataCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Rebuilds all parameters, then hands the result map itself to the callback if one is set.
     */
    @Override
    public void refresh()
    {
        refreshAll();
        if (mCallback != null)
            mCallback.onResult(mResultMap);
    }
    /**
     * Creates and registers a manager on first use of a key, so it never returns null. The
     * listener is copied in only at creation, so a later setDataListener does not reach managers
     * that already exist.
     */
    private PageCurveDataManager getDataManager(String pageKey){
        PageCurveDataManager manager = (PageCurveDataManager) mDataManagers.get(pageKey);
        Logger.debug("curvedata", "curvedata_loadCurrentDataManager:pageKey ="+pageKey+"mCurrentCurveDataManager ="+manager);
        if (manager == null) {
            manager = new PageCurveDataManager();
            mDataManagers.put(pageKey, manager);
            manager.setDataListener(mDataListener);
        }
        return manager;
    }
    
    
    /**
     * Asks the mobile data cache to preload each PAGE_TYPES entry with its matching PAGE_FLAGS
     * value and 100. An exception for one type is printed and the loop moves on to the next.
     * Nothing happens when the cache is null.
     */
    public void prefetchMobileData()
    {
        for (int i = 0; i < PAGE_TYPES.length; i++)
        {
            MobileDataCache cache = MiddlewareProxy.getMobileDataCache();
            if (cache != null)
            {
                try
                {
                    cache.preload(PAGE_TYPES[i], null,
                            100, PAGE_FLAGS[i]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 竞价状态变化后重新计算请求参数 **/
    public void onJcmmToggled()
    {
        Logger.debug("curvedata", "_______setJCMMOpenOrClose");
        // Unlike refresh, this does not notify mCallback.
        refreshAll();
    }
    //数据回传
    public void dispatchData(byte[] data){
        // Null data or an empty manager map is a no-op; otherwise every registered page manager
        // gets the same array.
        if(data != null && mDataManagers != null && !mDataManagers.isEmpty()){
            Collection<PageCurveDataManager> values = mDataManagers.values();
            for(PageCurveDataManager manager:values){
                manager.onDataReceived(data);
            }
        }
    }
}
