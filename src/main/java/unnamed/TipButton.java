/*
 * One parsed tip button, holding its label, raw color, operation name and the resource that GoURL
 * and GoFrame open. getColor passes the raw color through HexinUtils.getTransformedColor.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

public class TipButton
{
	public int color;

	public String text;
	/**
	 * 操作动作
	 */
	public String operation;
	/**
	 * 资源路径
	 */
	public String resource;

	final ServerDialogManager manager;
	
	public TipButton(ServerDialogManager serverdialogmanager)
	{
		manager = serverdialogmanager;
	}

	public int getColor()
	{
		return HexinUtils.getTransformedColor(color, HexinApplication.getInstance());
	}
}
