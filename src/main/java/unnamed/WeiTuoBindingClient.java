/*
 * Sends one position-binding request through the middleware and turns its reply, or the lack of
 * one after 20 seconds, into a success or failure callback. bindWeiTuo saves its arguments in
 * fields that receive, the timeout task and both notify methods read later, and each of these
 * cancels the pending timeout before reporting. A parsed reply is stored with
 * BindingAccountManager before BindingManager is told of success.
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

import org.json.JSONException;
import org.json.JSONObject;

public class WeiTuoBindingClient implements RequestReceiver {

    /**
     * Null before the first bindWeiTuo and after release(); while it is null, no reply or timeout
     * is reported to anyone.
     */
    private StockRecord bindingParams;

    private BrokerAccountGroup accountInfo = null;
    
    /**
     * Created on first use and reused; release() cancels and nulls it because a cancelled Timer
     * cannot schedule again.
     */
    protected Timer timer;

    protected TimerTask timeoutTask;

    private BindingListener resultListener;

    /**
     * Each bindWeiTuo overwrites it; a value of 2 selects command 2649 instead of 2647, and the
     * value also goes into the stored info and the success report.
     */
    private int bindingType = 1;

    private String account;

    private String bindingKey;

    @Override
    public void receive(ResponseData data) {
        // Stopped first so the timeout does not also report this request. A reply that is neither
        // a DialogMessage nor a BinaryMessage only stops the timer and notifies no one.
        cancelTimeout();
        if (data instanceof DialogMessage) {
            Logger.log("ykfx_", "WeiTuoBindingClient receive fial");
            notifyFailure(data);
        } else if (data instanceof BinaryMessage) {
            BinaryMessage msg = (BinaryMessage) data;
            byte[] byts = msg.getData();
            try {
                // Decoded with the platform default charset; a body that is not a JSON object
                // throws JSONException and ends in the failure report below.
                String jsonStr = new String(byts);
                JSONObject retJson = new JSONObject(jsonStr);
                Logger.log("ykfx_", "WeiTuoBindingClient success");
                BindingWTInfo bindingInfo = parseBindingInfo(retJson);
                if (bindingInfo != null) {
                    BindingAccountManager.getInstance().addBindingInfo(
                            MiddlewareProxy.getUserId(), bindingInfo);
                    notifySuccess(msg);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.log("ykfx_", "WeiTuoBindingClient success parse fail");
            notifyFailure(data);
        }
    }

    /**
     * wt_token and time fall back to empty strings when absent, as optString does, and the method
     * returns null once the record has been released. The user-id slot takes
     * BindingAccountManager.getBindingKey(), which is separate from the saved bindingKey field.
     */
    private BindingWTInfo parseBindingInfo(JSONObject json) {
        BindingWTInfo bindingInfo = null;
        if (json != null && bindingParams != null) {
            String wtId = json.optString("wt_token");
            String time = json.optString("time");
            String userId = BindingAccountManager.getInstance().getBindingKey();
            bindingInfo = new BindingWTInfo(account, bindingParams.stockName,
                    wtId, userId, time, bindingType, bindingKey,
                    bindingParams.costPrice);
        }
        return bindingInfo;
    }

    @Override
    public void request() {

    }

    /**
     * A second call before the first reply arrives overwrites the fields that the first reply is
     * reported with, and it rearms the single timeout.
     */
    public void bindWeiTuo(StockRecord bindingParams, BrokerAccountGroup acInfo,
            int bindingType, String orderNumber, String account,
            String bindingKey, BindingListener resultListener) {
        Logger.log("ykfx_", "WeituoBindingClient bindingWeiTuo request");
        this.accountInfo = acInfo;
        this.bindingType = bindingType;
        this.bindingParams = bindingParams;
        this.account = account;
        this.bindingKey = bindingKey;
        this.resultListener = resultListener;
        // Record fields fill the packet slots by position, not by parameter name: stockName lands
        // in slot 2, profitRate in slot 0 and the request id, as a decimal string, in slot 7. An
        // id of -1 is sent when allocation failed.
        byte[] byts = buildRequestPacket(bindingParams.stockName, bindingParams.stockCode,
                bindingParams.profitLoss, bindingParams.profitRate,
                bindingParams.costPrice, bindingParams.costTotal,
                bindingParams.holdingCount, "" + acquireRequestId(),
                bindingParams.available, orderNumber);

        Logger.log("ykfx_", "WeiTuoBindingClient request");
        int cid = 2647;
        if (bindingType == 2) {
            cid = 2649;
        }
        MiddlewareProxy.request(cid, 1864, 65536, byts, 0, byts.length,
                false, false, true);

        // If no reply arrives within 20000 ms, BindingTimeoutTask reports failure on the timer's
        // thread.
        startTimeout();
    }
    
    private void startTimeout() {
        if (timer == null) {
            timer = new Timer("timer_WeituoLogin");
        }

        if (timeoutTask != null) {
            cancelTimeout();
        }

        timeoutTask = new BindingTimeoutTask(this);
        timer.schedule(timeoutTask, 20000L);
    }
    
    protected void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * On QueueFullException the stack trace is printed and -1 is returned instead of the exception
     * being thrown.
     */
    private int acquireRequestId() {
        int requestId = -1;
        try {
            requestId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    /**
     * Reached from a dialog reply, an unparsable reply, or the timeout with null data. The broker
     * ids default to empty strings when there is no account group, and they are passed wtid first,
     * then qsid.
     */
    final void notifyFailure(ResponseData rd) {
        cancelTimeout();
        if (bindingParams != null && bindingParams.stockName != null) {
            String qsid = "";
            String wtid = "";
            if (accountInfo != null) {
                qsid = accountInfo.qsId;
                wtid = accountInfo.wtId;
            }
            BindingManager.getInstance().notifyBindingFailed(rd, wtid, qsid,
                    bindingParams, resultListener);
        }
    }

    private boolean notifySuccess(ResponseData rd) {
        cancelTimeout();
        BindingManager.getInstance().notifyBindingSuccess(rd, "", "",
                bindingParams, bindingType, resultListener);
        return true;
    }

    /**
     * The scheduled timeout is discarded along with the timer, and the id allocated for this
     * object is freed; the listener, account and bindingKey stay set.
     */
    public void release() {
        bindingParams = null;
        accountInfo = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
            timeoutTask = null;
        }
        InstanceIdManager.releaseInstanceId(this);
    }

    /**
     * The layout is a count byte, then a byte 2, then for each field a one-byte index, a two-byte
     * big-endian length and the content. Null strings among the first seven fields are written
     * with length 0. If writing throws, as it does with a null v_pwd_flag, v_cap_account or
     * wtAccountId, the method returns null.
     */
    public byte[] buildRequestPacket(String v_code, String v_account,
            String v_password, String v_device, String v_source_list,
            String v_wt_id, String v_token, String v_pwd_flag,
            String v_cap_account, String wtAccountId) {
        byte[] array = null;
        ByteArrayOutputStream outArray = new ByteArrayOutputStream();
        DataOutputStream writer = new DataOutputStream(outArray);

        // Example: with HD info the count is 11, HD info takes index 9 and wtAccountId takes index
        // 10; without it the count is 10 and wtAccountId takes index 9.
        int idx = 10;
        boolean hasHDInfo = false;
        String hdInfo = MiddlewareProxy.getHdInfo();
        if (hdInfo != null && hdInfo.length() != 0) {
            idx += 1;
            hasHDInfo = true;
        }

        try {
            // 字段数，随后依次为各字段的序号、长度和内容
            writer.writeByte(idx);
            writer.writeByte(2);
            int i = 0;
            writer.writeByte(i);
            if (v_device != null) {
                writer.writeShort(v_device.length());
                writer.write(v_device.getBytes());
            } else {
                writer.writeShort(0);
            }
            
            i += 1;
            writer.writeByte(i);
            if (v_source_list != null) {
                writer.writeShort(v_source_list.length());
                writer.write(v_source_list.getBytes());
            } else {
                writer.writeShort(0);
            }
            
            i += 1;
            writer.writeByte(i);
            if (v_code != null) {
                byte[] codeBytes = v_code.getBytes();
                writer.writeShort(codeBytes.length);
                writer.write(codeBytes);
            } else {
                writer.writeShort(0);
            }
            
            i += 1;
            writer.writeByte(i);
            if (v_account != null) {
                writer.writeShort(v_account.length());
                writer.write(v_account.getBytes());
            } else {
                writer.writeShort(0);
            }
            
            i += 1;
            writer.writeByte(i);
            if (v_password != null) {
                writer.writeShort(v_password.length());
                writer.write(v_password.getBytes());
            } else {
                writer.writeShort(0);
            }
            
            i += 1;
            writer.write(i);
            if (v_wt_id != null) {
                writer.writeShort(v_wt_id.length());
                writer.write(v_wt_id.getBytes());
            } else {
                writer.writeShort(0);
            }
            
            i += 1;
            writer.write(i);
            if (v_token != null) {
                writer.writeShort(v_token.length());
                writer.write(v_token.getBytes());
            } else {
                writer.writeShort(0);
            }
            
            i += 1;
            writer.write(i);
            writer.writeShort(v_pwd_flag.length());
            writer.write(v_pwd_flag.getBytes());
            
            i += 1;
            writer.write(i);
            writer.writeShort(v_cap_account.length());
            writer.write(v_cap_account.getBytes());
            
            if (hasHDInfo) {
                i++;
                writer.write(i);
                writer.writeShort(hdInfo.length());
                writer.write(hdInfo.getBytes());
            }
            
            i++;
            writer.write(i);
            writer.writeShort(wtAccountId.length());
            writer.write(wtAccountId.getBytes());
            array = outArray.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
            }
        }
        return array;
    }
}
