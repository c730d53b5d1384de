/*
 * Runs on the UI thread to show the first contract's price and, depending on the trade mode,
 * prefill the input field.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/** 行情成功返回时，更新界面 */
class OptionPriceUpdater implements Runnable {
	final OptionPriceRequester optionPriceRequester;
	final String price;

	OptionPriceUpdater(OptionPriceRequester optionPriceRequester, String price) {
		this.optionPriceRequester = optionPriceRequester;
		this.price = price;
	}

	@Override
	public void run() {
		// Once the transaction is inactive, nothing is changed, so a late response leaves the
		// screen alone.
		if (StockOptionTransaction.isActive(this.optionPriceRequester.transaction)) {
			StockOptionTransaction.getFirstQuoteView(this.optionPriceRequester.transaction).setText(this.price);
			// When isKaiCangState is set or fixed-value mode is on, the input becomes "1", and
			// this check takes priority over the quote modes. In any mode not listed, the input is
			// left untouched.
			if (this.optionPriceRequester.transaction.isKaiCangState ||
					StockOptionTransaction.isFixedValueMode(this.optionPriceRequester.transaction)) {
				StockOptionTransaction.getInputView(this.optionPriceRequester.transaction).setText("1");
			} else if (StockOptionTransaction.isFirstQuoteMode(this.optionPriceRequester.transaction) || 
					StockOptionTransaction.isFirstQuoteAltMode(this.optionPriceRequester.transaction)) {
				// 报价显示在界面元素里，提供用户输入参考
				StockOptionTransaction.getInputView(this.optionPriceRequester.transaction).setText(this.price);
			}
		}
	}
}
