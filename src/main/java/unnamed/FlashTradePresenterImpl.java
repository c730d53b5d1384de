/*
 * Binds itself to the panel on construction, then init stores the stock, side and account and asks
 * for the stock's order data. Answers may arrive on any thread through receive and are posted to
 * the main looper. There, show turns a query answer into a key/value map for the panel, or turns a
 * dialog message into a confirm or alert dialog. An orderType of 2 means sell and any other value
 * means buy, and that choice picks every request id and field. release sets a flag that drops
 * later answers, and init clears it again.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Trades for a flash order panel on the A-share trade server: the stock's order data (1804 / 1805,
 * reqctrl 4491 / 4514: price, limits, the amount that can be bought or sold), the order (reqctrl
 * 4507 / 4530), the server's question (3016 buy, 3020 sell) and its confirmation (2617/1820,
 * 2618/1821), whose answer 3004 means placed.
 */
public class FlashTradePresenterImpl implements FlashTradePresenter, RequestListener2 {

	protected final FlashOrderBaseView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private StockInfo stock;
	private BaseAccount account;
	private int orderType = 1;
	private boolean released;

	public FlashTradePresenterImpl(FlashOrderBaseView view) {
		this.view = view;
		view.setOrderPresenter(this);
	}

	/**
	 * @return the price step of an A-share price text: 0.001 for three decimals, else 0.01
	 */
	public static double parseTick(String price) {
		int dot = price != null ? price.indexOf('.') : -1;
		// For example, "12.345" has its dot at 2 and 6-2-1 = 3 decimals, giving 0.001. "12.3"
		// gives 0.01, and a null price also gives 0.01.
		return dot >= 0 && price.length() - dot - 1 >= 3 ? 0.001 : 0.01;
	}

	/**
	 * @return the price step of a Hong Kong price, which grows with the price
	 */
	public static double getPriceStep(String price) {
		double p;
		try {
			p = Double.parseDouble(price);
		} catch (RuntimeException e) {
			return 0.01;
		}
		// bounds and steps pair by index, and the first bound the price is below picks the step.
		// So 15 is not below 10 but is below 20, giving 0.02. From 5000 up the step is 5, and
		// unparsable text gives 0.01.
		double[] bounds = { 0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000 };
		double[] steps = { 0.001, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2 };
		for (int i = 0; i < bounds.length; i++) {
			if (p < bounds[i]) {
				return steps[i];
			}
		}
		return 5;
	}

	/**
	 * @return the price step of a US price: 0.0001 under one dollar, else 0.01
	 */
	public static double parsePrice(String price) {
		try {
			// A null or unparsable price throws inside parseDouble and falls back to 0.01.
			return Double.parseDouble(price) < 1 ? 0.0001 : 0.01;
		} catch (RuntimeException e) {
			return 0.01;
		}
	}

	/**
	 * @return the shares of one lot, the amounts the position keys round down to
	 */
	protected int lotSize() {
		// Subclasses may override this for markets with other lot sizes.
		return 100;
	}

	@Override
	public void init(StockInfo stock, Context context, int orderType, int marketType, BaseAccount account) {
		this.stock = stock;
		this.orderType = orderType;
		this.account = account;
		// Clearing the flag lets a presenter that was released take answers again.
		released = false;
		refresh();
	}

	private boolean isBuy() {
		return orderType != 2;
	}

