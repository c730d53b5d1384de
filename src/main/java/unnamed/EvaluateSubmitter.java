/*
 * Sends the evaluation answers as a text request under an instance id tied to this object, then
 * turns a dialog-message reply into a dialog on the UI manager. Call submit rather than request
 * directly: request builds its body from the answer that submit stored.
 */
package unnamed;

import com.evtanix.android.component.webjs.RaskEvaluateSubmitInterface;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Submits the answers of the risk evaluation to the trade server (frame 2605, page 1838) and shows
 * the server's notice (3501 received, 3502 refused).
 */
public class EvaluateSubmitter implements RequestListener2 {

	private static final int FRAME_ID = 2605;
	private static final int PAGE_ID = 1838;

	final RaskEvaluateSubmitInterface owner;
	private String answer;

	public EvaluateSubmitter(RaskEvaluateSubmitInterface owner) {
		this.owner = owner;
	}

	public void submit(String answer) {
		this.answer = answer;
		request();
	}

	@Override
	public void request() {
		try {
			MiddlewareProxy.request(FRAME_ID, PAGE_ID, InstanceIdManager.allocateInstanceId(this),
					"reqtype=answer\ncontent=" + answer);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseData data) {
		// The id is freed before the reply's type is checked, so every reply frees it, whether or
		// not it shows a dialog.
		InstanceIdManager.releaseInstanceId(this);
		if (data instanceof DialogMessage) {
			DialogMessage message = (DialogMessage) data;
			UiManager uiManager = MiddlewareProxy.getUiManager();
			if (uiManager != null) {
				uiManager.showDialog(message.getTitle(), message.getMessage());
			}
		}
	}
}
