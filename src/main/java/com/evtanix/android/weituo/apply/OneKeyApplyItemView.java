/*
 * Shows one IPO stock as a selectable row in a one-key apply list: it binds a StockApplyItem,
 * shows its name, code, price and available or applied count, and lets the user toggle selection
 * and edit the quantity. The quantity can be typed through a bound HexinKeyboard or stepped with
 * the add and reduce buttons. Each step moves by the numeric `remark` value and is floored to a
 * multiple of it. Each edit or selection change is checked in checkInput against `limitText`,
 * `maxLimit` and the `remark` multiple, and any error is shown only while the row is selected. The
 * layout must be inflated (onFinishInflate) before setApplyStockModel, because binding writes into
 * views found there. The static access methods expose private state to the listener objects that
 * receive this view.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.FocusChangeListener;
import unnamed.AmountTextWatcher;
import unnamed.KeyboardListener;
import unnamed.ItemViewCallback;
import unnamed.StockApplyItem;
import unnamed.ActionRequest2;
import unnamed.ActionItem;
import unnamed.BehaviorReporter;
import com.evtanix.plat.android.R;

public class OneKeyApplyItemView extends RelativeLayout implements android.view.View.OnClickListener {
    private StockApplyItem applyModel;
    /**
     * Starts as true and is overwritten by bindData. Click toggles flip it, and it decides whether
     * showError actually displays a message.
     */
    private boolean selected = true;
    /**
     * Also used to build behaviour report labels, and position 0 hides the top divider in
     * setPostion.
     */
    private int position = 0;// 用于label
    private ImageView selectIcon;
    private TextView titleView;
    private TextView codeView;
    private TextView countView;
    private TextView priceView;
    private TextView reduceButton;
    private TextView addButton;
    private EditText countEdit;
    private TextView errorView;

    private HexinKeyboard keyboard;
    /**
     * Created with this view at field initialisation and attached to the keyboard in initKeyboard.
     */
    private FocusChangeListener keyboardListener = new KeyboardListener(this);

    private ItemViewCallback eventListener;

    // 供外部监听类访问内部状态的辅助方法
    public static void accessUpdateSelectState(OneKeyApplyItemView view) {
        view.updateSelectState();
    }

    /**
     * Only assigns the field and returns the argument; the icon, default count and error text are
     * not refreshed until updateSelectState runs.
     */
    public static boolean accessSetSelected(OneKeyApplyItemView view, boolean selected) {
        view.selected = selected;
        return selected;
    }

    public static ItemViewCallback accessEventListener(OneKeyApplyItemView view) {
        return view.eventListener;
    }

    public static HexinKeyboard accessKeyboard(OneKeyApplyItemView view) {
        return view.keyboard;
    }

    /**
     * Exposes calcKeyboardOffset so the keyboard listener can shift content by the amount the
     * keyboard would cover.
     */
    public static int accessKeyboardOffset(OneKeyApplyItemView view) {
        return view.calcKeyboardOffset();
    }

    public static int accessPosition(OneKeyApplyItemView view) {
        return view.position;
    }

    public OneKeyApplyItemView(Context context) {
        super(context);
    }

    public OneKeyApplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 给每一项适配股票信息
     *
     * @param stockApplyItem
     */
    public boolean setApplyStockModel(StockApplyItem stockApplyItem) {
        boolean result = false;
        this.applyModel = stockApplyItem;
        if (this.applyModel != null && this.applyModel.isComplete()) {
            result = true;
            bindData();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_area || v.getId() == R.id.code_container
                || v.getId() == R.id.count_bottom_line) {
            WeituoStockApply.IS_CHANGE_APPLY_DATE = true;
            selected = !selected;
            updateSelectState();
        } else if (v.getId() == R.id.go_apply_page_button) {
            if (applyModel != null) {
                openApplyPage(applyModel.stockCode);
            }
            BehaviorReporter.reportContextQuiet(1,
                    String.format("jiaoyi_ipo_shengou.%s", String.format("%s.detail", position)), null,
                    false);

        } else if (v == reduceButton) {
            adjustCount(2);
            WeituoStockApply.IS_CHANGE_APPLY_DATE = true;
            BehaviorReporter.reportContextQuiet(1,
                    String.format("jiaoyi_ipo_shengou.%s", String.format("%s.reduce", position)), null, false);
        } else if (v == addButton) {
            adjustCount(1);
            WeituoStockApply.IS_CHANGE_APPLY_DATE = true;
            BehaviorReporter.reportContextQuiet(1,
                    String.format("jiaoyi_ipo_shengou.%s", String.format("%s.add", position)), null, false);
        }
    }

    public boolean isSelectApply() {
        return selected;
    }

    /**
     * Copies the current edit text into the model's `number`, using -1 for any non-numeric text,
     * including empty text, and returns that same model object.
     */
    public StockApplyItem getApplyStockModel() {
        String countP = countEdit.getText().toString();
        if (HexinUtils.isDigital(countP)) {
            applyModel.number = Integer.valueOf(countP);
        } else {
            applyModel.number = -1;
        }
        return applyModel;
    }

    /**
     * Unlike updateSelectState, this does not notify eventListener. Because `selected` is already
     * false, checkInput here always ends by hiding the error.
     */
    public void setUnSelectApplyStock() {
        selected = false;
        selectIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_ipo_stock_noselect));
        checkInput(countEdit.getText().toString());
    }

    /**
     * `selected` is set before checkInput so that any validation error for the filled value is
     * displayed.
     */
    public void setSelectApplyStock() {
        selected = true;
        selectIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_ipo_stock_select));
        fillDefaultCount(); // 如果可申购数量存在，自动填入输入框
        checkInput(countEdit.getText().toString());
    }

    public void addOneKeyApplyItemEventListener(ItemViewCallback listener) {
        eventListener = listener;
    }

    public void removeOneKeyApplyItemEventListener() {
        eventListener = null;
    }

    /**
     * Drops the model and listener and releases the keyboard; initKeyboard is not called again
     * here.
     */
    public void onRemove() {
        applyModel = null;
        eventListener = null;
        if (keyboard != null) {
            keyboard.onRemove();
            keyboard = null;
        }
    }

    /**
     * Only hides the divider for position 0; it never makes the divider visible again for other
     * positions.
     */
    public void setPostion(int post) {
        this.position = post;
        if (this.position == 0) {
            findViewById(R.id.divider_top).setVisibility(View.GONE);// 第一条不显示分隔线
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run first: applyTheme and initKeyboard use the view fields that initViews assigns.
        initViews();
        applyTheme();
        initKeyboard();
    }

    private void initViews() {
        this.selectIcon = ((ImageView) findViewById(R.id.select_check));
        this.titleView = ((TextView) findViewById(R.id.stockname));
        this.codeView = ((TextView) findViewById(R.id.stockcode));
        this.countView = ((TextView) findViewById(R.id.stock_count));
        this.priceView = ((TextView) findViewById(R.id.stock_price));
        this.reduceButton = ((TextView) findViewById(R.id.reduce));
        this.addButton = ((TextView) findViewById(R.id.add));
        this.countEdit = ((EditText) findViewById(R.id.apply_count));
        this.errorView = ((TextView) findViewById(R.id.tv_error_tips));

        findViewById(R.id.code_container).setOnClickListener(this);
        findViewById(R.id.select_area).setOnClickListener(this);
        findViewById(R.id.count_bottom_line).setOnClickListener(this);
        findViewById(R.id.go_apply_page_button).setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The watcher receives this view, so typing triggers this row's validation path.
        countEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    /**
     * 如果可申购数量存在，自动填入输入框
     */
    private void fillDefaultCount() {
        // Fills only when the box is empty or whitespace and maxLimit is positive, so a quantity
        // the user has typed is never overwritten.
        String countVal = countEdit.getText().toString();
        if (countVal == null || TextUtils.isEmpty(countVal.trim())) {
            if (applyModel != null && applyModel.maxLimit > 0) {
                countEdit.setText(applyModel.maxLimit + "");
            }
        }
    }

    /**
     * 绑定键盘
     */
    private void initKeyboard() {
        keyboard = new HexinKeyboard(getContext());
        // Binds the quantity box to the custom keyboard instead of the system one.
        KeyboardBinding binding = new KeyboardBinding(countEdit, 9);
        if (keyboard != null) {
            keyboard.addBinding(binding);
            keyboard.setFocusChangeListener(keyboardListener);
        }
        // Registers the keyboard with the current page.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_one_key_apply_bgcolor));
        int normalColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int greyColor = ThemeManager.getColor(getContext(), R.color.text_middle_grey);
        titleView.setTextColor(normalColor);
        codeView.setTextColor(greyColor);
        countView.setTextColor(greyColor);
        priceView.setTextColor(normalColor);
        ((TextView) findViewById(R.id.count)).setTextColor(normalColor);
        findViewById(R.id.divider_one_key_apply_item).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.drawerview_bar_bottom_line_color));
        findViewById(R.id.count_divider).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.one_key_apply_divider));
        findViewById(R.id.divider_top).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.one_key_apply_divider));
        findViewById(R.id.content_container).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.apply_ipo_stock_bgcolor));
        findViewById(R.id.go_apply_page_button).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.apply_ipo_stock_apply));
        reduceButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.apply_ipo_stock_reduce));
        addButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.apply_ipo_stock_add));
        countEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.edit_frame_white));
        countEdit.setTextColor(normalColor);
        countEdit.setHintTextColor(greyColor);
        errorView.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * Chooses one of four states from maxLimit and appliedNumber. A maxLimit of -1 hides the count
     * and deselects the row. A maxLimit of 0 shows "可申购0股" and deselects it. If something is
     * already applied, the row shows the applied count and stays deselected. Otherwise it shows
     * the limit and is selected. In the count labels the span runs from index 3 to length-1, so in
     * "可申购500股" (length 7) only "500" is coloured.
     */
    private void bindData() {
        titleView.setText(applyModel.stockName);
        codeView.setText(applyModel.stockCode);
        String priceProfile = String.format("申购价格 %s", applyModel.price);
        // Index 4 starts right after the four-character prefix, so the space and the whole price
        // are highlighted.
        priceView.setText(highlightText(priceProfile, 4, priceProfile.length(), R.color.one_key_apply_highlight));
        if (applyModel.maxLimit == -1) {// 当maxLimit字段等于-1，不显示可申购数量，不选中
            countView.setVisibility(View.GONE);
            setUnSelectApplyStock();
        } else {
            if (applyModel.maxLimit == 0) {// 当maxLimit为0时，显示可申购0股，灰化状态不选中，
                countView.setVisibility(View.VISIBLE);
                String buyProfile = String.format("可申购%s股", "" + applyModel.maxLimit);
                countView.setText(highlightText(buyProfile, 3, buyProfile.length() - 1,
                        R.color.one_key_apply_highlight));
                setUnSelectApplyStock();
            } else {// 当maxLimit大于0时，若此时appliedNumber字段大于0，则表示已申购，显示已申购N股，灰化状态不选中，
                countView.setVisibility(View.VISIBLE);
                if (applyModel.appliedNumber > 0) {
                    String buyProfile = String.format("已申购%s股", "" + applyModel.appliedNumber);
                    countView.setText(highlightText(buyProfile, 3, buyProfile.length() - 1,
                            R.color.one_key_apply_highlight));
                    countEdit.setText("" + applyModel.maxLimit);
                    setUnSelectApplyStock();
                } else {// 若此时appliedNumber不大于0，则表示未申购，显示可申购N股，可选中，默认选中
                    String buyProfile = String.format("可申购%s股", "" + applyModel.maxLimit);
                    countView.setText(highlightText(buyProfile, 3, buyProfile.length() - 1,
                            R.color.one_key_apply_highlight));
                    // Filled before setSelectApplyStock, so fillDefaultCount sees a non-empty box
                    // and checkInput validates this value.
                    countEdit.setText("" + applyModel.maxLimit);// 默认填入最大可申购数
                    setSelectApplyStock();
                }
            }
        }
    }

    /**
     * 点击申购代码跳转至申购页面
     *
     * @param code 股票代码
     */
    private void openApplyPage(String code) {
        // The stock code is substituted into the URL resource's format pattern, and the page opens
        // in the common browser through a middleware action.
        String url = String.format(getResources().getString(R.string.sotck_list_apply_url), code);
        String title = getResources().getString(R.string.weituo_ipo_apply);
        ActionRequest2 actionRequest = new ActionRequest2(1, 2804);
        actionRequest.setParam(new ActionItem(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no")));
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Refreshes the icon, auto-fills the count on selection and re-validates; the listener is
     * notified last so it sees the updated state.
     */
    private void updateSelectState() {
        if (selected) {
            selectIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_ipo_stock_select));
            fillDefaultCount(); // 如果可申购数量存在，自动填入输入框
        } else {
            selectIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.apply_ipo_stock_noselect));
        }
        checkInput(countEdit.getText().toString());
        if (eventListener != null) {
            eventListener.itemSelectEvent();
        }
    }

    /**
     * 内部对已申购数量进行操作，+1倍，-1倍；type为1时增加，为2时减少
     *
     * @param type
     */
    private void adjustCount(int type) {
        // `step` is `remark` when numeric, else 0. For example, with remark 500 and text "1200",
        // add gives 1700, which is floored to 1500; reduce from "300" gives -200, which is clamped
        // to 0. With no numeric remark, the count stays the same but non-numeric text becomes "0".
        String numberStr = countEdit.getText().toString();
        int step = 0;
        int count = 0;
        if (HexinUtils.isDigital(applyModel.remark)) {
            step = Integer.valueOf(applyModel.remark);
        }
        if (HexinUtils.isDigital(numberStr)) {
            count = Integer.valueOf(numberStr);
        }
        if (type == 2) {
            count -= step;
        } else if (type == 1) {
            count += step;
        }
        count = alignToMultiple(count, step);
        countEdit.setText("" + count);
        // setText places the cursor at the start, so it is moved back to the end for further
        // typing.
        moveCursorToEnd(countEdit);
    }

    /**
     * 对数值进行向下对齐
     *
     * @param value
     * @param multiple
     */
    private int alignToMultiple(int value, int multiple) {
        // Negative values become 0. Otherwise the value is floored by integer division, e.g. 1700
        // with multiple 500 gives 1500. A multiple of 0 leaves the value as it is.
        if (value < 0) {
            value = 0;
        } else if (multiple != 0) {
            value = (value / multiple) * multiple;
        }

        return value;
    }

    /**
     * 当输入框中的内容发生改变时，检查是否符合申购规范，\更新当前申购数量。
     *
     * @param applyStr
     */
    private void checkInput(String applyStr) {
        // Checks run in this order: the per-stock cap in `limitText`, then maxLimit (skipped when
        // -1), then the `remark` multiple. The first failing check shows its message and the later
        // ones are skipped. If applyModel is null, numeric text falls into the non-empty branch
        // and shows the generic error.
        if (HexinUtils.isDigital(applyStr) && applyModel != null) {
            // 输入合法数字
            int applyNumber = Integer.valueOf(applyStr);
            int specialStockLimit = -2;
            if (HexinUtils.isDigital(applyModel.limitText)) {
                specialStockLimit = Integer.valueOf(applyModel.limitText);
                if (applyNumber > specialStockLimit) {
                    // 1.超过限制
                    showError(String.format("已超过该股票的申购上限%s", specialStockLimit));
                    return;
                }
            }
            // Example: maxLimit 1000 and input 1500 give the maximum-quota error, even if the
            // input is a valid multiple.
            if (applyModel.maxLimit != -1 && applyNumber > applyModel.maxLimit) {
                // 2.超过最大额度
                showError(String.format("已超过您的最大申购额度%s", applyModel.maxLimit));
            } else {
                // 3.未超过最大额度
                boolean isIllegal = false;
                if (HexinUtils.isDigital(applyModel.remark)) {
                    int minApplyUnit = Integer.valueOf(applyModel.remark);
                    if (applyNumber % minApplyUnit != 0) {
                        isIllegal = true;
                        showError(String.format("%1$s市新股申购数量必须是%2$s整数倍",
                                applyModel.market, applyModel.remark));
                    }
                }
                if (!isIllegal) {
                    hideError();
                }
            }
        } else if (!TextUtils.isEmpty(applyStr)) {
            // Non-empty text that isn't a plain number, such as "12a", gets the generic format
            // error.
            showError("请输入正确的申购数量");
        } else {
            hideError();
        }
    }

    /**
     * 设置某一项的错误信息
     *
     * @param text 错误信息
     */
    private void showError(String text) {
        // Unselected rows never display errors, so toggling a row off clears its message.
        if (selected) {
            errorView.setText(text);
            errorView.setVisibility(View.VISIBLE);
        } else {
            hideError();
        }
    }

    /**
     * 设置某一项隐藏错误信息
     */
    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * 高亮部分字符串
     *
     * @param text  待处理的字符串
     * @param start 开始位置
     * @param end   结束位置
     * @param color 颜色
     */
    private SpannableStringBuilder highlightText(String text, int start, int end, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ThemeManager.getColor(getContext(), color));
        // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at the span's end inherit the colour.
        style.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 将光标移动到输入框末端
     *
     * @param edit
     */
    private void moveCursorToEnd(EditText edit) {
        if (edit != null) {
            Editable editable = edit.getText();
            if (editable != null) {
                String text = editable.toString();
                if (text != null) {
                    CharSequence capacityString = editable.toString();
                    Selection.setSelection(editable, capacityString.length());
                }
            }
        }
    }

    /**
     * 计算键盘弹出时数值的偏移
     */
    private int calcKeyboardOffset() {
        // The keyboard height is taken as four rows of dp_47. The offset is how far the keyboard
        // would reach past the space below this item. For example, with a 1920px screen, an item
        // at y=1500 that is 200px tall and dp_47=100px, the free space is 220 and the offset is
        // 400-220=180.
        int offset = 0;
        int itemHeight = getHeight();
        int[] location = new int[2];
        getLocationOnScreen(location);

        int screenHeight = HexinUtils.getWindowHeight();
        int keyboardHeight = getResources().getDimensionPixelSize(R.dimen.dp_47) * 4;
        int realHeight = screenHeight - location[1] - itemHeight;
        if (realHeight < keyboardHeight) {
            offset = keyboardHeight - realHeight;
        }

        return offset;
    }

}
