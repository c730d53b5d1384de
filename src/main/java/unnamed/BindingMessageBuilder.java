package unnamed;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;

/**
 * The text naming the account a login is for (its broker and its masked number), shown by the
 * login progress dialog, and which logins keep their account afterwards.
 */
public class BindingMessageBuilder {

	/**
	 * @return "broker account", e.g. "Demo Securities **1001"
	 */
	public static String build(AccountInfo2 account) {
		if (account == null) {
			return "";
		}
		BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
		return join(group, account.getAccountNo());
	}

	public static String forBinding(BindingWTInfo info) {
		if (info == null) {
			return "";
		}
		return join(WeituoYybManager.getInstance().findYybForAccount(info.wtId, info.qsid), info.account);
	}

	private static String join(BrokerAccountGroup group, String accountNo) {
		String broker = group != null && group.loginId != null ? group.loginId + " " : "";
		return broker + AccountInfo2.maskAccount(accountNo);
	}

	/**
	 * The logins for the account analysis (flag 7, and 8 and 9 by a binding) do not make their
	 * account the trade account.
	 *
	 * @param requestType the login's request type
	 */
	public static boolean shouldSkipSave(int requestType) {
		return LoginUtils.isZhfxFlag(requestType) || requestType == 8 || requestType == 9;
	}
}
