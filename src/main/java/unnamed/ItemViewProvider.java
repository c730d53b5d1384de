/*
 * Item count plus a view per position, given a view that may be recycled.
 */
package unnamed;

import android.view.View;

/**
 * 子视图数据管理接口
 * 
 * 
 */
public interface ItemViewProvider
{
	public int getCount();

	public View getView(int position, View convertView);
}
