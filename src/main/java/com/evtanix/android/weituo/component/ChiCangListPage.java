package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ActionRequest2;
import unnamed.ChiCangPageClickListener;
import unnamed.ComponentContainer;
import unnamed.PageDrawListener;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.ReplacePageBitmapRunnable;
import unnamed.SetPageBitmapRunnable;
import unnamed.ShareConstants;
import unnamed.ShareHXDataModel;
import unnamed.ShareManager;
import unnamed.SharePopWindow;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import unnamed.ZcToggleClickListener;
import com.evtanix.plat.android.R;

/**
 * The holdings of all the trade accounts (frame 2644): one row per account (ChiCangListComponent),
 * an eye that hides or shows the amounts (kept in the preferences), a row to add an account (the
 * trade login), and in the title a button that shares a picture of the page.
 */
public class ChiCangListPage extends LinearLayout implements PageLifecycle, ComponentContainer {

	private ChiCangListComponent listComponent;
	private ImageView zcToggle;
	private Bitmap bitmap;

	public ChiCangListPage(Context context) {
		super(context);
	}

	public ChiCangListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listComponent = (ChiCangListComponent) findViewById(R.id.chicang_list_component);
		zcToggle = (ImageView) findViewById(R.id.chicang_zc_toggle);
		zcToggle.setOnClickListener(new ZcToggleClickListener(this));
		findViewById(R.id.chicang_add_account).setOnClickListener(new ChiCangPageClickListener(this));
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.background_color));
		listComponent.initData();
		getViewTreeObserver().addOnPreDrawListener(new PageDrawListener(this));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * A picture of the page as it shows now.
	 */
	private void sharePicture() {
		Bitmap picture = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		draw(new Canvas(picture));
		post(new ReplacePageBitmapRunnable(this, picture));
		post(new SetPageBitmapRunnable(this, picture));
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View share = ViewFactory.createTitleBarButton(getContext(), R.drawable.title_image_button_background);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePicture();
			}
		});
		titleStruct.setRightView(share);
		return titleStruct;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	// Accessors used by the page's listeners and runnables in unnamed/

	public static ChiCangListComponent getListComponent(ChiCangListPage page) {
		return page.listComponent;
	}

	/**
	 * Adds a trade account: the trade login opens.
	 */
	public static void handleViewClick(ChiCangListPage page) {
		MiddlewareProxy.executorAction(new ActionRequest2(1, 2602));
	}

	/**
	 * The eye and the rows follow the kept choice of showing the amounts.
	 */
	public static void refreshView(ChiCangListPage page) {
		boolean show = PreferenceUtil.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
		page.zcToggle.setImageResource(show ? R.drawable.chicang_zc_show : R.drawable.chicang_zc_hide);
		page.listComponent.notifyShowOrHideZCInfoChanged(show);
	}

	public static Bitmap getBitmap(ChiCangListPage page) {
		return page.bitmap;
	}

	public static void setBitmap(ChiCangListPage page, Bitmap bitmap) {
		page.bitmap = bitmap;
	}

	/**
	 * Shares the picture: it is written to the cache as a PNG and offered to the share channels.
	 */
	public static void applyBitmap(ChiCangListPage page, Bitmap bitmap) {
		File file = new File(page.getContext().getCacheDir(), "chicang_share.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			if (!written) {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		String title = page.getResources().getString(R.string.chicang_share_title);
		ShareHXDataModel data = ShareManager.build(new ShareHXDataModel(), ShareConstants.SHARE_TYPE_CLIENT, title, title,
				file.getAbsolutePath(), null, title, "chicang");
		new SharePopWindow(data, 1, page.getContext()).show();
	}
}
