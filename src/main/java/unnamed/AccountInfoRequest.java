package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

/**
 * Asks the HK/US trade server about the HK fund account once; when the server has answered, the
 * time of the query is kept in "sp_xcs_hk" under the user id, which the first page reads to ask
 * again only after some hours.
 */
public class AccountInfoRequest implements RequestListener2 {
    private final AccountQueryParam param;

    public AccountInfoRequest(AccountQueryParam param) {
        this.param = param;
    }

    @Override
    public void request() {
        StringBuilder body = new StringBuilder();
        body.append("userid=").append(param.userId).append("\r\n");
        body.append("account=").append(param.accountNo).append("\r\n");
        body.append("qsid=").append(param.qsId).append("\r\n");
        body.append("wtid=").append(param.wtId);
        try {
            MiddlewareProxy.request(3300, 22003, InstanceIdManager.allocateInstanceId(this), body.toString());
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(ResponseData data) {
        InstanceIdManager.releaseInstanceId(this);
        if (!(data instanceof DialogMessage) || ((DialogMessage) data).getId() != 3000) {
            PreferenceUtil.putLong(HexinApplication.getInstance(), "sp_xcs_hk", param.getUserId(),
                    System.currentTimeMillis());
        }
    }
}
