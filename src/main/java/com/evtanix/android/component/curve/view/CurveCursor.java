/*
 * Draws a chart cursor: a vertical line at cursorX spanning the component height inside its
 * padding. In Cursor mode it adds a dashed horizontal line at cursorY; in Line mode only the
 * vertical line is drawn. drawAt stores the position and sets color and stroke width before
 * calling draw. draw resets the paint at the end, so each drawAt must set color and stroke again.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import unnamed.ChartComponent;

public class CurveCursor extends ChartComponent {

    /**
     * A shared dash pattern of 2 pixels drawn and 2 skipped, started 1 pixel into the pattern.
     */
    private static PathEffect dashEffect = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);
    /**
     * The -1 start values make draw do nothing until drawAt supplies positive coordinates.
     */
    private float cursorX = -1;
    private float cursorY = -1;

    private float strokeWidth = 1;
    private Mode mode = Mode.Cursor;

    public void drawAt(int oftX, int oftY, Canvas canvas, float curX, float curY, int color) {
        cursorX = curX;
        cursorY = curY;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        draw(oftX, oftY, canvas);
    }

    @Override
    protected void draw(int oftX, int oftY, Canvas canvas) {
        // A coordinate at or below 0 is treated as no cursor, so nothing is drawn.
        if (!(cursorX > 0 && cursorY > 0))
            return;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(cursorX, padding.top, cursorX, height - padding.bottom, paint);
        if (mode == Mode.Cursor) {
            paint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            // cursorY is converted to local coordinates. A point above the component is pinned to
            // padding.top.
            float y = cursorY - oftY;
            float tempY = y < 0 ? padding.top : y;
            path.moveTo(0, tempY);
            path.lineTo(width, tempY);
            paint.setPathEffect(dashEffect);
            canvas.drawPath(path, paint);
            // Clears the dash so the vertical line of the next draw is solid.
            paint.setPathEffect(null);
        }
        paint.reset();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public enum Mode {
        Cursor,
        Line,
    }
}
