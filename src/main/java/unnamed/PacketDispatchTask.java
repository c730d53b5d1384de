/*
 * Routes a binary response to ConnectInfoManager by data id: 2200 sets the server info and 2699
 * sets extra info, each followed by a ConnectInfo refresh. Other ids and non-binary packets are
 * ignored.
 */
package unnamed;

import com.evtanix.android.component.ConnectInfo;

public class PacketDispatchTask implements Runnable {
    private final ConnectInfo connectInfo;
    private final ResponseData packet;

    public PacketDispatchTask(ConnectInfo connectInfo, ResponseData packet) {
        this.connectInfo = connectInfo;
        this.packet = packet;
    }

    @Override
    public void run() {
        if (packet instanceof BinaryMessage) {
            BinaryMessage bm = (BinaryMessage) packet;
            int id = bm.getDataId();
            byte[] bytes = bm.getData();

            if (id == 2200) {
                // The bytes are decoded with the platform default charset.
                String content = new String(bytes);
                ConnectInfoManager.getInstance().setServerInfo(content);
                ConnectInfo.refreshInfo(connectInfo);
            } else if (id == 2699) {
                String content = new String(bytes);
                ConnectInfoManager.getInstance().setExtraInfo(content);
                ConnectInfo.refreshInfo(connectInfo);
            }
        }
    }
}
