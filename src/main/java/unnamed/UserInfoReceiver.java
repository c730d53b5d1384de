/*
 * Sends a user-info request through the middleware and turns the reply into a message for the
 * owner's result handler. The constructor registers the receiver for an instance id. sendRequest
 * sends with that id, and receive posts one UserInfoMessage and then releases the id.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.UserInfoComplete;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;

public class UserInfoReceiver implements RequestReceiver {
    final UserInfoComplete completeView;
    private int requestId;

    public UserInfoReceiver(UserInfoComplete completeView) {
        this.completeView = completeView;
        // If the queue is full, the exception is printed and the id stays -1. Both sendRequest and
        // the release in receive then use -1 as it is.
        int allocatedId = -1;
        try {
            allocatedId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        this.requestId = allocatedId;
    }

    @Override
    public void receive(Response response) {
        if (response instanceof BinaryResponse) {
            // The reply bytes are parsed into a keyed structure, and the first value under "code"
            // and under "msg" is used.
            ArrayDataStruct s = (ArrayDataStruct) ResponseParser.parse(null, new ByteArrayInputStream(((BinaryResponse) response).getData()));
            String code = s.getValues("code")[0];
            String msg = s.getValues("msg")[0];
            Message handlerMessage = new Message();
            UserInfoMessage message = new UserInfoMessage(this.completeView);
            message.title = UserInfoComplete.getDialogTitle(this.completeView);
            // code "0" means success; otherwise the server message is shown
            message.content = code.equals("0") ? UserInfoComplete.getSuccessMessage(this.completeView) : msg;
            message.code = code;
            // The flag only marks that a reply arrived; UserInfoHandler tells outcomes apart by
            // the code.
            message.success = true;
            handlerMessage.what = 0;
            handlerMessage.obj = message;
            UserInfoComplete.getResultHandler(this.completeView).sendMessage(handlerMessage);
            Logger.trace(2016, 1002, response.getRequestId(), 10, "COMPONENT_SHOW_ENTILY");
        }
        // The release runs for every response type, so a non-binary reply also ends the
        // registration without posting anything.
        InstanceIdManager.removeClientByInstanceId(this.requestId);
    }

    public void sendRequest(String cn_code) {
        MiddlewareProxy.request(4209, 1101, this.requestId, cn_code);
    }

    @Override
    public void request() {
    }
}
