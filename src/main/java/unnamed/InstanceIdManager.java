/*
 * Keeps a process-wide table from RequestListener2 clients to small per-client maps. In each
 * per-client map the first key is the client's instance id, and its value is null or a Vector of
 * sub ids. allocateInstanceId hands out ids from a counter, bindInstanceId forces a chosen id, and
 * releaseInstanceId and removeClientByInstanceId drop entries. addSubId, hasSubId and
 * getClientsSharing extend or read the sub-id lists. Every method that touches the table or the
 * counter synchronizes on one shared lock, and clear or reset restores both to their starting
 * state.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class InstanceIdManager {
    /**
     * Holds the last id handed out. Allocation increments it before use, so after a reset the
     * first id allocated is 10002.
     */
    private static int nextInstanceId;
    /**
     * Raw map from client to a per-client HashMap that holds one Integer key, the instance id.
     * Elements must be cast on every read.
     */
    private static Map instanceMap;
    /**
     * Zero-length array used only as the monitor for the synchronized blocks.
     */
    private static final byte[] lock;

    static {
        nextInstanceId = 0x2711;  // 10001
        instanceMap = new HashMap(0x14);
        lock = new byte[0];
    }

    public static void reset() {
        clear();
    }

    /**
     * Returns the client's existing id if it has one, otherwise the next counter value. Example:
     * right after clear the counter is 10001, so the first new client gets 10002. Once the counter
     * reaches 65535, the next allocation resets it to 10001 and returns 10001.
     */
    public static int allocateInstanceId(RequestListener2 netClient) throws QueueFullException {
        int instanceId;
        synchronized (lock) {
            Map idMap = (Map) instanceMap.get(netClient);
            // An existing but empty per-client map is treated like a missing entry and is
            // replaced.
            if (idMap == null || !idMap.keySet().iterator().hasNext()) {
                // The limit counts clients, not ids. With 10000 entries present, any new client
                // gets QueueFullException, while clients that already hold an id still receive it.
                if (instanceMap.size() >= 10000) {
                    throw new QueueFullException("size > 10000 , need remove unused NetWrokClinet");
                }
                if (nextInstanceId < 0xffff) {
                    nextInstanceId++;
                } else {
                    nextInstanceId = 0x2711;
                }
                instanceId = nextInstanceId;
                idMap = new HashMap();
                idMap.put(Integer.valueOf(instanceId), null);
                instanceMap.put(netClient, idMap);
            } else {
                // Only the first key is read, because each per-client map holds a single id.
                Integer i = (Integer) idMap.keySet().iterator().next();
                instanceId = i.intValue();
            }
        }
        return instanceId;
    }

    /**
     * Assigns a caller-chosen id to a client and accepts only ids up to 10001. The counter yields
     * 10002 and above except right after it wraps to 10001. Any other client currently holding the
     * same id loses its entry first. Larger ids throw without changing the table.
     */
    public static void bindInstanceId(RequestListener2 netClient, int instanceId) throws com.evtanix.exception.Exception {
        if (instanceId <= 0x2711) {
            synchronized (lock) {
                // Entries are removed through the iterator so the map can change during the scan
                // without ConcurrentModificationException.
                for (Iterator iterator = instanceMap.keySet().iterator(); iterator.hasNext();) {
                    RequestListener2 otherClient = (RequestListener2) iterator.next();
                    if (otherClient == null) {
                        continue;
                    }
                    Map map = (Map) instanceMap.get(otherClient);
                    if (map != null) {
                        Integer i = (Integer) map.keySet().iterator().next();
                        int id = i.intValue();
                        if (id == instanceId) {
                            iterator.remove();
                        }
                    }
                }
                // The client's previous map, including any sub ids, is replaced by a fresh one
                // that holds only the new id.
                Map idMap = new HashMap();
                idMap.put(Integer.valueOf(instanceId), null);
                instanceMap.put(netClient, idMap);
            }
            return;
        } else {
            throw new com.evtanix.exception.Exception("instanceID must <= 10001");
        }
    }

    /**
     * Removes the client's entry and returns the id it held, or -1 when the client has no entry.
     * The id's sub-id list is discarded along with it.
     */
    public static int releaseInstanceId(RequestListener2 netClient) {
        int instanceId;
        synchronized (lock) {
            Map idMap = (Map) instanceMap.get(netClient);
            if (idMap != null) {
                Integer i = (Integer) idMap.keySet().iterator().next();
                instanceId = i.intValue();
                instanceMap.remove(netClient);
            } else {
                instanceId = -1;
            }
        }
        return instanceId;
    }

    /**
     * Scans linearly and stops at the first client whose id matches. It removes that one entry and
     * returns its client, or returns null when nothing matches.
     */
    public static RequestListener2 removeClientByInstanceId(int instanceId) {
        RequestListener2 netClient = null;
        synchronized (lock) {
            for (Iterator i = instanceMap.keySet().iterator(); i.hasNext();) {
                RequestListener2 client = (RequestListener2) i.next();
                if (client == null) {
                    continue;
                }
                Map map = (Map) instanceMap.get(client);
                if (map != null && map.keySet().iterator().hasNext()) {
                    Integer key = (Integer) map.keySet().iterator().next();
                    int id = key.intValue();
                    if (id == instanceId) {
                        i.remove();
                        netClient = client;
                        break;
                    }
                }
            }
        }
        return netClient;
    }

    /**
     * Resets the counter, so the next allocation yields 10002 again, and drops every client entry.
     */
    public static void clear() {
        synchronized (lock) {
            nextInstanceId = 0x2711;
            instanceMap.clear();
        }
    }

    /**
     * Collects the client that owns instanceId. If that entry has sub ids, it also collects every
     * client whose own id equals one of them. Example: client A has id 10002 with sub ids [10003]
     * and client B has 10003, so the result is [A, B].
     */
    public static Vector getClientsSharing(int instanceId) {
        Vector netClients = new Vector();
        boolean found = false;
        Vector subIds = null;
        synchronized (lock) {
            for (Iterator i = instanceMap.keySet().iterator(); i.hasNext();) {
                RequestListener2 client = (RequestListener2) i.next();
                if (client == null) {
                    continue;
                }
                Map map = (Map) instanceMap.get(client);
                if (map != null && map.keySet().iterator().hasNext()) {
                    Integer id = (Integer) map.keySet().iterator().next();
                    int thisId = id.intValue();
                    if (thisId == instanceId) {
                        netClients.add(client);
                        found = true;
                        subIds = (Vector) map.get(Integer.valueOf(instanceId));
                        break;
                    }
                }
            }

            // This second pass runs only when an owner was found and its sub-id Vector is
            // non-empty; otherwise only the owner is returned.
            if (found && subIds != null && subIds.size() > 0) {
                for (RequestListener2 client : (Set<RequestListener2>) instanceMap.keySet()) {
                    if (client == null) continue;
                    Map map = (Map) instanceMap.get(client);
                    if (map != null && map.keySet().iterator().hasNext()) {
                        Integer keyInt = (Integer) map.keySet().iterator().next();
                        int thisId = keyInt.intValue();
                        for (Integer subId : (Vector<Integer>) subIds) {
                            if (thisId == subId.intValue()) {
                                netClients.add(client);
                            }
                        }
                    }
                }
            }
            // An empty result becomes null, so callers must test for null rather than isEmpty.
            if (netClients.size() <= 0) {
                netClients = null;
            }
        }
        return netClients;
    }

    /**
     * Appends subId to the Vector of the first client whose id is instanceId, creating the Vector
     * on first use. A subId already present is ignored, and the loop stops at that first match
     * either way.
     */
    public static void addSubId(int instanceId, int subId) {
        synchronized (lock) {
            for (Iterator i = instanceMap.keySet().iterator(); i.hasNext();) {
                RequestListener2 client = (RequestListener2) i.next();
                if (client == null) {
                    continue;
                }
                Map map = (Map) instanceMap.get(client);
                if (map == null) {
                    continue;
                }
                Integer firstKey = (Integer) map.keySet().iterator().next();
                int kid = firstKey.intValue();
                if (kid != instanceId) {
                    continue;
                }
                Vector subIds = (Vector) map.get(Integer.valueOf(instanceId));
                if (subIds == null) {
                    subIds = new Vector();
                }
                if (!subIds.contains(Integer.valueOf(subId))) {
                    subIds.add(Integer.valueOf(subId));
                    // The Vector is stored back under the id so that a newly created Vector is
                    // kept. The client is then removed through the iterator and put back, and the
                    // break right after ensures the iterator is not used again.
                    map.remove(Integer.valueOf(instanceId));
                    map.put(Integer.valueOf(instanceId), subIds);
                    i.remove();
                    instanceMap.put(client, map);
                }
                break;
            }
        }
    }

    /**
     * True when any client whose id is instanceId lists subId among its sub ids. False when no
     * such client exists or none has a sub-id Vector.
     */
    public static boolean hasSubId(int instanceId, int subId) {
        boolean hasSub = false;
        synchronized (lock) {
            for (RequestListener2 client : (Set<RequestListener2>) instanceMap.keySet()) {
                if (client == null) continue;
                Map map = (Map) instanceMap.get(client);
                if (map == null) continue;
                Integer i = (Integer) map.keySet().iterator().next();
                int kid = i.intValue();
                if (kid != instanceId) continue;
                Vector subIds = (Vector) map.get(Integer.valueOf(instanceId));
                if (subIds != null) {
                    if (subIds.contains(Integer.valueOf(subId))) {
                        hasSub = true;
                        break;
                    }
                }
            }
        }
        return hasSub;
    }
}
