package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONObject;

import unnamed.AccountInfo2;
import unnamed.ActionItem;
import unnamed.ActionRequest;
import unnamed.AgreementCallback;
import unnamed.AgreementHandler;
import unnamed.BrokerAccountGroup;
import unnamed.DeclareDismissClickListener;
import unnamed.DialogFactory;
import unnamed.LoginZhfxManager;
import unnamed.SafeDialog;
import unnamed.TradeAccountHelper;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import unnamed.YkAgreementRequest;
import com.evtanix.plat.android.R;

/**
 * The declaration of the profit analysis (frame 2253): the user agrees to it for the trade account
 * (parameter, else the current one), which must be logged in for that (the analysis login is
 * offered first); the agreement is signed with the analysis server (function 012) and kept on the
 * account's binding, then the page closes. A refusal of the server is shown in a dialog.
 */
public class YKDeclare extends YKBasePage implements View.OnClickListener {

	private final Handler handler = new AgreementHandler(this, Looper.getMainLooper());
	private final YkAgreementRequest agreementRequest = new YkAgreementRequest(handler);
	private AccountInfo2 account;

	public YKDeclare(Context context) {
		super(context);
	}

	public YKDeclare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViewById(R.id.yk_declare_agree).setOnClickListener(this);
	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		if (item != null && item.getPayload() instanceof AccountInfo2) {
			account = (AccountInfo2) item.getPayload();
		}
	}

	@Override
	public void onForeground() {
		super.onForeground();
		if (account == null) {
			account = MiddlewareProxy.getCurrentAccountInfo();
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onClick(View v) {
		if (TradeAccountHelper.isCurrentAccount(account)) {
			loginAndContinue(this, account);
		} else {
			LoginZhfxManager.getInstance().loginZhfxAccount(getContext(), account, MiddlewareProxy.getUserId(), 3,
					new AgreementCallback(this, account));
		}
	}

	/**
	 * The declaration asks nothing of the page's own instance; the agreement has its own request.
	 */
	@Override
	public void parseSuccessExData(JSONObject exData) {
	}

	@Override
	public void onRemove() {
		super.onRemove();
		agreementRequest.releaseRequestId();
		handler.removeCallbacksAndMessages(null);
	}

	private WtBindInfo bindInfo() {
		WtBindInfo info = YKAccountFactory.getInstance().getAccount(account);
		BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
		if (info == null && group != null) {
			info = YKAccountFactory.getInstance().getOrCreateAccount(MiddlewareProxy.getUserId(), group.qsId,
					account.getDisplayAccount(), group.wtId);
		}
		return info;
	}

	// Accessors used by the page's handler and listeners in unnamed/

	/**
	 * The account is logged in: the agreement is signed for it.
	 */
	public static void loginAndContinue(YKDeclare page, AccountInfo2 account) {
		page.account = account;
		WtBindInfo info = page.bindInfo();
		if (info == null) {
			showAgreementError(page, page.getResources().getString(R.string.cannot_bind_account_tip));
			return;
		}
		page.agreementRequest.setAccountKey("Host=dataserver_function\nUrl=userid=" + MiddlewareProxy.getUserId()
				+ "&zjzh=" + info.account + "&qsid=" + info.qsid + "&functionid=012&agreementid="
				+ (info.protocolVersion != null ? info.protocolVersion : "") + "\nflag=post");
		page.agreementRequest.request();
	}

	/**
	 * The server took the agreement: the account's binding keeps it.
	 */
	public static void onAgreementSuccess(YKDeclare page) {
		WtBindInfo info = page.bindInfo();
		if (info != null) {
			info.agreement = "1";
			YKAccountFactory.getInstance().saveAccounts();
		}
	}

	public static void finishAgreement(YKDeclare page) {
		MiddlewareProxy.executorAction(new ActionRequest(1));
	}

	public static void showAgreementError(YKDeclare page, String message) {
		SafeDialog dialog = DialogFactory.createSingleButtonDialog(page.getContext(),
				page.getResources().getString(R.string.yk_declare_title), message,
				page.getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DeclareDismissClickListener(page, dialog));
		dialog.show();
	}
}
