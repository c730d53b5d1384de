/*
 * Callback interface that receives the adapter, the clicked view and an int index.
 */
package unnamed;

import android.view.View;

public interface DetailItemClickListener
{
    void onItemClickListener(DetailListAdapter adapter, View view, int i);
}
