/*
 * Queries the account service for the signed-in user's details and copies them into the shared
 * UserInfo2. request sends nothing when there is no user or no user name. receive frees the
 * instance id and parses the XML answer. Only when the error code is "0" and there is a row does
 * it use the first row, and it then saves the user.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

/**
 * Asks the account service for the signed-in user's details (nickname, mobile, email) and puts
 * those in the answer (an XML query_userinfo answer, one row) into the user.
 */
public class UserInfoRequest implements RequestListener2 {

	@Override
	public void request() {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user == null || user.getUserName() == null) {
			return;
		}
		try {
			int id = InstanceIdManager.allocateInstanceId(this);
			// The user name goes into the query string, so it is URL-encoded.
			String name = URLEncoder.encode(user.getUserName(), "UTF-8");
			MiddlewareProxy.request(4210, 1101, id, "host=auth\r\nurl=verify?reqtype=query_userinfo&account=" + name);
		} catch (QueueFullException e) {
			Logger.error("UserInfoRequest", e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Logger.error("UserInfoRequest", e.getMessage());
		}
	}

	@Override
	public void receive(ResponseData data) {
		InstanceIdManager.releaseInstanceId(this);
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (!(data instanceof BinaryMessage) || user == null) {
			return;
		}
		XmlResult result = new XmlResult();
		HexinUtils.stuffXml(new ByteArrayInputStream(((BinaryMessage) data).getData()), result);
		if ("0".equals(result.errorCode) && result.dataList != null && !result.dataList.isEmpty()) {
			HashMap row = (HashMap) result.dataList.get(0);
			// A field missing from the row keeps the value the user already had.
			if (row.get("nickname") != null) {
				user.setNickname((String) row.get("nickname"));
			}
			if (row.get("mobile") != null) {
				user.setMobile((String) row.get("mobile"));
			}
			if (row.get("email") != null) {
				user.setEmail((String) row.get("email"));
			}
			// save writes every field to the device and calls onLoadUserInfoFinish on each
			// registered UserInfoListener.
			user.save();
		}
	}
}
