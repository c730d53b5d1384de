package unnamed;

import android.widget.TextView;

/**
 * 对账单列表项视图 ViewHolder
 */
public class DuiZhangDanViewHolder {

    /** 股票名称 */
    TextView nameView;

    /** 交易时间 */
    TextView timeView;

    /** 价格 */
    TextView priceView;

    /** 数量 */
    TextView countView;

    /** 成交金额 */
    TextView amountView;

    /** 盈亏 */
    TextView profitView;

    /**
     * Fields are filled by DuiZhangDanAdapter on inflate and reused through the row tag.
     */
    DuiZhangDanViewHolder() {
    }
}
