/*
 * List adapter over the result's item array. The count is the array length, or 0 when the array is
 * null, and each item id is its position. Each row view is inflated from the item layout only when
 * no view is given to reuse. getItem always returns null, so callers read items from the result
 * itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;
import com.evtanix.android.weituo.component.WeiTuoTransferResultItemView;
import com.evtanix.plat.android.R;

public class TransferResultAdapter extends BaseAdapter
{
    final WeiTuoTransferResult result;
    
    private TransferResultAdapter( final WeiTuoTransferResult result) {
        this.result = result;
    }
    
    public TransferResultAdapter( final WeiTuoTransferResult result,  final TransferResultUpdater updater) {
        this(result);
    }
    
    @Override
    public int getCount() {
        int length;
        // A null array gives 0 rows, so the list never asks getView for a position.
        if (WeiTuoTransferResult.getItems(this.result) != null) {
            length = WeiTuoTransferResult.getItems(this.result).length;
        }
        else {
            length = 0;
        }
        return length;
    }
    
    @Override
    public Object getItem(final int n) {
        return null;
    }
    
    @Override
    public long getItemId(final int n) {
        return n;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout parameters on the XML root are not applied to the
            // inflated view.
            convertView = LayoutInflater.from(this.result.getContext()).inflate(R.layout.transfer_result_item, null);
        }
        // Only item views get a model. position must stay below getCount().
        if (convertView instanceof WeiTuoTransferResultItemView) {
            ((WeiTuoTransferResultItemView)convertView).setModel(WeiTuoTransferResult.getItems(this.result)[position]);
        }
        return convertView;
    }
}
