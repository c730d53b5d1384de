/*
 * Checks a price or ratio typed into an EditText and writes feedback into the condition's result
 * view after each change. Decimals beyond the condition's digit count are cut first, and an empty
 * field hides the result view. Any other value is checked against the rule for the condition's
 * type. For types 0 and 1 an accepted price is shown as a percentage of a base; for types 2 and 3
 * an accepted ratio is shown as the price it implies. Types 4 and 5 just hide the view when the
 * value is valid, and rejected values get a type-specific message in the rise color.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.PrewarningCondition;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class PriceTextWatcher5
implements TextWatcher {
    /**
     * Supplies the digit count, quote info, type, result view, both formats and the range checks
     * used below.
     */
    final PrewarningCondition condition;
    /**
     * The field this watcher rewrites when it trims extra decimals.
     */
    private EditText editText = null;

    public PriceTextWatcher5(PrewarningCondition condition, EditText editText) {
        this.condition = condition;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // A lone dot is left as typed and is not parsed.
        if (".".equals(text)) {
            return;
        }
        int dotIndex = text.indexOf(".");
        // Trimming applies only when the digit count is positive. With 2 digits, "12.345" has its
        // dot at index 2 and the fraction "345" is longer than 2, so the text becomes substring(0,
        // 5) = "12.34". setText fires this watcher again with the trimmed text, which is why this
        // pass returns.
        if (dotIndex >= 0 && PrewarningCondition.getDigits(this.condition) > 0 && text.substring(dotIndex + 1, text.length()).length() > PrewarningCondition.getDigits(this.condition)) {
            // cut off the decimals beyond the allowed number of digits
            String trimmed = text.substring(0, dotIndex + 1 + PrewarningCondition.getDigits(this.condition));
            this.editText.setText(trimmed);
            // Puts the cursor after the trimmed text so typing continues at the end.
            this.editText.setSelection(trimmed.length());
            return;
        }
        // Null or empty text clears and hides the result view and stops here. Any other text
        // leaves the view visible for the checks below.
        if (!this.updateVisibility(text)) {
            return;
        }
        Double value = Double.parseDouble(text);
        // Without quote info no base can be computed, so the view keeps whatever text it showed
        // before.
        if (PrewarningCondition.getQuoteInfo(this.condition) == null) {
            return;
        }
        // Types outside 0 to 5 return with no feedback. Type 5 leaves the switch and is checked by
        // isValidPrice below.
        switch (PrewarningCondition.getType(this.condition)) {
            default: {
                return;
            }
            case 0: {
                if (PrewarningCondition.isRangeUp(this.condition, value.doubleValue())) {
                    // The base is high minus close. With high 12 and close 2 the base is 10. A
                    // value of 11 gives (11 - 10) * 100 / 10 = 10.0, shown with the positive
                    // prefix; a value of 9 gives -10.0, shown with the negative prefix.
                    double base = PrewarningCondition.getQuoteInfo(this.condition).getHigh() - PrewarningCondition.getQuoteInfo(this.condition).getClose();
                    double percent = (value - base) * 100.0 / base;
                    if (percent >= 0.0) {
                        PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5) + this.condition.priceFormat.format(percent) + this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed));
                    } else {
                        PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_2) + this.condition.priceFormat.format(percent) + this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed));
                    }
                    // Accepted results use the neutral button color, while every rejection below
                    // uses the rise color.
                    PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.btn_cancel_text_color));
                    return;
                }
                // Rejected values above 99999 get their own message, and any other rejection gets
                // a general one.
                if (value > 99999.0) {
                    PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_3));
                    PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
                    return;
                }
                PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_4));
                PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
                return;
            }
            case 1: {
                // Uses the same base and percentage as type 0, but values are accepted by
                // isRangeDown and every rejection gets the same message.
                if (PrewarningCondition.isRangeDown(this.condition, value.doubleValue())) {
                    double base = PrewarningCondition.getQuoteInfo(this.condition).getHigh() - PrewarningCondition.getQuoteInfo(this.condition).getClose();
                    double percent = (value - base) * 100.0 / base;
                    if (percent >= 0.0) {
                        PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5) + this.condition.priceFormat.format(percent) + this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed));
                    } else {
                        PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_2) + this.condition.priceFormat.format(percent) + this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed));
                    }
                    PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.btn_cancel_text_color));
                    return;
                }
                PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_5));
                PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
                return;
            }
            case 2: {
                if (PrewarningCondition.isRatioUp(this.condition, value.doubleValue())) {
                    double base = PrewarningCondition.getQuoteInfo(this.condition).getHigh() - PrewarningCondition.getQuoteInfo(this.condition).getClose();
                    // Turns a percentage into a price: a base of 10 and a value of 5 give 5 * 10 /
                    // 100 + 10 = 10.5.
                    double price = value * base / 100.0 + base;
                    // With 3 digits the price is formatted with percentFormat; otherwise
                    // priceFormat is used.
                    PrewarningCondition.getResultView(this.condition).setText(new StringBuilder().append(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_10)).append(PrewarningCondition.getDigits(this.condition) == 3 ? this.condition.percentFormat.format(price) : this.condition.priceFormat.format(price)).toString());
                    PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.btn_cancel_text_color));
                    return;
                }
                // Rejected ratios above 999 get their own message.
                if (value > 999.0) {
                    PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_6));
                    PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
                    return;
                }
                PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_7));
                PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
                return;
            }
            case 3: {
                if (PrewarningCondition.isRatioDown(this.condition, value.doubleValue())) {
                    double base = PrewarningCondition.getQuoteInfo(this.condition).getHigh() - PrewarningCondition.getQuoteInfo(this.condition).getClose();
                    // The price falls by the given percentage: a base of 10 and a value of 20 give
                    // 10 - 20 * 10 / 100 = 8.0.
                    double price = base - value * base / 100.0;
                    PrewarningCondition.getResultView(this.condition).setText(new StringBuilder().append(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_10)).append(PrewarningCondition.getDigits(this.condition) == 3 ? this.condition.percentFormat.format(price) : this.condition.priceFormat.format(price)).toString());
                    PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.btn_cancel_text_color));
                    return;
                }
                // Rejected ratios above 100 get one message, and the rest get another.
                if (value > 100.0) {
                    PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_8));
                } else {
                    PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_9));
                }
                PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
                return;
            }
            case 4: {
                // Valid values clear and hide the view, so only errors stay on screen.
                if (PrewarningCondition.isWithinLimit(this.condition, value.doubleValue())) {
                    PrewarningCondition.getResultView(this.condition).setText("");
                    PrewarningCondition.getResultView(this.condition).setVisibility(View.GONE);
                    return;
                }
                PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_11));
                PrewarningCondition.getResultView(this.condition).setVisibility(View.VISIBLE);
                PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
                return;
            }
            case 5: 
        }
        // Reached only for type 5. It follows the same show/hide pattern as type 4 but uses
        // isValidPrice.
        if (PrewarningCondition.isValidPrice(this.condition, value)) {
            PrewarningCondition.getResultView(this.condition).setText("");
            PrewarningCondition.getResultView(this.condition).setVisibility(View.GONE);
            return;
        }
        PrewarningCondition.getResultView(this.condition).setText(this.condition.getResources().getString(R.string.price_text_watcher5_after_text_changed_11));
        PrewarningCondition.getResultView(this.condition).setVisibility(View.VISIBLE);
        PrewarningCondition.getResultView(this.condition).setTextColor(ThemeManager.getColor(this.condition.getContext(), R.color.rise_red_color));
    }

    /**
     * Required by TextWatcher; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Returns whether there is text to check, and clears and hides the result view when there is
     * none.
     */
    private boolean updateVisibility(String text) {
        if (text != null && !"".equals(text)) {
            PrewarningCondition.getResultView(this.condition).setVisibility(View.VISIBLE);
            return true;
        }
        PrewarningCondition.getResultView(this.condition).setText("");
        PrewarningCondition.getResultView(this.condition).setVisibility(View.GONE);
        return false;
    }
}
