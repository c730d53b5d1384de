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

/**
 * Sends a prewarning order and reports the result on the select view's thread, either as a toast
 * or as a failure dialog.
 */
public class BuyPrewarningNetwork
  implements RequestListener2
{
  final PrewraningSelectType selectType;

  BuyPrewarningNetwork(PrewraningSelectType paramPrewraningSelectType)
  {
    this.selectType = paramPrewraningSelectType;
  }

  @Override
  public void receive(ResponseData paramResponseData)
  {
    // Other response types are ignored, so neither the toast nor the dialog appears for them.
    if ((paramResponseData instanceof BinaryMessage))
    {
      BinaryMessage localBinaryMessage = (BinaryMessage)paramResponseData;
      byte[] arrayOfByte = localBinaryMessage.getData();
      Logger.debug("KOP", "BuyPreWarningNetwork:" + new String(arrayOfByte));
      ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(localBinaryMessage.getData());
      // Result code "0" means the order succeeded
      if ("0".equals(AlarmTypeManager.getInstance().parseOrderResult(localByteArrayInputStream)))
        this.selectType.post(new BuySuccessToastTask(this));
      else
        this.selectType.post(new BuyFailedDialogTask(this));
    }
  }

  /**
   * Reached through BuyFailedDialogTask. Dismissing the dialog in any way clears the view's focus.
   */
  final void showFailDialog()
  {
    String str = this.selectType.getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
    Dialog localDialog = new AlertDialog.Builder(this.selectType.getContext()).setTitle("订购失败！").setMessage("您可以联系示例公司客服 12345678").setPositiveButton(str, new BuyFailedOkListener(this)).create();
    localDialog.setOnDismissListener(new BuyFailedDismissListener(this));
    localDialog.show();
  }

  @Override
  public void request()
  {
  }

  /**
   * Does nothing without a UserInfo2. A null account or user id is sent as an empty string.
   */
  public void requestBuyWarning(String paramString)
  {
    UserInfo2 localUserInfo = MiddlewareProxy.getUserInfo();
    if (localUserInfo != null)
    {
      try
      {
        boolean bool = PrewraningSelectType.getPushSwitch(this.selectType).getSwitchState();
        String str1 = localUserInfo.getAccount();
        String str2 = localUserInfo.getUserId();
        if (str1 == null)
          str1 = "";
        if (str2 == null)
          str2 = "";
        int i = InstanceIdManager.allocateInstanceId(this);
        // The inner format fills the account and the outer one fills the user id. Only the account
        // is URL-encoded, so "a b" becomes "a+b".
        String str3 = HexinUtils.formatString(HexinUtils.formatString("host=alarm\r\nflag=post\r\nurl=reqtype=orderpush&platform=gphone&appver=GN037.08.160.1.32&account=%s&userid=%s", URLEncoder.encode(str1.trim(), "UTF-8")), str2.trim()) + "&buytype=" + paramString;
        String str4 = str3 + "&smswarning=1";
        String str5;
        // smswarning is always 1, and pushwarning follows the push switch at call time.
        if (bool)
          str5 = str4 + "&pushwarning=1";
        else
          str5 = str4 + "&pushwarning=0";
        MiddlewareProxy.request(4202, 1101, i, str5);
      }
      catch (QueueFullException localQueueFullException)
      {
        localQueueFullException.printStackTrace();
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
    }
  }
}
