package unnamed;

import android.view.View;

/**
 * A technical unit under the main one (volume, MACD, KDJ ...); tapping its title switches to the
 * next technical curve.
 */
public class CurveContainer extends CurveUnit {
    private TechChangeListener techChangeListener;

    public CurveContainer(int rid) {
        setRid(rid);
    }

    public void setRid(int rid) {
        setPageId(rid);
    }

    /**
     * Zooming out keeps the window's end as zooming in does; zoomUp fits the start to the larger
     * draw count.
     */
    @Override
    protected void onZoomDown() {
        zoomUp();
    }

    public void setTechChangeListener(TechChangeListener listener) {
        this.techChangeListener = listener;
    }

    public void clearTechChangeListener() {
        this.techChangeListener = null;
    }

    /**
     * A stock opened from a ranking sorted by a technical value shows that tech, when this unit
     * has it.
     */
    public void setStockSortValue(int sortValue) {
        if (techList != null && techList.contains(sortValue)) {
            changeTechById(sortValue);
        }
    }

    /**
     * A hidden unit is left out of tech switching.
     */
    public boolean isDetached() {
        return visibility == View.GONE;
    }

    @Override
    public void changeTech() {
        super.changeTech();
        setCurrentTechId(currentTechId);
        if (techChangeListener != null) {
            techChangeListener.onTechChange(currentTechId);
        }
    }
}
