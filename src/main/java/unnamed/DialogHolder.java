package unnamed;

import android.app.Dialog;

/**
 * A page part that keeps a dialog for others to show.
 */
public interface DialogHolder {

	Dialog getDialog();
}
