/*
 * Keeps the first page's node configuration as a shared set in a singleton. loadConfig fills it
 * from a cached copy of the config file, falls back to the bundled asset, and then starts loading
 * the icons of entry list nodes. requestConfig hands a WebConfigLoader to the thread pool, and
 * that loader calls parseConfig, isSameConfig, downloadIcons and setNodes from here. parseConfig
 * also stores the document's time and download URL in fields as a side effect, so these change on
 * any parse that reaches those keys. copyNodes and setNodes lock the instance while they read or
 * replace the set.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.firstpage.EntryList;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

public class FirstpageConfigManager {
    /**
     * Created lazily in the synchronized getInstance, so every caller shares one manager.
     */
    private static FirstpageConfigManager instance = null;
    
    private FirstpageConfigManager() {}
	
	public static synchronized FirstpageConfigManager getInstance() {
		if(instance == null) {
			instance = new FirstpageConfigManager();
		}
		return instance;
	}
    
    /**
     * 首页内容配置
     */
    public Collection nodes;
    /**
     * 首页配置更新时间戳
     */
    private long configTime = 0;
    /**
     * 配置中的下载地址
     */
    private String downloadUrl = null;
    
	/**
	 * Returns the download URL from the most recently parsed config that had one, or null if none
	 * has had one yet; a config without the key leaves the earlier value.
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * The cached copy is used only when it parses into a non-empty set whose entry list icons are
	 * all on disk; otherwise the asset copy is tried. Icons are loaded afterwards whichever source
	 * succeeded, even if neither did.
	 */
	public void loadConfig() {
        
        if(!this.loadFromCache()) {
            this.loadFromAssets();
        }
        
        loadEntryListIcons();
    }
    
    /**
     * Returns true only when the bundled asset parses into at least one node; on any failure the
     * current nodes are left as they were.
     */
    private boolean loadFromAssets() {
        boolean loadResult = false;
        String content = HexinUtils.readStringFromAssets(HexinApplication.getInstance().getAssets(), "firstpage" + File.separator + "firstpage_nodes.txt");
        if (content == null || "".equals(content)) {
            Logger.error("AM_FIRSTPAGE", "loadFromAssets():configString is empty");
        } else {
            Collection tmpNodes = parseConfig(content);
            if (tmpNodes == null || tmpNodes.isEmpty()) {
                Logger.error("AM_FIRSTPAGE", "loadFromAssets():parseConfigString failed");
            } else {
                setNodes(tmpNodes);
                loadResult = true;
            }
        }
        return loadResult;
    }
    
    private boolean loadFromCache() {
        boolean loadResult = false;
        if (HexinApplication.getInstance().getCacheDir().exists() == false) {
            HexinApplication.getInstance().getCacheDir().mkdirs();
        }
        
        File file = new File(HexinApplication.getInstance().
                getCacheDir().getAbsoluteFile() 
                + File.separator + "firstpage"
                + File.separator + "firstpage_nodes.txt");
        String content = HexinUtils.readStringCache(file);
        if (content == null || "".equals(content)) {//缓存文件为空，使用asset目录下配置
            Logger.info("AM_FIRSTPAGE", "loadFromCache():configString is empty");
        } else {
            Collection tmpNodes = parseConfig(content);
            // A cached config is also rejected when some entry list icon is not on disk, or when
            // it has no entry list with items, so the asset copy is used instead.
            if (tmpNodes == null || tmpNodes.isEmpty() || !isAllIconsCached(tmpNodes)) {
                Logger.info("AM_FIRSTPAGE", "loadFromCache():parse firstpageNodeEntity is empty");
            } else {
                setNodes(tmpNodes);
                loadResult = true;
            }
        }
        return loadResult;
    }
    
    /**
     * 加载列表中的图标
     */
    private void loadEntryListIcons() {
        // Works on a snapshot from copyNodes, so the shared set can be replaced while icons load;
        // copyNodes never returns null.
        Collection tmpNodes = copyNodes();
        if (tmpNodes != null && !tmpNodes.isEmpty()) {
            Iterator iterator = tmpNodes.iterator();
            while (iterator.hasNext()) {
                FirstpageNodeEntity nodeEntity = (FirstpageNodeEntity) iterator.next();
                // Only nodes with tid 1 carry entry lists; their data string is parsed into items,
                // and nodes whose list comes out empty are skipped.
                if (nodeEntity.tid == 1) {
                    ArrayList<EntryItem> entryList = EntryList.parseAndFilterItems(nodeEntity.data);
                    if (entryList == null || entryList.size() == 0) {
                        continue;
                    }
                    FirstpageBitmapManager.getInstance().loadEntryListIcon(entryList);
                }
            }
        }
    }
    
    /**
     * Returns false when no tid 1 node has a non-empty entry list. A missing icon of any tid 1
     * node's list ends the scan with false; a node with an empty list has no icon to miss.
     */
    private boolean isAllIconsCached(Collection tmpNodes) {
        boolean result = false;
        
        Iterator iterator = tmpNodes.iterator();
        while (iterator.hasNext()) {
            FirstpageNodeEntity nodeEntity = (FirstpageNodeEntity) iterator.next();
            if (nodeEntity.tid == 1) {
                ArrayList<EntryItem> entryList = EntryList.parseAndFilterItems(nodeEntity.data);
                if (entryList == null || entryList.size() == 0) {
                    continue;
                }
                
                Iterator innerIterator = entryList.iterator();
                while (innerIterator.hasNext()) {
                    EntryItem entryItem = (EntryItem)innerIterator.next();
                    boolean exist = FirstpageBitmapManager.getInstance().checkLocalBitmapExist(HexinApplication.getInstance(), entryItem.iconUrl);
                    if (!exist) {
                        return false;
                    }
                    // Becomes true after the first icon found on disk and stays true unless a
                    // later icon is missing, which returns false at once.
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * The fetch runs on a pool thread, so the listener is called from that thread, not from the
     * caller's.
     */
    public void requestConfig(NodeConfigListener listener) {
        ThreadPool.getInstance().execute(new WebConfigLoader(this, listener));
    }
    
    final String getConfigUrl() {
        return HexinApplication.getInstance().getString(R.string.firstpage_config_url);
    }
    
    /**
     * 下载图标。
     */
    boolean downloadIcons(Collection allNodes, boolean forceNew) {
        boolean result = false;
        if (allNodes != null && !allNodes.isEmpty()) {
            Iterator iter = allNodes.iterator();
            while (iter.hasNext()) {
                FirstpageNodeEntity nodeEntity = (FirstpageNodeEntity) iter.next();
                if (nodeEntity.tid == 1) {
                    ArrayList<EntryItem> entryList = EntryList.parseAndFilterItems(nodeEntity.data);
                    if (entryList == null || entryList.size() == 0) {
                        continue;
                    }
                    if (!FirstpageBitmapManager.getInstance().downloadEntryListIcon(entryList, forceNew)) {
                        return false;
                    }
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * 配置比对。
     */
    boolean isSameConfig(Collection newEntity, Collection currentNodes) {
        // Configs count as the same only when both are non-empty, equal in size, and each current
        // node has a new node with an equal toString text. Null or empty on either side counts as
        // changed, so a first load with no current nodes always reports a change. For example,
        // sizes 3 and 3 with one current node absent from the new set give false.
        boolean sameConfig = true;
        if (newEntity == null || newEntity.isEmpty() ||
                currentNodes == null || currentNodes.isEmpty()) {
            sameConfig = false;
        } else if (newEntity.size() != currentNodes.size()) {
            sameConfig = false;
        } else {
            Iterator iterator = currentNodes.iterator();
            while (iterator.hasNext()) {
                FirstpageNodeEntity currentEntity = (FirstpageNodeEntity) iterator.next();
                Iterator iter = newEntity.iterator();
                boolean isContain = false;
                while (iter.hasNext()) {
                    FirstpageNodeEntity entity = (FirstpageNodeEntity) iter.next();
                    if (TextUtils.equals(currentEntity.toString(), entity.toString())) {
                        isContain = true;
                        break;
                    }
                }
                if (isContain == false) {
                    sameConfig = false;
                    break;
                }
            }
        }
        return sameConfig;
    }
    
    /**
     * Parses the JSON text into a HashSet of node entities. It returns null for null or empty
     * input, when the "content" key is absent, or on any JSONException, and it returns an empty
     * set for an empty content array. Each field is copied only when its key is present, except
     * tjid and webrsid, which optString always sets.
     */
    Collection parseConfig(String parseData) {
        JSONObject jsonObject;
        Collection nodeEntities = null;
        if (parseData != null && !"".equals(parseData)) {
            try {
                jsonObject = new JSONObject(parseData);

                if (jsonObject.has("time")) {
                    this.configTime = jsonObject.optLong("time");
                }
                if (jsonObject.has("downloadurl")) {
                    this.downloadUrl = jsonObject.getString("downloadurl");
                }

                if (jsonObject.has("content")) {
                    JSONArray configArray = jsonObject.getJSONArray("content");
                    nodeEntities = new HashSet<FirstpageNodeEntity>();
                    for (int index = 0; index < configArray.length(); index++) {
                        JSONObject itemJsonObject = configArray.getJSONObject(index);
                        FirstpageNodeEntity entity = new FirstpageNodeEntity();
                        if (itemJsonObject.has("iconurl")) {
                            entity.key = itemJsonObject.getString("iconurl");
                        }
                        if (itemJsonObject.has("position")) {
                            entity.position = itemJsonObject.optInt("position");
                        }
                        if (itemJsonObject.has("data")) {
                            entity.data = itemJsonObject.getString("data");
                        }
                        if (itemJsonObject.has("op")) {
                            entity.op = itemJsonObject.getString("op");
                        }
                        if (itemJsonObject.has("sid")) {
                            entity.id = itemJsonObject.getString("sid");
                        }
                        if (itemJsonObject.has("tid")) {
                            entity.tid = itemJsonObject.optInt("tid");
                        }
                        if (itemJsonObject.has("title")) {
                            entity.title = itemJsonObject.getString("title");
                        }
                        if (itemJsonObject.has("url")) {
                            entity.dataUrl = itemJsonObject.getString("url");
                        }
                        if (itemJsonObject.has("version")) {
                            entity.version = itemJsonObject.optInt("version");
                        }
                        if (itemJsonObject.has("titleurl")) {
                            entity.moreUrl = itemJsonObject.optString("titleurl");
                        }
                        if (itemJsonObject.has("startversion")) {
                            entity.startVersion = itemJsonObject.optInt("startversion");
                        }
                        if (itemJsonObject.has("endversion")) {
                            entity.endVersion = itemJsonObject.optInt("endversion");
                        }
                        if (itemJsonObject.has("runtype")) {
                            entity.runType = itemJsonObject.optInt("runtype");
                        }
                        entity.tjid = itemJsonObject.optString("tjid");
                        entity.webrsid = itemJsonObject.optString("webrsid");
                        
                        // The set does not keep the array's order; each entity's position field
                        // carries the order instead.
                        nodeEntities.add(entity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // One malformed item discards the whole result, including the items already read.
                nodeEntities = null;
            }
        }
        return nodeEntities;
    }
    
    /**
     * Returns a new set holding the current entities, which are shared rather than cloned, so
     * callers can iterate after the lock is released. If nodes is null, it is first set to an
     * empty set and an empty copy is returned.
     */
    public synchronized Collection copyNodes() {
        Collection copyedNodes = new HashSet();
        if (nodes == null) {
            nodes = new HashSet();
        } else {
            copyedNodes.addAll(nodes);
        }
        return copyedNodes;
    }
    
    /**
     * Replaces the contents in place under the instance lock by clearing the set and re-adding
     * each entity; the same set object is kept.
     */
    public synchronized void setNodes(Collection nodes) {
        this.clearNodes();
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            FirstpageNodeEntity entity = (FirstpageNodeEntity) iterator.next();
            this.addNode(entity);
        }
    }
    
    /**
     * Skips null entries and entries the set already contains by its own equality.
     */
    private void addNode(FirstpageNodeEntity entry) {
        if (entry != null) {
            if (nodes == null) {
                nodes = new HashSet();
            }
            if (!nodes.contains(entry)) {
                nodes.add(entry);
            }
        }
    }
    
    /**
     * Empties the set in place without taking the lock; a null set stays null.
     */
    public void clearNodes() {
        if (nodes != null) {
            nodes.clear();
        }
    }
    
}
