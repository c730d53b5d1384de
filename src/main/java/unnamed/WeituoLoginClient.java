/*
 * Sends a login request through MiddlewareProxy, built either from account data carried in a
 * StockRecord or from a binding key, and guards it with a 20-second timeout. Each login method
 * builds a tag-length-value packet, takes an instance id from InstanceIdManager, sends the packet
 * and starts the timer. Then receive, or LoginTimeoutTask on expiry, ends the attempt. Success and
 * failure report to WeituoLoginManager and post messages on WeituoYybManager's handler. resetLogin
 * clears the account data and releases the id.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

// 普通登录框架
public class WeituoLoginClient implements RequestListener2 {

	/**
	 * At most one pending timeout. It is null when none is scheduled or once a reply cancels it.
	 */
	protected TimerTask timeoutTask;
	/**
	 * Created on first use and reused by later attempts of this client.
	 */
	protected Timer timer;
	protected BrokerAccountGroup account = null;
	protected StockRecord loginParams;
	/**
	 * Defaults until a login method sets them. accountMode 2 selects request code 70033, and 5
	 * takes its own success path.
	 */
	protected int requestType = 2;
	protected int accountMode = 1;
	/**
	 * Set only by loginWeiTuoOnBindingKey and left alone by resetLogin. loginFailed uses it when
	 * loginParams has no stockName.
	 */
	protected BindingWTInfo bindingInfo;

	@Override
	public void request() {
		// 预留方法，此处未实现
	}

	/**
	 * Cancels the timeout first, so LoginTimeoutTask cannot also fail an attempt that has a reply.
	 * Success needs a type-1 BinaryMessage whose ack passes isValidAck and for which
	 * onLoginSuccess returns true, or a DialogMessage with code 3044. Any other response,
	 * including null, goes to loginFailed.
	 */
	@Override
	public void receive(ResponseData response) {
		cancelTimeoutTimer();
		if (response instanceof BinaryMessage) {
			BinaryMessage binary = (BinaryMessage) response;
			if (1 == binary.getType()) {
				if (binary != null && binary.getData() != null
						&& isValidAck(binary)) {
					if (onLoginSuccess(response)) {
						return;
					} else {
						loginFailed(response);
					}
				} else {
					loginFailed(response);
				}
			} else {
				loginFailed(response);
			}
		} else if (response instanceof DialogMessage) {
			DialogMessage dialog = (DialogMessage) response;
			int errorcode = dialog.getCode();
			// For code 3044 the result of onLoginSuccess is not checked, so loginFailed is not
			// called.
			if (errorcode == 3044) {
				onLoginSuccess(response);
				return;
			}
			loginFailed(response);
		} else {
			loginFailed(response);
		}
	}

	public void loginWeiTuo(StockRecord loginParams, BrokerAccountGroup account,
			int requestType, int accountMode) {
		Logger.info("wt_login_", "WeituoLoginClient loginWeiTuo");
		this.account = account;
		this.requestType = requestType;
		this.accountMode = accountMode;
		this.loginParams = loginParams;
		// Writes the type and mode back into loginParams, so finishLogin and handleLoginResult
		// receive them with the record. loginParams must be non-null.
		loginParams.sortIndex = requestType;
		loginParams.rowType = accountMode;
		// StockRecord fields fill the packet by position: stockName as accountId, stockCode as
		// yybId, profitLoss as pwd, profitRate as branchId, costPrice as clientId, costTotal as
		// token, holdingCount as sf, available as localIp and marketValue as pId.
		byte[] request = buildLoginPacket(loginParams.stockName,
				loginParams.stockCode, loginParams.profitLoss,
				loginParams.profitRate, loginParams.costPrice,
				loginParams.costTotal, loginParams.holdingCount,
				acquireQueueId() + "", loginParams.available,
				loginParams.marketValue);
		MiddlewareProxy.request(2602, 1803,
				this.accountMode == 2 ? 70033 : 70024, request, 0,
				request.length, false, false, true);
		startTimeoutTimer();
	}

	// 通过bindingkey登录普通交易
	public void loginWeiTuoOnBindingKey(BindingWTInfo bindingInfo,
			String bindingkey, int requestType, int pid, boolean withType,
			boolean withExtra, boolean useCasefile) {
		Logger.info("wt_login_",
				"WeituoLoginClient loginWeiTuoOnBindingKey");
		this.requestType = requestType;
		this.bindingInfo = bindingInfo;
		// The account mode comes from bindingInfo.accountNature, and onLoginSuccess and
		// loginFailed then use it.
		accountMode = bindingInfo.accountNature;
		byte[] request = buildBindingPacket(
				bindingInfo.getClientId(MiddlewareProxy.getUserId()), bindingkey,
				bindingInfo.token, acquireQueueId() + "");
		// Here the caller supplies the first argument and the three flags. The codes 1865 and
		// 65536 are fixed.
		MiddlewareProxy.request(pid, 1865, 65536, request, 0, request.length,
				withType, withExtra, useCasefile);
		startTimeoutTimer();
	}

	/**
	 * If a timeout is still pending, cancels it and records exception code 2, then schedules a new
	 * 20,000 ms task.
	 */
	protected void startTimeoutTimer() {
		if (timer == null) {
			timer = new Timer("timer_WeituoLogin");
		}

		if (timeoutTask != null) {
			cancelTimeoutTimer();
			MiddlewareProxy.recordWeituoException(2, -1);
		}

		timeoutTask = new LoginTimeoutTask(this);
		timer.schedule(timeoutTask, 20*1000l);
	}

	/**
	 * Does nothing when no task is pending. Clearing the field lets startTimeoutTimer tell a new
	 * attempt from an overlapping one.
	 */
	protected void cancelTimeoutTimer() {
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	/**
	 * Returns -1 when QueueFullException is thrown, and callers then send "-1" as the id field.
	 */
	protected int acquireQueueId() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Posts message 4 first, then reports through finishLogin. It uses the account branch when
	 * loginParams has a stockName, otherwise the binding branch. With neither, only the message is
	 * posted.
	 */
	protected void loginFailed(ResponseData response) {
		Logger.info("wt_login_", "WeituoLoginClient loginFailed");
		WeituoYybManager.getInstance().handler.sendEmptyMessage(4);
		
		if (loginParams != null && loginParams.stockName != null) {
			String wtId = "";
			String qsId = "";
			// wtId and qsId stay empty when no account group was given.
			if ( account != null){
				wtId =  account.wtId;
				qsId = account.qsId;
			}
			WeituoLoginManager.getInstance().finishLogin(this, response, wtId, qsId,
					loginParams, requestType);
		} else if (bindingInfo != null) {
			// Builds a record from the bound account so finishLogin gets the same shape as the
			// account branch. costPrice carries accountType as text; for example, 3 becomes "3".
			StockRecord temp = new StockRecord(bindingInfo.account);
			temp.rowType = accountMode;
			temp.sortIndex = requestType;
			temp.costPrice = String.valueOf(bindingInfo.accountType);
			WeituoLoginManager.getInstance().finishLogin(this, response, "", bindingInfo.qsid,
					temp, requestType);
		}
	}

	/**
	 * Accepts data of at least 16 bytes whose indices 0 to 15 all equal 1. Later bytes are
	 * ignored.
	 */
	private boolean isValidAck(BinaryMessage ack) {
		byte[] bytes = ack.getData();
		if (ack != null && bytes != null && bytes.length >= 16) {
			for (int i = 0; i <= 15; i++) {
				if (bytes[i] != 1) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns false only when selectAccount rejects the account, after message 2 is posted, which
	 * makes receive call loginFailed. accountMode 5 is checked before both other branches and
	 * passes empty ids.
	 */
	protected boolean onLoginSuccess(ResponseData response) {
		Logger.info("wt_login_", "WeituoLoginClient loginSuccess");
		OneKeyApplyCache.getInstance().cancelRequest();
		WeituoLoginManager wtLogin = WeituoLoginManager.getInstance();
		WeituoYybManager wtYyb = WeituoYybManager.getInstance();
		if (this.accountMode == 5) {
			wtLogin.handleLoginResult(response, "", "",
					loginParams, this.accountMode, requestType);
		} else if (account != null && loginParams != null
				&& loginParams.stockName != null) { 
			if (wtYyb.selectAccount(account.wtId, account.qsId,
					loginParams.stockName, loginParams.costPrice,
					this.accountMode)) {
				wtLogin.handleLoginResult(response, account.wtId,
						account.qsId, loginParams, this.accountMode,
						requestType);
			} else {
				wtYyb.handler.sendEmptyMessage(2);
				return false; 
			}
		} else if (bindingInfo != null) { 
			// Makes the bound broker group current and calls markInvalid on its matching account.
			// handleBindingResult runs even when no group is found.
			BrokerAccountGroup yyb = wtYyb.findYybForAccount(
					bindingInfo.wtId, bindingInfo.qsid);
			if (yyb != null) {
				wtYyb.setCurrentYyb(yyb);
				AccountInfo2 current = yyb.findAccount(bindingInfo.account,
						bindingInfo.accountType + "", this.accountMode);
				if (current != null) {
					current.markInvalid();
				}
			}
			wtLogin.handleBindingResult(response, bindingInfo, requestType);
		}

		
		// Message 2 goes out after 2000 ms for request types 1 and 5, not at all for type 3, and
		// at once for any other type.
		if (requestType == 1 || requestType == 5) {
			wtYyb.handler.sendEmptyMessageDelayed(2, 2000);
		} else if (requestType != 3) {
			wtYyb.handler.sendEmptyMessage(2);
		}
		return true;
	}

	/**
	 * Releases the id taken by acquireQueueId. bindingInfo and any pending timeout are left as
	 * they are.
	 */
	public void resetLogin() {
		this.loginParams = null;
		this.account = null;
		InstanceIdManager.releaseInstanceId(this);
	}

	/**
	 * After a field-count byte (4, or 5 when getHdInfo() is non-empty) and a byte 2, each field is
	 * a one-byte tag, a two-byte big-endian length and the string bytes. Tags: 0 client id, 1
	 * binding key, 2 token, then hd info as 3 when present, then the id. A null string is written
	 * as length 0. Any exception leaves the result null.
	 */
	protected byte[] buildBindingPacket(String clientId, String bindingKey,
			String token, String id) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream packetWriter = new DataOutputStream(baos);
		byte[] request = null;
		int key = 2;
		String hdInfo = MiddlewareProxy.getHdInfo();
		try {
			boolean isHdEmpty = hdInfo == null || hdInfo.length() == 0;
			packetWriter.writeByte(isHdEmpty ? 4 : 5);
			packetWriter.writeByte(2);
			packetWriter.writeByte(0);
			if (clientId != null) {
				packetWriter.writeShort(clientId.length());
				packetWriter.write(clientId.getBytes());
			} else {
				packetWriter.writeShort(0);
			}
			packetWriter.writeByte(1);
			if (bindingKey != null) {
				packetWriter.writeShort(bindingKey.length());
				packetWriter.write(bindingKey.getBytes());
			} else {
				packetWriter.writeShort(0);
			}
			packetWriter.writeByte(2);
			if (token != null) {
				packetWriter.writeShort(token.length());
				packetWriter.write(token.getBytes());
			} else {
				packetWriter.writeShort(0);
			}
			if (!isHdEmpty) { // hd info
				packetWriter.write(++key);
				packetWriter.writeShort(hdInfo.length());
				packetWriter.write(hdInfo.getBytes());
			}
			// The id is tag 3 without hd info and 4 with it. id must be non-null.
			packetWriter.write(++key); // queue id
			packetWriter.writeShort(id.length());
			packetWriter.write(id.getBytes());

			request = baos.toByteArray();
		} catch (Exception ex) {

		} finally {
			try {
				packetWriter.close();
			} catch (IOException e) {
			}
		}

		return request;
	}

	/**
	 * Uses the same tag-length-value layout, and the first byte counts the fields. Tags 0 to 8 are
	 * always present, hd info adds one, and a non-null pId adds six empty fields plus pId.
	 * Example: with hd info and pId, 9 + 1 + 7 = 17; with neither, 10 - 1 = 9.
	 */
	protected byte[] buildLoginPacket(String accountId, String yybId,
			String pwd, String branchId, String clientId, String token,
			String sf, String instanceId, String localIp, String pId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream writer = new DataOutputStream(baos);
		byte[] request = null;
		int count = pId != null ? 17 : 10;
		String hdInfo = MiddlewareProxy.getHdInfo();
		boolean isEmpty = hdInfo == null || hdInfo.length() == 0;
		try {
			if (isEmpty) {
				count--;
			}

			writer.writeByte(count);
			writer.writeByte(2);
			writer.writeByte(0);
			// On the wire, tags 0 to 8 carry branchId, clientId, accountId, yybId, pwd, token, sf,
			// instanceId and localIp, in that order.
			if (branchId != null) {
				writer.writeShort(branchId.length());
				writer.write(branchId.getBytes());
			} else {
				writer.writeShort(0);
			}

			writer.writeByte(1);
			if (clientId != null) {
				writer.writeShort(clientId.length());
				writer.write(clientId.getBytes());
			} else {
				writer.writeShort(0);
			}

			writer.writeByte(2);
			if (accountId != null) {
				byte[] accountBytes = accountId.getBytes();
				writer.writeShort(accountBytes.length);
				writer.write(accountBytes);
			} else {
				writer.writeShort(0);
			}

			writer.writeByte(3);
			if (yybId != null) {
				writer.writeShort(yybId.length());
				writer.write(yybId.getBytes());
			} else {
				writer.writeShort(0);
			}

			writer.writeByte(4);
			if (pwd != null) {
				writer.writeShort(pwd.length());
				writer.write(pwd.getBytes());
			} else {
				writer.writeShort(0);
			}

			// write(int) also emits a single byte, so these tags match the writeByte ones.
			writer.write(5);
			if (token != null) {
				writer.writeShort(token.length());
				writer.write(token.getBytes());
			} else {
				writer.writeShort(0);
			}

			writer.write(6);
			if (sf != null) {
				writer.writeShort(sf.length());
				writer.write(sf.getBytes());
			} else {
				writer.writeShort(0);
			}

			// instanceId and localIp have no null check, so both must be non-null.
			writer.write(7);
			writer.writeShort(instanceId.length());
			writer.write(instanceId.getBytes());

			int index = 8;
			writer.write(index);
			writer.writeShort(localIp.length());
			writer.write(localIp.getBytes());
			if (!isEmpty) {
				writer.write(++index);
				writer.writeShort(hdInfo.length());
				writer.write(hdInfo.getBytes());
			}
			// Without hd info, the empty fields take tags 9 to 14 and pId tag 15. With hd info
			// they take 10 to 15 and pId 16.
			if (pId != null) {
				// 6个空值字段
				writer.write(++index);
				writer.writeShort(0);
				writer.write(++index);
				writer.writeShort(0);
				writer.write(++index);
				writer.writeShort(0);
				writer.write(++index);
				writer.writeShort(0);
				writer.write(++index);
				writer.writeShort(0);
				writer.write(++index);
				writer.writeShort(0);

				writer.write(++index);
				writer.writeShort(pId.length());
				writer.write(pId.getBytes());
			}
			request = baos.toByteArray();
		} catch (Exception ex) {

		} finally {
			try {
				writer.close();
			} catch (IOException e) {
			}
		}

		return request;
	}

}
