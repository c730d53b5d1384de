/*
 * Fetches the stored order detail for a warning type and passes it to the select type for display.
 * requestOrderDetail sends a text request under a newly allocated instance id. receive parses a
 * binary reply of data type 4 into an AlarmTypeResult and posts an OrderDetailUpdateTask with its
 * order code, info and type.
 */
package unnamed;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderDetailNetwork
  implements RequestListener2
{
  final PrewraningSelectType selectType;

  private OrderDetailNetwork(PrewraningSelectType selectType)
  {
    this.selectType = selectType;
  }

  // The marker argument is unused; it only forwards to the private constructor
  public OrderDetailNetwork(PrewraningSelectType selectType, PrewarningMarker marker)
  {
    this(selectType);
  }

  @Override
  public void receive(ResponseData response)
  {
    if ((response instanceof BinaryMessage))
    {
      BinaryMessage message = (BinaryMessage)response;
      byte[] data = message.getData();
      Logger.debug("KOP", "GetOderDetailNetWork:" + new String(data));
      // Binary replies of other data types, and replies that parse to null, post nothing, so no
      // dialog appears.
      if (message.getDataType() == 4)
      {
        ByteArrayInputStream in = new ByteArrayInputStream(message.getData());
        AlarmTypeResult result = AlarmTypeManager.getInstance().parseResult(in);
        if (result != null)
        {
          String orderCode = result.getOrderCode();
          this.selectType.post(new OrderDetailUpdateTask(this, orderCode, result.getOrderInfo(), result.getOrderType()));
        }
      }
    }
    // Released for every response, as the order request does.
    InstanceIdManager.releaseInstanceId(this);
  }

  @Override
  public void request()
  {
  }

  public void requestOrderDetail(String buyType)
  {
    UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
    if (userInfo != null)
    {
      try
      {
        String account = userInfo.getAccount();
        String userId = userInfo.getUserId();
        // Unlike the order request, a null account sends nothing at all. Only a null user id falls
        // back to an empty string.
        if (account != null)
        {
          if (userId == null)
            userId = "";
          int instanceId = InstanceIdManager.allocateInstanceId(this);
          // Built like the order request but with reqtype getorderdetail, sid=17 and no warning
          // flags. The account is URL-encoded, while the user id is only trimmed.
          String request = HexinUtils.formatString(HexinUtils.formatString("host=alarm\r\nflag=post\r\nurl=reqtype=getorderdetail&sid=17&platform=gphone&appver=GN037.08.160.1.32&account=%s&userid=%s", URLEncoder.encode(account.trim(), "UTF-8")), userId.trim()) + "&buytype=" + buyType;
          MiddlewareProxy.request(4202, 1101, instanceId, request);
        }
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
