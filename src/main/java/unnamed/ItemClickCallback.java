/*
 * Item click callback that carries a page number along with the usual AdapterView arguments.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickCallback{
    public void onItemClick(AdapterView av,View v,int pos, long id,final int page);
}
