package unnamed;

import com.evtanix.android.component.curve.view.CurveColorView;

/**
 * Main unit of an intraday chart: the price and average lines of the day. Its title values can
 * also be shown in a head view above the chart; a tip label and an info label, while registered,
 * show that data is present and the time of the latest point.
 */
public class Container extends CurveUnit {
    private CurveColorView headView;
    private TextElement tipLabel;
    private TextElement infoLabel;

    public void setRid(int rid) {
        setPageId(rid);
    }

    /**
     * The head view shows the title values while the cursor is visible.
     */
    public void setHeadView(CurveColorView headView) {
        this.headView = headView;
        addCursorVisibleListener(headView);
    }

    public void setTipLabel(TextElement tipLabel) {
        this.tipLabel = tipLabel;
    }

    public void setInfoLabel(TextElement infoLabel) {
        this.infoLabel = infoLabel;
    }

    @Override
    public void refreshCurve(boolean needUpdate) {
        super.refreshCurve(needUpdate);
        CurveObject data = getCurveObject();
        if (headView != null && dataProvider != null) {
            headView.setTextViewModel(dataProvider.getTitleModel());
            headView.postInvalidate();
        }
        if (tipLabel != null) {
            tipLabel.setVisibility(data != null && data.getSize() > 0 ? 0 : 8);
        }
        if (infoLabel != null && data != null && data.getSize() > 0) {
            infoLabel.setText(CurveDataProvider.formatTime(data.getValue(CurveObject.SERIES_TIME, data.getSize() - 1)));
        }
    }
}
