package com.evtanix.android.component.v14;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.DecisionItem;

/**
 * A row of the decision page: one decision item and the list it belongs to. Its icon is the item's
 * value with its unit, drawn at the size of the row's icon.
 */
public class PageDecisionRow extends LinearLayout {
    private DecisionItem model;
    private List modelList;

    public PageDecisionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(DecisionItem model) {
        this.model = model;
    }

    public DecisionItem getModel() {
        return model;
    }

    public void setModelList(List modelList) {
        this.modelList = modelList;
    }

    /**
     * Draws the item's value into a width by height icon and gives it to the item.
     */
    public void requestIcon(int width, int height) {
        if (model == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height / 3f);
        String text = (model.getValue() != null ? model.getValue() : "--") + (model.unit != null ? model.unit : "");
        new Canvas(icon).drawText(text, width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        model.setIcon(icon);
    }
}
