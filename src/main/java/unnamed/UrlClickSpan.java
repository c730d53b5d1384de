/*
 * ClickableSpan that paints its text in the theme's font_blue, read once at construction, and
 * holds a link type and value.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * 可点击的文本片段，使用主题中的链接颜色
 */

public class UrlClickSpan extends ClickableSpan
{

	private String linkType;
	private String linkValue;
	private int textColor;

	public UrlClickSpan()
	{
		super();
		textColor = ThemeManager.getColor(HexinApplication.getInstance(),
		        R.color.font_blue);
	}

	public UrlClickSpan(String linkType, String url)
	{
		super();
		this.linkType = linkType;
		this.linkValue = url;
		textColor = ThemeManager.getColor(HexinApplication.getInstance(),
		        R.color.font_blue);
	}

	@Override
	public void onClick(View widget)
	{
		// Clicks with no type, an empty type, or type @, img or # return at once.
		if (null == linkType || "".equals(linkType) || "@".equals(linkType)||"img".equals(linkType)||"#".equals(linkType)) {
			return;
		}

		if ("url".equals(linkType)) {
		}
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		// Only the color is set, so the default ClickableSpan underline is not drawn.
		ds.setColor(textColor);
	}

}
