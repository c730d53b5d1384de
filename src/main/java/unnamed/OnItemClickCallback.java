/*
 * Click callback that receives both the tapped view and its position in the list.
 */
package unnamed;

import android.view.View;

/**
 * item点击回调
 * 
 * 
 */
public interface OnItemClickCallback
{
    public void onItemClick(View v, int position);
}
