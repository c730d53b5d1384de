/*
 * On the UI thread, shows the second contract's price and copies it into the input field when the
 * mode calls for it.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

 /** 报价成功返回后，写入数据 */
class OptionQuoteUpdater implements Runnable {
	final OptionQuoteRequester optionQuoteRequester;
	final String price;

	OptionQuoteUpdater(OptionQuoteRequester optionQuoteRequester, String price) {
		this.optionQuoteRequester = optionQuoteRequester;
		this.price = price;
	}

	@Override
	public void run() {
		// Nothing happens once the transaction is inactive.
		if (StockOptionTransaction.isActive(this.optionQuoteRequester.transaction)) {
			StockOptionTransaction.getSecondQuoteView(this.optionQuoteRequester.transaction).setText(this.price);
			// The input is filled only in second-quote mode while isKaiCangState is false. This is
			// the opposite of OptionPriceUpdater, where isKaiCangState forces "1".
			if (StockOptionTransaction.isSecondQuoteMode(this.optionQuoteRequester.transaction) && 
					!this.optionQuoteRequester.transaction.isKaiCangState) {
				StockOptionTransaction.getInputView(this.optionQuoteRequester.transaction).setText(this.price);
			}
		}
	}
}
