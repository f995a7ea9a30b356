/*
 * Draws each scatter point as a bar that stands on the point and has rounded top corners; the
 * chart calls renderShape once per point with that point's pixel position and the data set's
 * paint.
 */
package com.zalvinix.slble.activity.one.report3.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomScatterShapeRenderer implements IShapeRenderer {

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
                            float posX, float posY, Paint renderPaint) {
        float shapeSize = dataSet.getScatterShapeSize();
        // The bar is half the shape size wide and the full size tall; e.g. a size of 20 gives
        // halfSize 5, so x runs from posX-5 to posX+5 and y from posY-20 down to posY.
        float halfSize = shapeSize / 4;

        // 创建顶部圆角矩形
        RectF rect = new RectF(
                posX - halfSize,
                posY - shapeSize,
                posX + halfSize,
                posY
        );

        Path path = new Path();

        float cornerRadius = 40F; // 圆角半径

        // The eight radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded and the base stays square.
        path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CCW);

        c.drawPath(path, renderPaint);
    }
}
