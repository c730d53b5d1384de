/*
 * Runs on a pool thread to fetch the first page config from the web, parse it with the manager and
 * compare it with the current nodes. When the config has changed, its icons are downloaded. With a
 * listener, a successful download replaces the nodes, notifies true and caches the raw text, and
 * every other outcome notifies false. Without a listener the nodes stay as they are and the text
 * is cached only after the icons download, so a later loadConfig can pick it up from the cache.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.Collection;

class WebConfigLoader implements Runnable {
	final FirstpageConfigManager manager;
	final NodeConfigListener listener;
	
	WebConfigLoader(FirstpageConfigManager manager, NodeConfigListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
    @Override
    public void run() {
        String webContent = HexinUtils.requestJsonString(manager.getConfigUrl());
        if (webContent == null || "".equals(webContent)) {
            Logger.info("AM_FIRSTPAGE", "loadFromWeb():webContent =" + webContent);
            if (listener != null) {
                listener.notifyNodeConfigDataArrive(false);
            }
        } else {
            // Parsing also updates the manager's stored time and download URL, even when this
            // config later turns out to be unchanged or is rejected.
            Collection<FirstpageNodeEntity> entities = manager.parseConfig(webContent);
            if (entities == null || entities.isEmpty()) {
                if (listener != null) {
                    listener.notifyNodeConfigDataArrive(false);
                }
                Logger.info("AM_FIRSTPAGE", "parseConfig error");
            } else {
                // The comparison works on a snapshot, so the manager's lock is not held while the
                // sets are compared.
                Collection currentNodes = manager.copyNodes();
                boolean sameConfig = manager.isSameConfig(entities, currentNodes);
                Logger.info("AM_FIRSTPAGE", "loadFromWeb():new entity=" 
                        + entities + ", current entity=" + manager.copyNodes());
                if (!sameConfig) {
                    try {
                        if (listener != null) {
                            // The listener branch asks for icons with forceNew true, and the
                            // branch without a listener uses false.
                            boolean dlResult = manager.downloadIcons(entities, true);
                            Logger.info("AM_FIRSTPAGE", "loadFromWeb():download entity icon, result=" + dlResult);
                            if (dlResult) {
                                // Nodes are replaced before the listener is told, so a listener
                                // that reads copyNodes already sees the new set.
                                manager.setNodes(entities);
                                listener.notifyNodeConfigDataArrive(true);
                                // 保存到缓存
                                File file = new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() 
                                        + File.separator + "firstpage" 
                                        + File.separator + "firstpage_nodes.txt");
                                // Stores the raw fetched text, not the parsed set, in the same
                                // file that loadFromCache reads.
                                HexinUtils.writeStringCache(file, webContent);
                            } else {
                                listener.notifyNodeConfigDataArrive(false);
                            }
                        } else {
                            boolean dlResult = manager.downloadIcons(entities, false);
                            if (dlResult) {
                                File file = new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() 
                                        + File.separator + "firstpage" 
                                        + File.separator + "firstpage_nodes.txt");
                                HexinUtils.writeStringCache(file, webContent);
                            }
                        }
                    } catch (Exception e) {
                        // An exception from downloading icons, replacing nodes or writing the
                        // cache is logged and reported to a listener as false.
                        e.printStackTrace();
                        Logger.info("AM_FIRSTPAGE", "loadFromWeb():Error...e=" + e);
                        if (listener != null) {
                            listener.notifyNodeConfigDataArrive(false);
                        }
                    }
                } else {
                    // An unchanged config is also reported as false, the same value a failed fetch
                    // gives.
                    Logger.info("AM_FIRSTPAGE", "loadFromWeb():webContent =" + webContent);
                    if (listener != null) {
                        listener.notifyNodeConfigDataArrive(false);
                    }
                }
            }
        }
    }
}
