/*
 * Sends a transfer verify request for the owner dialog and shows the outcome. requestTransfer
 * registers this listener under an instance id and sends a two-line host/url string. receive
 * releases the id, parses the reply's code and msg, picks the text to show and posts message 10
 * with title, msg and result through the owner's dialogHelper. Code "0" sets the owner's dismissed
 * flag, and that flag is what gets passed as result.
 */
package unnamed;

import android.os.Message;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;
import com.evtanix.plat.android.R;

class BossTransferAuth implements RequestListener2 {

	final StockDiaryDialog owner;
	/**
	 * Holds -1 when allocation failed; receive releases it first thing.
	 */
	private int requestId;

	BossTransferAuth(final StockDiaryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void receive(final ResponseData msg) {
		InstanceIdManager.removeClientByInstanceId(requestId);
		if (msg instanceof BinaryMessage) {
			final BinaryMessage dialogMsg = (BinaryMessage) msg;
			final byte[] senderrorinfo = dialogMsg.getData();
			// A reply that does not parse to an ArrayDataStruct produces no popup.
			final DataItem2 dataitem = ResponseParser.parse(null,
					new ByteArrayInputStream(senderrorinfo));
			if (dataitem instanceof ArrayDataStruct) {
				final ArrayDataStruct structdata = (ArrayDataStruct) dataitem;
				final String errorcode = structdata.getValues("code")[0];
				String errormsg = structdata.getValues("msg")[0];
				if (errormsg != null && !"".equals(errormsg)) {
					// A success text that is an XML document is cut down to what lies between
					// <Msg> and </Msg>, so "<?xml?><Msg>Done</Msg>" becomes "Done"; the +5 skips
					// the opening tag.
					if ("0".equals(errorcode) && errormsg.startsWith("<?xml")) {
						final int resultStartIndex = errormsg.indexOf("<Msg>");
						if (resultStartIndex > -1) {
							final int resultEndIndex = errormsg
									.indexOf("</Msg>");
							errormsg = errormsg.substring(
									resultStartIndex + 5, resultEndIndex);
						}
					}
				} else if ("0".equals(errorcode)) {
					// An empty or null success text is replaced with a localized hint.
					errormsg = MiddlewareProxy.getUiManager().getActivity()
							.getResources().getString(R.string.labelTransferHint);
				}
				final String message = MiddlewareProxy.getUiManager().getActivity()
						.getResources().getString(R.string.weituo_first_page_click);
				if ("0".equals(errorcode)) {
					// Failure codes leave the flag as it was.
					owner.dismissed = true;
				}
				final Message hanlerMessage = new Message();
				hanlerMessage.what = 10;
				hanlerMessage.getData().putString("title", message);
				hanlerMessage.getData().putString("msg", errormsg);
				hanlerMessage.getData().putBoolean("result", owner.dismissed);
				// The popup is built on the handler's thread, and whatever consumes what 10 reads
				// these three keys.
				owner.dialogHelper.sendMessage(hanlerMessage);
			}
		}
	}

	@Override
	public void request() {
	}

	public void requestTransfer(final boolean fromLixtener) {
		requestId = -1;
		// If the id queue is full, the request is still sent with id -1.
		try {
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (final QueueFullException e) {
			e.printStackTrace();
		}
		final String url = buildVerifyUrl();
		if (url != null) {
			MiddlewareProxy.request(4208, 1101, requestId, url, fromLixtener,
					false);
		}
	}

	/**
	 * Returns null only when there is no user info. owner.extra must be non-null. User "u1" with
	 * extra "113" gives host=auth, CRLF, then
	 * url=verify?reqtype=wlh_boss_transfer&notcheck=1&userid=u1&passwd=&action=1&serviceid=124.
	 */
	private String buildVerifyUrl() {
		String verifyUrl = null;
		final UserInfo2 info = MiddlewareProxy.getUserInfo();
		if (info != null) {
			String username = info.getUserId();
			username = (username == null ? "" : username.trim());
			final String password = "";
			String serviceid = null;
			if (owner.extra.equals("113")) {
				serviceid = "124";
			} else if (owner.extra.equals("101")) {
				serviceid = "5016";
			}

			final StringBuilder sb = new StringBuilder();
			sb.append("host=")
					.append("auth")
					.append("\r\n")
					.append("url=")
					.append("verify?reqtype=wlh_boss_transfer")
					.append("&notcheck=1&" + "userid=")
					.append(username)
					.append("&" + "passwd=")
					.append(password)
					.append("&action=1")
					.append("&serviceid=").append(serviceid);
			verifyUrl = sb.toString();
		}
		return verifyUrl;
	}

}
