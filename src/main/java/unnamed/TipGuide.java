package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.Level2TradeDetailPage;

/**
 * The guide shown over the level-2 trade page the first times it opens: it tells that a tap on a
 * minute row lists its trades one by one, and goes away when tapped. Each showing is counted.
 */
public class TipGuide implements View.OnClickListener {
    private static final String FILE = "_sp_selfcode_tip";
    private static final String KEY = "leve2_zhubimingxi_tip ";

    private final Level2TradeDetailPage page;
    private TextView tip;

    public TipGuide(Level2TradeDetailPage page) {
        this.page = page;
    }

    /**
     * Shows the guide and counts the showing.
     */
    public void resume() {
        if (tip == null) {
            tip = new TextView(page.getContext());
            tip.setText("点击分时成交的任意一行，查看该分钟的逐笔明细");
            tip.setTextColor(Color.WHITE);
            tip.setBackgroundColor(0xB0000000);
            tip.setGravity(Gravity.CENTER);
            tip.setOnClickListener(this);
            page.addView(tip, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            PreferenceUtil.putInt(FILE, KEY, PreferenceUtil.getInt(FILE, KEY, 0) + 1);
        }
        tip.setVisibility(View.VISIBLE);
    }

    public void pause() {
        if (tip != null) {
            tip.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (tip != null) {
            page.removeView(tip);
            tip = null;
        }
    }

    @Override
    public void onClick(View v) {
        release();
    }
}
