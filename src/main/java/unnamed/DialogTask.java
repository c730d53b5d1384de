/*
 * One queued item for DialogQueueRunnable: its dialog is shown when type is 3, and otherwise its
 * message is sent.
 */
package unnamed;

import android.app.Dialog;
import android.os.Message;

import com.evtanix.plat.android.Hexin;

public class DialogTask {
	public DialogTask(Hexin hexin, Dialog dialog, Message message, int type) {
		this.hexin = hexin;
		this.dialog = dialog;
		this.message = message;
		this.type = type;
	}

	public Dialog dialog;

	public Message message;

	public int type;

	final Hexin hexin;
}
