/*
 * Shows server-pushed tips as dialogs and acts on their buttons. onPushReceived decodes a
 * BinaryMessage as GBK JSON, and parseTip builds a TipInfo from it. A TipShowTask on the UI
 * handler then sets currentTip and calls showTip for "Dialog" tips. showTip checks shouldShow and
 * builds a list dialog whose buttons report to onClick, which runs each button's operation and
 * logs it. A non-cancelable tip with id "1" also marks the newest account as pending, and
 * onBackground shows it again while that flag is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

/**
 * 用于处理从服务器发过来的一些提示
 */
public class ServerDialogManager implements View.OnClickListener, ActionCallback2
{
	public static ServerDialogManager instance;
	/**
	 * The dialog currently or last shown; dismissDialog and onPushReceived check it.
	 */
	private SafeDialog dialog;
	/**
	 * 当前在显示的
	 */
	TipInfo currentTip;

	public void onPushReceived(ResponseData response)
	{
		// While a dialog is open, a new push is not parsed; only the current tip's account flag is
		// applied again.
		if (dialog != null && dialog.isShowing())
		{
			if (currentTip != null)
			{
				applyTipFlag(currentTip.isCancelable());
			}
		}
		else
		{
			if (response instanceof BinaryMessage)
			{
				byte[] content = ((BinaryMessage) response).getData();
				try
				{
					// The bytes are decoded as GBK before JSON parsing, and malformed JSON is
					// printed and dropped.
					String jsonStr = new String(content, "GBK");
					System.out.println("ServerDialogPushManager receive jsonStr=" + jsonStr);
					JSONObject json = new JSONObject(jsonStr);
					TipInfo tipInfo = parseTip(json);
					UiManager manager = MiddlewareProxy.getUiManager();
					if (manager != null && manager.getHandler() != null && tipInfo != null)
					{
						// Parsing happens on the receiving thread; the display and the currentTip
						// update are deferred to the UI handler.
						manager.getHandler().post(new TipShowTask(this, tipInfo));
					}
				}
				catch (JSONException e)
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

	/**
	 * 解析提示信息
	 */
	private TipInfo parseTip(JSONObject json)
	{
		// Always returns a TipInfo, even when the JSON has no "Tip" object; type then stays null,
		// so TipShowTask never shows it.
		TipInfo tipInfo = new TipInfo(this);
		if (json != null)
		{
			JSONObject tipJson = json.optJSONObject("Tip");
			if (tipJson != null)
			{
				// optString returns "" for a missing key, so once a "Tip" object exists these
				// fields are empty strings, never null.
				tipInfo.id = tipJson.optString("Id");
				tipInfo.type = tipJson.optString("Type");
				JSONArray optionJson = tipJson.optJSONArray("Option");
				if (optionJson != null && optionJson.length() > 0)
				{
					int length = optionJson.length();
					tipInfo.options = new ArrayList();
					for (int i = 0; i < length; i++)
						tipInfo.options.add(optionJson.optString(i));
				}

				tipInfo.effectivePeriod = tipJson.optString("EffictivePeriod");
				tipInfo.title = tipJson.optString("Title");
				tipInfo.text = tipJson.optString("Text");

				JSONArray jsonArray = tipJson.optJSONArray("BtnInfo");
				if (jsonArray != null)
				{
					try
					{
						// A non-object entry makes getJSONObject throw, and the catch ends the
						// loop while keeping the buttons parsed before it.
						for (int i = 0; i < jsonArray.length(); i++)
						{
							TipButton button = new TipButton(this);
							JSONObject btnJson = jsonArray.getJSONObject(i);
							// A missing Color falls back to black.
							button.color = btnJson.optInt("Color", Color.BLACK);
							button.text = btnJson.optString("Text");
							button.operation = btnJson.optString("Operation");
							button.resource = btnJson.optString("Resource");
							tipInfo.buttons.add(button);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return tipInfo;
	}

	/**
	 * 显示提示信息
	 */
	void showTip(TipInfo tipInfo)
	{
		// shouldShow runs before the activity and text checks, so a Onceaday tip records its
		// display time even if it is not shown below.
		if (tipInfo != null && tipInfo.shouldShow())
		{
			if (!HexinUtils.isHexinActivityFinished() && MiddlewareProxy.getUiManager() != null)
			{
				Context context = MiddlewareProxy.getUiManager().getActivity();
				// title is null only when parseTip found no "Tip" object; an empty title from the
				// JSON is used as it is.
				String title = tipInfo.title != null ? tipInfo.title : context.getResources()
						.getString(R.string.server_init_fail_description);
				String text = tipInfo.text;
				if (context != null && !TextUtils.isEmpty(text))
				{
					dialog = DialogFactory.createListDialog(context, title, text, tipInfo.buttons, this);
					if (dialog != null)
					{
						// Only non-cancelable tips change the dialog's cancelable setting; others
						// keep the dialog's default.
						if (!tipInfo.isCancelable())
						{
							dialog.setCancelable(false);
						}
						applyTipFlag(tipInfo.isCancelable());
						dialog.show();
					}
				}
			}
		}
	}

	private void applyTipFlag(boolean isCancelable)
	{
		// Relies on currentTip being set, which TipShowTask does before calling showTip. For a
		// non-cancelable tip with id "1", this ends in syncAccountFlag(false), which sets the flag
		// to true.
		if (!isCancelable && "1".equals(currentTip.id))
		{
			syncAccountFlag(isCancelable);
		}

	}

	/**
	 * 同步帐号标志位
	 */
	public void syncAccountFlag(boolean isCancelable)
	{
		BrokerAccountGroup brokerAccountGroup = WeituoYybManager.getInstance().getCurrentYyb();
		TradeAccountGroup accountGroup = TradeAccountManager.getInstance().getSelectedAccount();
		// A missing account counts as time 0, and the side with the newer time gets its flag set
		// to !isCancelable. Example: broker time 200 and trade time 100 mark the current
		// AccountInfo2; equal times, including both 0, change nothing.
		long timeBroker = brokerAccountGroup != null && brokerAccountGroup.getCurrentAccount() != null ? brokerAccountGroup.getCurrentAccount().getLastUpdateTime()
				: 0;
		long timeTrade = accountGroup != null && accountGroup.getSelectedAccount() != null ? accountGroup.getSelectedAccount().getLastUsedTime() : 0;
		if (timeBroker > timeTrade)
		{
			AccountInfo2 mAccountInfo = MiddlewareProxy.getCurrentAccountInfo();
			if (mAccountInfo != null)
			{
				mAccountInfo.setPendingFlag(isCancelable ? false : true);
			}
		}
		else if (timeBroker < timeTrade)
		{
			TradeAccountGroup _accountGroup = TradeAccountManager.getInstance().getSelectedAccount();
			if (_accountGroup != null)
			{
				AccountInfo accountInfo = _accountGroup.getSelectedAccount();
				if (accountInfo != null)
				{
					accountInfo.setFlag(isCancelable ? false : true);
				}
			}
		}

	}

	/**
	 * 关闭弹窗
	 */
	private void dismissDialog()
	{
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * 用浏览器打开页面
	 */
	private void openBrowserPage(String url, String title, boolean cancelable)
	{
		if (title == null)
			title = "";
		// Wraps the browser entity in an action request, with this manager as the entity's
		// callback, and hands it to MiddlewareProxy to execute.
		ActionRequest2 action = new ActionRequest2(1, 2804);
		ActionItem requestItem = new ActionItem(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, this));
		action.setParam(requestItem);
		MiddlewareProxy.executorAction(action);
	}

	/**
	 * 打开一个页面
	 */
	private void openFrame(String url)
	{
		if (url != null)
		{
			HxURLIntent intent = new HxURLIntent();
			// Resolves the URL through HxURLIntent with the application context.
			intent.loadResource(null, HexinApplication.getInstance(), url, null);
		}
	}

	/**
	 * 响应提示内按钮点击事件
	 */
	@Override
	public void onClick(View view)
	{
		// The dialog is closed before any button operation runs.
		dismissDialog();
		TipButton button = null;
		// button1, button2 and button3 map to indexes 0, 1 and 2 of currentTip.buttons, so the tip
		// must have a button at the clicked position.
		if (view.getId() == R.id.button1)
		{
			button = (TipButton) currentTip.buttons.get(0);
		}
		else if (view.getId() == R.id.button2)
		{
			button = (TipButton) currentTip.buttons.get(1);
		}
		else if (view.getId() == R.id.button3)
		{
			button = (TipButton) currentTip.buttons.get(2);
		}

		if (button != null)
		{
			// The log text is "serverdialog.<tip id>.<operation>", for example
			// "serverdialog.1.GoURL"; an unknown operation leaves it empty, and nothing is
			// reported.
			String behaviorInfo = "";
			// 发送前后台日志
			if ("Close".equals(button.operation))
			{// 关闭
				behaviorInfo = String.format("serverdialog.%1$s.%2$s", currentTip.id, "Close");
				dismissDialog();
			}
			else if ("LogoutTrade".equals(button.operation))
			{
				behaviorInfo = String.format("serverdialog.%1$s.%2$s", currentTip.id, "LogoutTrade");
				// LogoutTrade resets WeituoYybManager and does nothing else to the dialog.
				WeituoYybManager.getInstance().reset();
			}
			else if ("GoURL".equals(button.operation))
			{// 打开浏览器
				behaviorInfo = String.format("serverdialog.%1$s.%2$s", currentTip.id, "GoURL");
				String url = button.resource;
				if (!TextUtils.isEmpty(url))
				{
					openBrowserPage(url, currentTip.title, currentTip.isCancelable());
				}
			}
			else if ("GoFrame".equals(button.operation))
			{// 打开一个页面
				behaviorInfo = String.format("serverdialog.%1$s.%2$s", currentTip.id, "GoFrame");
				String url = button.resource;
				if (!TextUtils.isEmpty(url))
				{
					openFrame(url);
				}
			}

			if (!TextUtils.isEmpty(behaviorInfo))
				BehaviorReporter.reportLog(behaviorInfo);
		}
	}

	@Override
	public void onBackground()
	{
		if (currentTip != null && "1".equals(currentTip.id))
		{
			AccountInfo2 accountInfo = MiddlewareProxy.getCurrentAccountInfo();
			// Shows tip "1" again only while the current account still has the pending flag and
			// the tip's type is "Dialog"; showTip applies shouldShow again.
			if (accountInfo != null && accountInfo.hasPendingFlag() && "Dialog".equals(currentTip.type))
				showTip(currentTip);
		}
	}

	@Override
	public void onRemove()
	{

	}

	public static ServerDialogManager getInstance()
	{
		// Created lazily on the first call.
		if (instance == null)
			instance = new ServerDialogManager();
		return instance;
	}

}
