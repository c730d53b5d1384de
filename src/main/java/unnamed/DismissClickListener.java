/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.firstpage.EntryList;

/**
 * 关闭对话框的点击监听
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    final EntryList list;

    public DismissClickListener(EntryList list) {
        this.list = list;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