	/**
	 * If no id can be allocated, -1 is passed on to the request.
	 */
	private int instanceId() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void refresh() {
		if (stock == null || stock.type == null) {
			return;
		}
		MiddlewareProxy.request(isBuy() ? 2682 : 2604, isBuy() ? 1804 : 1805, instanceId(),
				"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + stock.type + "\nreqctrl=" + (isBuy() ? 4491 : 4514));
	}

	@Override
	public void release() {
		released = true;
		InstanceIdManager.releaseInstanceId(this);
		// A null token removes every runnable posted by receive, so queued answers are dropped as
		// well.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void cancel() {
		FlashOrderDialogManager.getInstance().dismissAll();
	}

	@Override
	public void adjustPrice(String price, int direction, double step) {
		try {
			BigDecimal value = new BigDecimal(price);
			BigDecimal delta = BigDecimal.valueOf(step);
			// Direction 2 adds the step and any other value subtracts it. The scale is the larger
			// of the step's scale and 2, so "10.5" moved up by 0.01 shows "10.51". A result of
			// zero or below leaves the price unchanged.
			value = direction == 2 ? value.add(delta) : value.subtract(delta);
			if (value.signum() > 0) {
				view.setFlashOrderPrice(value.setScale(Math.max(delta.stripTrailingZeros().scale(), 2),
						BigDecimal.ROUND_HALF_UP).toPlainString());
			}
		} catch (RuntimeException e) {
			// no price yet to move
		}
	}

	@Override
	public void applyLimitPrice(String price) {
		view.setFlashOrderPrice(price);
	}

	@Override
	public void applyPosition(String maxQuantity, int position) {
		long max;
		try {
			max = Long.parseLong(maxQuantity);
		} catch (NumberFormatException e) {
			return;
		}
		double part;
		switch (position) {
		case 4:
			part = 1 / 2.0;
			break;
		case 5:
			part = 1 / 3.0;
			break;
		case 6:
			part = 2 / 3.0;
			break;
		case 7:
			part = 1 / 4.0;
			break;
		default:
			part = 1;
			break;
		}
		// Example: max 1050 at position 5 gives 350, and 350 / 100 * 100 gives 300 shares.
		// Position 3 and unknown positions take the whole maximum.
		long amount = (long) (max * part) / lotSize() * lotSize();
		view.setFlashOrderNumber(String.valueOf(amount));
	}

	@Override
	public void submitOrder(String code, String price, String amount, int orderType) {
		// The stored side is overwritten, so a later refresh and show follow the side of this
		// order.
		this.orderType = orderType;
		MiddlewareProxy.request(isBuy() ? 2682 : 2604, isBuy() ? 1804 : 1805, instanceId(),
				"ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=" + code + "\nctrlid_1=2127\nctrlvalue_1=" + price
						+ "\nctrlid_2=" + (isBuy() ? 36615 : 36621) + "\nctrlvalue_2=" + amount + "\nreqctrl=" + (isBuy() ? 4507 : 4530));
	}

	@Override
	public void confirm(int requestCode) {
		view.dismissConfirmDialog();
		// 3020 is the sell question, and any other code is confirmed along the buy path.
		if (requestCode == 3020) {
			MiddlewareProxy.request(2618, 1821, instanceId(), "reqctrl=4626");
		} else {
			MiddlewareProxy.request(2617, 1820, instanceId(), "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
		}
	}

	@Override
	public void request() {
		refresh();
	}

	@Override
	public void receive(final ResponseData data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The flag is read when the runnable runs, not when it is posted, so answers
				// already queued at release are also skipped.
				if (!released) {
					show(data);
				}
			}
		});
	}

	private void show(ResponseData data) {
		if (data instanceof QueryResponse) {
			QueryResponse q = (QueryResponse) data;
			HashMap map = new HashMap();
			put(map, "price", q.getValue(2127));
			put(map, "zhangting", q.getValue(36616));
			put(map, "dieting", q.getValue(36617));
			// The key depends on the side, so the panel finds either the buyable or the sellable
			// amount.
			put(map, isBuy() ? "couldbuy" : "couldsale", q.getValue(isBuy() ? 36614 : 36620));
			String name = valueOf(q.getValue(2103));
			map.put("stocknamecode", (name != null ? name + " " : "") + stock.type);
			if (account != null) {
				map.put("qsnameaccount", account.getExtra() != null ? account.getExtra() + " " + account.getAccountNo()
						: account.getAccountNo());
			}
			view.setViewData(map);
		} else if (data instanceof DialogMessage) {
			DialogMessage message = (DialogMessage) data;
			int id = message.getId();
			if (id == 3016 || id == 3020) {
				view.showConfirmDialog(message.getTitle(), message.getContent(), "确认", "取消", id);
			} else {
				view.showAlertDialog(message.getContent(), 1);
				// Once the order is placed the panel is cleared and the order data is requested
				// again.
				if (id == 3004) {
					view.clearData();
					refresh();
				}
			}
		}
	}

	private static void put(HashMap map, String key, String text) {
		String value = valueOf(text);
		if (value != null) {
			map.put(key, value);
		}
	}

	/**
	 * @return the value of a "label\nvalue" control text
	 */
	private static String valueOf(String text) {
		if (text == null) {
			return null;
		}
		// "label\nvalue" gives "value", and text without a newline comes back whole.
		int i = text.indexOf('\n');
		return i >= 0 ? text.substring(i + 1) : text;
	}
}
