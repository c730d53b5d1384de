/*
 * Holds two lists of DxjlStockItem rows in one lazily created shared instance and keeps them in
 * line with DxjlSettings. fillAndStore tops up a list and stores it as the primary or secondary
 * list. refresh and refreshWithSelfStocks then walk both lists while holding a lock on each list
 * object, dropping rows whose filter type is switched off and re-syncing masking. The self-stock
 * variant also re-reads self-stock status from MiddlewareProxy. The getters never return null.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DxjlDataManager {
    private static DxjlDataManager instance;
    private List<DxjlStockItem> primaryList;
    private List<DxjlStockItem> secondaryList;

    private DxjlDataManager() {
    }

    /**
     * The instance is created on the first call and then keeps whatever lists were last stored.
     */
    public static DxjlDataManager getInstance() {
        if (instance == null) {
            instance = new DxjlDataManager();
        }
        return instance;
    }

    public void setPrimaryList(List<DxjlStockItem> list) {
        this.primaryList = list;
    }

    public void setSecondaryList(List<DxjlStockItem> list) {
        this.secondaryList = list;
    }

    public List<DxjlStockItem> getPrimaryList() {
        // When no list is stored, this returns a new empty list that the manager does not keep, so
        // adding to it changes nothing stored.
        return this.primaryList == null ? new ArrayList<>() : this.primaryList;
    }

    public List<DxjlStockItem> getSecondaryList() {
        return this.secondaryList == null ? new ArrayList<>() : this.secondaryList;
    }

    public void refreshWithSelfStocks() {
        refreshLists(true);
    }

    public void refresh() {
        refreshLists(false);
    }

    /**
     * Null entries are skipped and kept. Calling setMarketId with the row's own id recomputes its
     * masked flag and market name from DxjlSettings, so a privacy change shows without changing
     * the id. Rows are dropped through Iterator.remove during the walk, so the stored lists must
     * allow removal.
     */
    private void refreshLists(boolean refreshSelfStatus) {
        List<Integer> enabledFilters = DxjlSettings.getOpenedTypes();
        if (this.primaryList != null) {
            synchronized (this.primaryList) {
                Iterator<DxjlStockItem> it = this.primaryList.iterator();
                while (it.hasNext()) {
                    DxjlStockItem item = it.next();
                    if (item != null) {
                        int marketId = item.getMarketId();
                        if (!enabledFilters.contains(Integer.valueOf(DxjlSettings.getFilterType(marketId)))) {
                            it.remove();
                        } else {
                            boolean isPrivacyOn = DxjlSettings.isPrivacyOn(marketId);
                            if (item.isMasked() != isPrivacyOn) {
                                item.setMarketId(marketId);
                            }
                            if (refreshSelfStatus) {
                                item.setSelfStock(MiddlewareProxy.isSelfStock(item.getCode()));
                            }
                        }
                    }
                }
            }
        }
        if (this.secondaryList != null) {
            synchronized (this.secondaryList) {
                Iterator<DxjlStockItem> it2 = this.secondaryList.iterator();
                while (it2.hasNext()) {
                    DxjlStockItem item2 = it2.next();
                    if (item2 != null) {
                        int marketId2 = item2.getMarketId();
                        if (!enabledFilters.contains(Integer.valueOf(DxjlSettings.getFilterType(marketId2)))) {
                            it2.remove();
                        } else if (!refreshSelfStatus || MiddlewareProxy.isSelfStock(item2.getCode())) {
                            boolean isPrivacyOn = DxjlSettings.isPrivacyOn(marketId2);
                            if (item2.isMasked() != isPrivacyOn) {
                                item2.setMarketId(marketId2);
                            }
                        } else {
                            it2.remove();
                        }
                    }
                }
            }
        }
    }

    /** Tops up {@code primary} to at most six entries from {@code details} and stores it. */
    public List<DxjlStockItem> fillAndStore(List<DxjlStockItem> details, List<DxjlStockItem> primary, boolean isLeftPanel) {
        List<DxjlStockItem> list = details == null ? new ArrayList<>() : details;
        // Example: primary holds 4 rows, so 2 are needed. The loop adds details[0], then
        // details[1], and stops when i + 1 reaches 2, leaving 6 rows. A primary of 6 or more gets
        // nothing, and if details has fewer rows than needed, all of them are added.
        int neededCount = 6 - primary.size();
        if (neededCount > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                primary.add(list.get(i));
                if (i + 1 >= neededCount) {
                    break;
                }
            }
        }
        // The passed list itself, not a copy, becomes the stored list, so later changes by the
        // caller show up in the manager.
        if (isLeftPanel) {
            this.secondaryList = primary;
        } else {
            this.primaryList = primary;
        }
        return primary;
    }

    public boolean hasPrimaryList() {
        if (this.primaryList != null) {
            synchronized (this.primaryList) {
                if (this.primaryList != null && this.primaryList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSecondaryList() {
        if (this.secondaryList != null) {
            synchronized (this.secondaryList) {
                if (this.secondaryList != null && this.secondaryList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
