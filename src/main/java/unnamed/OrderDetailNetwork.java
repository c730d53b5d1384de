package unnamed;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Fetches the order detail for a buy type and passes the parsed result to the select view's
 * warning dialog.
 */
public class OrderDetailNetwork
  implements RequestListener2
{
  final PrewraningSelectType selectType;

  private OrderDetailNetwork(PrewraningSelectType paramPrewraningSelectType)
  {
    this.selectType = paramPrewraningSelectType;
  }

  // The marker argument is unused; it only forwards to the private constructor
  public OrderDetailNetwork(PrewraningSelectType paramPrewraningSelectType, PrewarningMarker paramPrewarningMarker)
  {
    this(paramPrewraningSelectType);
  }

  @Override
  public void receive(ResponseData paramResponseData)
  {
    if ((paramResponseData instanceof BinaryMessage))
    {
      BinaryMessage localBinaryMessage = (BinaryMessage)paramResponseData;
      byte[] arrayOfByte = localBinaryMessage.getData();
      Logger.debug("KOP", "GetOderDetailNetWork:" + new String(arrayOfByte));
      // Only status code 4 is parsed. Any other status, or a null parse result, shows nothing.
      if (localBinaryMessage.getDataType() == 4)
      {
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(localBinaryMessage.getData());
        AlarmTypeResult localAlarmTypeResult = AlarmTypeManager.getInstance().parseResult(localByteArrayInputStream);
        if (localAlarmTypeResult != null)
        {
          String str = localAlarmTypeResult.getOrderCode();
          this.selectType.post(new OrderDetailUpdateTask(this, str, localAlarmTypeResult.getOrderInfo(), localAlarmTypeResult.getOrderType()));
        }
      }
    }
  }

  @Override
  public void request()
  {
  }

  /**
   * Unlike the order request, a null account sends nothing here. A null user id becomes empty. The
   * account is trimmed and URL-encoded; the user id is only trimmed.
   */
  public void requestOrderDetail(String paramString)
  {
    UserInfo2 localUserInfo = MiddlewareProxy.getUserInfo();
    if (localUserInfo != null)
    {
      try
      {
        String str1 = localUserInfo.getAccount();
        String str2 = localUserInfo.getUserId();
        if (str1 != null)
        {
          if (str2 == null)
            str2 = "";
          int i = InstanceIdManager.allocateInstanceId(this);
          // Same URL shape as the order request, with reqtype getorderdetail and sid=17, and no
          // warning flags.
          String str3 = HexinUtils.formatString(HexinUtils.formatString("host=alarm\r\nflag=post\r\nurl=reqtype=getorderdetail&sid=17&platform=gphone&appver=GN037.08.160.1.32&account=%s&userid=%s", URLEncoder.encode(str1.trim(), "UTF-8")), str2.trim()) + "&buytype=" + paramString;
          MiddlewareProxy.request(4202, 1101, i, str3);
        }
      }
      catch (QueueFullException localQueueFullException)
      {
        // Errors are only printed and the caller gets no signal.
        localQueueFullException.printStackTrace();
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
    }
  }
}
