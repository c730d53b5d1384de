/*
 * Dismissible tip banner whose text, alignment and close button depend on one of three tip types.
 * setCurrentTipType stores the type and redraws. Clicks on the text or the close button go to one
 * TipActionListener, together with the stored type.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.TipActionListener;
import com.evtanix.plat.android.R;

public class ChiCangTipView extends RelativeLayout implements View.OnClickListener{
	
	/** 持仓查看的TIP类型*/
	public static final int TYPE_CHICANG_CHANKAN = 0x00;
	/**　持仓同步的TIP类型 */
	public static final int TYPE_CHICANG_TONGBU = 0x01;
	/** 持仓同步成功的类型 */
	public static final int TYPE_CHICANG_TONGBU_SUCCESS = 0x02;
	
	/** Tip的文本框 */
	private TextView tipText;
	/** Tip的图标*/
	private ImageView tipIcon;
	/** 关闭按钮*/
	private View closeButton;
	/** Tip的类型 */
	private int tipType = TYPE_CHICANG_TONGBU;
	/** Tip的点击事件 */
	private TipActionListener tipListener;

	public ChiCangTipView(Context context) {
		super(context);
	}
	
	public ChiCangTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		initTheme();
	}

	/**
	 * 绑定相关控件
	 */
	private void bindViews() {
		//绑定tip文本框
		tipText = (TextView)findViewById(R.id.tip_text);
		//绑定tip图标
		tipIcon = (ImageView)findViewById(R.id.tip_icon);
		//绑定关闭按钮
		closeButton = findViewById(R.id.tip_close_btn);
		
		//tip文本框的监听 执行相应事件
		tipText.setOnClickListener(this);
		//关闭图标的监听
		closeButton.setOnClickListener(this);
	}
	
	/**
	 * 设置Tip点击事件的监听
	 * @param listener
	 */
	public void setOnWTTipViewClickListener(TipActionListener listener){
		this.tipListener = listener ;
	}
	
	/**
	 * 设置Tip的类型
	 * @param type
	 */
	public void setCurrentTipType(int type){
		// The type is stored before the redraw, so click callbacks already see the new value.
		this.tipType = type; 
		updateTip(type);
	}
	
	/**
	 * 获取Tip的类型
	 * @return
	 */
	public int getCurrentTipType(){
		return tipType;
	}
	
	/**
	 * 更新Tip界面
	 * @param tipType
	 */
	private void updateTip(int tipType) {
		// The two tip prompts are left-aligned with a close button. The success type is centered
		// without a button. An unknown type shows no text, centered, with the button.
		int gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		boolean showButton = true;//是否显示关闭按钮
		String text = null;
		switch (tipType) {
		case TYPE_CHICANG_CHANKAN:
			text = getResources().getString(R.string.chicang_tip_text);
			showButton = true;
			break;
		case TYPE_CHICANG_TONGBU:
			text = getResources().getString(R.string.chicang_tongbu_tip_text);
			showButton = true;
			break;
		case TYPE_CHICANG_TONGBU_SUCCESS:
			text = getResources().getString(R.string.chicang_tongbu_success);
			gravity = Gravity.CENTER;
			showButton = false;
			break;
		default:
			text = null;
			gravity = Gravity.CENTER;
			showButton = true;
			break;
		}
		if (closeButton != null) {
			// INVISIBLE keeps the button's space, so the text does not shift when it is hidden.
			closeButton.setVisibility(showButton?View.VISIBLE:View.INVISIBLE);
		}
		if (tipText != null) {
			tipText.setText(text);
			tipText.setGravity(gravity);
		}
	}
	
	public void initTheme(){
		// Colors come straight from resources rather than ThemeManager.
		tipText.setTextColor(getResources().getColor(R.color.tip_text_text_color));
		tipIcon.setBackgroundResource(R.drawable.alert_ico);
	}
	

	@Override
	public void onClick(View v){
		// Without a listener every click is dropped; each callback gets the stored type.
		if (tipListener != null) {
			if (v == tipText) {
				tipListener.onTipViewClick(tipType);
			} else if (v == closeButton) {
				tipListener.onTipCloseBtnClick(tipType);
			}
		}
	}
}
