package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Signs in to HK/US trade accounts (page 22030) and tells the listener how it ended. The login
 * packet has the app's login packet layout: a count byte, the format byte 2, then for each field a
 * tag byte, a two-byte length and the UTF-8 bytes: 0 branch id, 2 account, 4 trade password, 5
 * communication password, 6 verification code, 7 the instance id the answer goes to, 8 broker id,
 * 10 login type. The server acknowledges with a type 1 binary answer starting with 16 bytes of 1.
 */
public class TradeRequestManager2 implements RequestListener2 {
    public static final int FRAME_ID = 2628;
    public static final int PAGE_ID = 22030;

    private static TradeRequestManager2 instance;

    private AccountListener callback;
    private TradeAccountGroup group;
    private String account;
    private String tradePassword;
    private int type;

    public static synchronized TradeRequestManager2 getInstance() {
        if (instance == null) {
            instance = new TradeRequestManager2();
        }
        return instance;
    }

    /**
     * Signs in with the account of the group; the arguments are in the order the account info
     * keeps them (the communication password in the nickname, the verification code in the
     * password, the trade password in the session id).
     *
     * The position of the group in the account list (index) and the mode the callers pass are not
     * needed by the server.
     *
     * @param type 0 login page, 1 automatic sign-in, 2 account switch
     */
    public void login(AccountListener callback, String commPassword, int index, int mode, String verifyCode,
            String account, String tradePassword, TradeAccountGroup group, int type) {
        this.callback = callback;
        this.group = group;
        this.account = account;
        this.tradePassword = tradePassword;
        this.type = type;
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        byte[] packet = buildLoginPacket(account, tradePassword, commPassword, verifyCode, group, type, instanceId);
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, instanceId, packet, 0, packet.length, false, false, true);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(ResponseData response) {
        InstanceIdManager.releaseInstanceId(this);
        AccountListener listener = callback;
        callback = null;
        String qsId = group != null ? group.qsId : "";
        boolean loggedIn = response instanceof BinaryMessage && isLoginAck((BinaryMessage) response);
        // closes the message of a switch (1) or reconnect (6), or says that it failed (3 or 7)
        TradeAccountManager.getInstance().handler.sendEmptyMessage(loggedIn ? 2 : type == 2 ? 3 : 7);
        if (loggedIn) {
            onLoggedIn(group, account, tradePassword);
            if (listener != null) {
                listener.onSuccess("0", "", account, qsId);
            }
        } else if (listener != null) {
            DialogMessage message = response instanceof DialogMessage ? (DialogMessage) response : null;
            listener.onFailure(message != null ? String.valueOf(message.getId()) : "-1",
                    message != null ? message.getContent() : "", account, qsId);
        }
    }

    public static byte[] buildLoginPacket(String account, String tradePassword, String commPassword,
            String verifyCode, TradeAccountGroup group, int type, int instanceId) {
        String[] values = {group != null ? group.wtId : "", account, tradePassword, commPassword, verifyCode,
                String.valueOf(instanceId), group != null ? group.qsId : "", String.valueOf(type)};
        int[] tags = {0, 2, 4, 5, 6, 7, 8, 10};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(tags.length);
            out.writeByte(2);
            for (int i = 0; i < tags.length; i++) {
                byte[] value = (values[i] == null ? "" : values[i]).getBytes("UTF-8");
                out.writeByte(tags[i]);
                out.writeShort(value.length);
                out.write(value);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

    /**
     * True for a type 1 answer whose first 16 bytes are all 1.
     */
    public static boolean isLoginAck(BinaryMessage message) {
        byte[] data = message.getData();
        if (message.getType() != 1 || data == null || data.length < 16) {
            return false;
        }
        for (int i = 0; i < 16; i++) {
            if (data[i] != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the group the selected one and its account the latest used, keeping the trade password
     * for this session only.
     */
    public static void onLoggedIn(TradeAccountGroup group, String account, String tradePassword) {
        if (group == null) {
            return;
        }
        AccountInfo info = group.findAccount(account, null);
        if (info == null) {
            info = new AccountInfo();
            info.setAccount(account);
            group.addAccount(info);
        }
        info.setSessionId(tradePassword);
        info.touch();
        group.selectedAccount = info;
        TradeAccountManager.getInstance().setLastAccount(group);
        TradeAccountManager.getInstance().setSelectedAccount(group);
    }
}
