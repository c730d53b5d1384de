/*
 * Abstract base for the detail-list adapters: each subclass pulls one list from a DetailListData
 * in setData, names itself by getKey and getTitle, and serves rows through getCount, getItem and
 * getView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class DetailListAdapter
{

    private AdapterCallback callback;

    public DetailListAdapter() {
    }

    public abstract String getKey();

    public abstract String getTitle();

    public abstract void setData(DetailListData detaillistdata);

    public void setCallback(AdapterCallback adaptercallback)
    {
        callback = adaptercallback;
    }

    public abstract int getCount();

    public abstract Object getItem(int i);

    public abstract View getView(ViewGroup viewgroup, View view, int i);
}
