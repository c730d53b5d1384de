package unnamed;

import android.widget.TextView;

/**
 * 成交明细列表项视图 ViewHolder
 */
public class DealViewHolder {

    /** 类型 */
    TextView typeView;

    /** 日期 */
    TextView dateView;

    /** 价格 */
    TextView priceView;

    /** 数量 */
    TextView countView;

    /** 金额 */
    TextView amountView;

    /** 盈亏 */
    TextView profitView;

    /**
     * Fields are filled by DealAdapter on inflate and stored as the row's tag.
     */
    DealViewHolder() {
    }
}
