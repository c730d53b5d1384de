/*
 * A parsed tip that ServerDialogManager.parseTip fills field by field. isCancelable reads the
 * Option list. shouldShow applies the effective period and stores the last show time per account
 * and tip id in the "sp_status" preferences.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

/**
 * 用于存储信息tip数据信息
 */
class TipInfo
{
	/**
	 * 提示信息对应的ID
	 */
	String id;
	/**
	 * 提示类型，如Dialog
	 */
	String type;
	ArrayList options;

	/**
	 * 有效期,为Onceaday,表示每天只提示一次，Everytime每次都提示 ，Never永不提示,默认是Everytime
	 */
	String effectivePeriod;
	/**
	 * 标题
	 */
	String title;
	/**
	 * 文本主体
	 */
	String text;
	/**
	 * 存放按钮的数组
	 */
	ArrayList buttons;

	final ServerDialogManager manager;
	

	TipInfo(ServerDialogManager serverdialogmanager)
	{
		manager = serverdialogmanager;
		// buttons starts empty, so it is never null; options stays null when the JSON has no
		// Option array.
		buttons = new ArrayList();
	}
	
	/**
	 * 提示信息是否可以取消
	 */
	public boolean isCancelable()
	{
		boolean flag = false;
		// BeCancel wins when both options are present; UnCancel, an empty list or no list all give
		// false.
		if (options != null && (options.contains("BeCancel")))
		{
			flag = true;
		}
		else if (options != null && (options.contains("UnCancel")))
		{
			flag = false;
		}
		return flag;
	}

	/**
	 * 是否显示tip,只有Onceaday时才存储上次显示的时间
	 */
	public boolean shouldShow()
	{
		boolean result = false;
		String username = MiddlewareProxy.getCurrentAccount();
		// Onceaday without a current account falls to the branch below and shows every time.
		if ("Onceaday".equals(effectivePeriod) && username != null)
		{
			String key = username + "_" + id;
			long last = PreferenceUtil
					.getLong(HexinApplication.getInstance(), "sp_status", key);
			long now = System.currentTimeMillis();
			// 86400000 ms is 24 hours. A tip shown 10 hours ago gives false; one shown 25 hours
			// ago stores the current time and gives true.
			if (now - last < 86400000L)
			{
				
			}
			else
			{
				PreferenceUtil.putLong(HexinApplication.getInstance(), "sp_status", key,
						now);
				result = true;
			}
		}
		else
		{
			// Only "Never" suppresses the tip; any other value, including an empty one, shows it.
			if ("Never".equals(effectivePeriod))
			{

			}
			else
			{
				// Everytime每次都提示
				result = true;
			}

		}
		return result;
	}

}
