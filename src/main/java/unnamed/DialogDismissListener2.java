/*
 * Click listener that dismisses the dialog given to its constructor when the view is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.ApplyColumnDragableTable;

public class DialogDismissListener2 implements View.OnClickListener {
	final ApplyColumnDragableTable telegraph;
	final Dialog dialog;
	public DialogDismissListener2(ApplyColumnDragableTable telegraph, Dialog dialog) {
		this.telegraph = telegraph;
		this.dialog= dialog;
	}
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
