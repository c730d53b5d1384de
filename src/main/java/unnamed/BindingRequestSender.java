/*
 * Sends one POST request describing a binding operation to the "dataserver_function" host. It
 * carries comma-joined broker ids, wt ids and account numbers from the given entries, together
 * with the user id, device id, device model and op type. Each request registers this object for an
 * instance id, but request and receive are empty, so replies are not processed.
 */
package unnamed;

import android.os.Build;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

public class BindingRequestSender implements RequestListener2 {
    public BindingRequestSender() {
    }

    @Override
    public void request() {
    }

    public void sendBindingRequest(int opType, ArrayList wtInfoList) {
        String userId = MiddlewareProxy.getUserId();
        String qsid = buildFieldValues(wtInfoList, 1);
        String wtId = buildFieldValues(wtInfoList, 2);
        String zijinzhanghao = buildFieldValues(wtInfoList, 3);
        String deviceId = BindingAccountManager.getDeviceId();
        // The trimmed device model fills the unittype slot. The fixed string fills version, and
        // the op type fills opttype.
        String version = Build.MODEL;
        if (version != null) {
            version = version.trim();
        }

        String urlBody = String.format(
                "Url=userid=%1$s&qsid=%2$s&wtid=%3$s&zjzh=%4$s&udid=%5$s&terminal=2&unittype=%6$s&opttype=%7$s&version=%8$s&functionid=%9$s",
                userId,
                qsid,
                wtId,
                zijinzhanghao,
                deviceId,
                version,
                Integer.valueOf(opType),
                "GN037.08.160.1.32",
                "015");

        // The body has three lines, Host, Url and flag, separated by newlines.
        StringBuffer sb = new StringBuffer();
        sb.append("Host=dataserver_function").append("\n")
                .append(urlBody).append("\n")
                .append("flag=post");

        MiddlewareProxy.request(2156, 1101, enqueueRequest(), sb.toString(), true, true, false);
    }

    /**
     * fieldIndex 1 takes qsid, 2 takes wtId and 3 takes account, joined with commas. Example: two
     * entries with account values "a" and "b" give "a,b". A null or empty list gives "".
     */
    private String buildFieldValues(ArrayList wtInfoList, int fieldIndex) {
        int size = wtInfoList != null ? wtInfoList.size() : 0;
        String accum = "";
        for (int i = 0; i < size; i++) {
            BindingWTInfo info = (BindingWTInfo) wtInfoList.get(i);
            if (fieldIndex == 3) {
                String val = info.account;
                accum = (i == 0) ? val : accum + "," + val;
            } else if (fieldIndex == 2) {
                String val = info.wtId;
                accum = (i == 0) ? val : accum + "," + val;
            } else if (fieldIndex == 1) {
                String val = info.qsid;
                accum = (i == 0) ? val : accum + "," + val;
            }
        }
        return accum;
    }

    public int enqueueRequest() {
        // The id stays -1 when the queue is full, and that value is still passed to
        // MiddlewareProxy.request.
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(ResponseData responseData) {
    }
}
