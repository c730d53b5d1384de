/*
 * Sends an order request for a warning type and turns the reply into user feedback.
 * requestBuyWarning builds the request from the logged-in user, the chosen type and the push
 * switch, allocates an instance id for itself and hands the request to MiddlewareProxy. When
 * receive gets the reply, it parses the order result and posts either BuySuccessToastTask or
 * BuyFailedDialogTask through selectType.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.evtanix.plat.android.R;

public class BuyPrewarningNetwork
  implements RequestListener2
{
  final PrewraningSelectType selectType;

  BuyPrewarningNetwork(PrewraningSelectType selectType)
  {
    this.selectType = selectType;
  }

  @Override
  public void receive(ResponseData response)
  {
    // Responses of any other type are ignored, so neither the toast nor the dialog appears.
    if ((response instanceof BinaryMessage))
    {
      BinaryMessage message = (BinaryMessage)response;
      byte[] data = message.getData();
      Logger.debug("KOP", "BuyPreWarningNetwork:" + new String(data));
      ByteArrayInputStream in = new ByteArrayInputStream(message.getData());
      // Result code "0" means the order succeeded
      if ("0".equals(AlarmTypeManager.getInstance().parseOrderResult(in)))
        this.selectType.post(new BuySuccessToastTask(this));
      else
        this.selectType.post(new BuyFailedDialogTask(this));
    }
  }

  final void showFailDialog()
  {
    String okText = this.selectType.getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
    Dialog dialog = new AlertDialog.Builder(this.selectType.getContext()).setTitle("订购失败！").setMessage("您可以联系示例公司客服 12345678").setPositiveButton(okText, new BuyFailedOkListener(this)).create();
    // The dismiss listener is attached before show, so any dismissal clears selectType's focus,
    // not just the OK button.
    dialog.setOnDismissListener(new BuyFailedDismissListener(this));
    dialog.show();
  }

  @Override
  public void request()
  {
  }

  /**
   * Does nothing without a UserInfo2. A null account or user id is sent as an empty string.
   */
  public void requestBuyWarning(String buyType)
  {
    UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
    if (userInfo != null)
    {
      try
      {
        boolean pushOn = PrewraningSelectType.getPushSwitch(this.selectType).getSwitchState();
        String account = userInfo.getAccount();
        String userId = userInfo.getUserId();
        if (account == null)
          account = "";
        if (userId == null)
          userId = "";
        int instanceId = InstanceIdManager.allocateInstanceId(this);
        // The inner formatString call gets the trimmed, URL-encoded account and the outer one gets
        // the trimmed user id, which is not encoded. buyType is appended as is. For example, the
        // account " a b " becomes "a+b".
        String baseRequest = HexinUtils.formatString(HexinUtils.formatString("host=alarm\r\nflag=post\r\nurl=reqtype=orderpush&platform=gphone&appver=GN037.08.160.1.32&account=%s&userid=%s", URLEncoder.encode(account.trim(), "UTF-8")), userId.trim()) + "&buytype=" + buyType;
        String smsRequest = baseRequest + "&smswarning=1";
        String request;
        // Every request asks for the SMS warning and only the push flag changes. With the switch
        // on, the URL ends "&smswarning=1&pushwarning=1".
        if (pushOn)
          request = smsRequest + "&pushwarning=1";
        else
          request = smsRequest + "&pushwarning=0";
        MiddlewareProxy.request(4202, 1101, instanceId, request);
      }
      catch (QueueFullException e)
      {
        e.printStackTrace();
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
  }
}
