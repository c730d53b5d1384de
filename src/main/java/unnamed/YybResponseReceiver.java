/*
 * Request listener for the manager's group query. sendYybQuery builds a key=value request body
 * from the manager's keys and sends it. receive parses binary replies of data type 4 as XML, and
 * when the function name is wlh_query_yyb it updates and then saves the manager's group list.
 * Every response, whatever its type, is also passed to the manager's syncListener when one is set.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;

class YybResponseReceiver implements RequestListener2 {
    final WeituoYybManager manager;

    YybResponseReceiver(WeituoYybManager manager) {
        this.manager = manager;
    }

    public void receive(ResponseData responseData) {
        if (responseData instanceof BinaryMessage) {
            handleYybResponse((BinaryMessage) responseData);
        }
        if (manager.syncListener != null) {
            manager.syncListener.onReceiveYYBDetail(responseData);
        }
    }

    public void request() {
    }

    /**
     * Only data type 4 is parsed; other types are ignored here but still forwarded by receive.
     */
    private void handleYybResponse(BinaryMessage binary) {
        switch (binary.getDataType()) {
            case 4: {
                XmlResult result = new XmlResult();
                HexinUtils.stuffXml(new ByteArrayInputStream(binary.getData()), result);
                // A missing or different funcName leaves the list alone; updateYybList runs before
                // saveInfo so that the new list is what gets saved.
                if (result.funcName != null && result.funcName.equals("wlh_query_yyb")) {
                    manager.updateYybList(result.dataList);
                    manager.saveInfo();
                }
                return;
            }
        }
    }

    /**
     * Returns false and sends nothing when appendKeys added no keys. Lines are joined with CRLF,
     * for example reqctrl=2, then mobile=<mobile>, then yyblist=<keys>. rotate chooses an
     * immediate request over adding it to the buffer.
     */
    protected boolean sendYybQuery(boolean rotate, int id, int delay, int reqctrl, String mobile) {
        StringBuilder yybList = new StringBuilder();
        manager.appendKeys(yybList);
        if (yybList.length() > 0) {
            StringBuilder content = new StringBuilder();
            int requestId = generateRequestId();
            content.append("reqctrl").append("=").append(reqctrl).append("\r\n").append("mobile").append("=").append(mobile);
            if (yybList != null && yybList.length() > 0) {
                content.append("\r\n").append("yyblist").append("=").append(yybList);
            }
            if (rotate) {
                MiddlewareProxy.request(id, delay, requestId, content.toString());
            } else {
                MiddlewareProxy.addRequestToBuffer(id, delay, requestId, content.toString());
            }
            return true;
        }
        return false;
    }

    /**
     * Allocates an id bound to this listener so that replies reach receive; on QueueFullException
     * it logs and returns -1, and the request is still sent with that id.
     */
    private int generateRequestId() {
        int requestId = -1;
        try {
            requestId = InstanceIdManager.allocateInstanceId((RequestListener2) this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }
}
