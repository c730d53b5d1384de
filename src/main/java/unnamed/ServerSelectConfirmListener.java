/*
 * Confirm handler for the server picker. It stores the server resolved from the picked position,
 * and position 3 needs a logged-in VIP user while other positions are committed directly. A
 * non-VIP user gets an action request instead, and a missing or temporary user gets the login
 * action. The dialog closes in every case.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.component.v14.SystemSettingLoginLength;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

public class ServerSelectConfirmListener implements View.OnClickListener {

	final SystemConfig config;
	final SystemSettingLoginLength serviceSelector;
	final String[] serverNames;

	public ServerSelectConfirmListener(SystemConfig config,
			SystemSettingLoginLength serviceSelector, String[] serverNames) {
		this.config = config;
		this.serviceSelector = serviceSelector;
		this.serverNames = serverNames;
	}

	@Override
	public void onClick(final View v) {
		final int selectedPostion = serviceSelector.getCurrentPisiont();
		// The resolved server is stored before the checks, so it is set even when position 3 is
		// refused.
		SystemConfig.setServer(this.config,
				SystemConfig.resolveServer(this.config, 1, selectedPostion));

		int result = 1;
		if (selectedPostion == 3) {
			UserInfo2 userinfo = MiddlewareProxy.getUserInfo();
			if (userinfo == null || userinfo.isTemp()) {
				result = 3;
			} else {
				boolean isvip = HexinUtils.isUserVIP(MiddlewareProxy.getSidFromLocal());
				if (!isvip) {
					result = 2;
				} else {
					result = 1;
				}
			}

		} else {
			result = 1;
		}

		// Committing saves the position, connects to the chosen server, records it, and sets the
		// label to serverNames at that position.
		if (result == 1) {
			SystemConfig.setLastPosition(this.config, selectedPostion);
			Logger.info("sendlog", "SystemConfig 4.0 lastPosition=" + SystemConfig.getLastPosition(this.config));
			MiddlewareProxy.connectIndicatedServer(SystemConfig.getSelectedServer(this.config));
			MiddlewareProxy.recordUserSelectedServerType(SystemConfig.getSelectedServer(this.config));// 记录用户选择
			if (SystemConfig.getServerText(this.config) != null) {
				SystemConfig.getServerText(this.config).setText(serverNames[SystemConfig.getLastPosition(this.config)]);
			}
		} else if (result == 2) {
			ActionRequest2 request = new ActionRequest2(0, 2800);
			MiddlewareProxy.executorAction(request);
		} else if (result == 3) {// 登录框
			MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
		}

		SystemConfig.getServerDialog(this.config).dismiss();
	}

}
