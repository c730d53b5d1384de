/*
 * Takes the head of the Hexin pending-task list and handles it once. Type 3 shows the task's
 * dialog as the current dialog; any other type forwards its message to the Hexin handler, and type
 * 1 calls prepareUpdate first.
 */
package unnamed;

import com.evtanix.plat.android.Hexin;

public class DialogQueueRunnable implements Runnable {
	final Hexin hexin;

	public DialogQueueRunnable(Hexin hexin) {
		this.hexin = hexin;
	}

	@Override
	public void run() {
		DialogTask task;
		if (Hexin.getPendingTasks(hexin) != null
				&& Hexin.getPendingTasks(hexin).size() > 0) {
			task = (DialogTask) Hexin.getPendingTasks(hexin)
					.get(0);
			// The task is removed before it is handled, so it is not retried.
			Hexin.getPendingTasks(hexin).remove(0);
			if (task == null) {
				return;
			}

			if (task.type == 3) {
				Hexin.setCurrentDialog(hexin, task.dialog);
				// Skipped if the activity is finishing or the dialog is already showing.
				if (!hexin.isFinishing()
						&& Hexin.getCurrentDialog(hexin) != null
						&& !Hexin.getCurrentDialog(hexin).isShowing()) {
					Hexin.getCurrentDialog(hexin)
							.setCanceledOnTouchOutside(
									false);
					Hexin.getCurrentDialog(hexin).show();
				}
			} else {
				if (task.type == 1) {
					Hexin.prepareUpdate(hexin);
				}
				if (task.message != null) {
					Hexin.getHandler(hexin).sendMessage(
							task.message);
				}
			}
		}
	}
}
