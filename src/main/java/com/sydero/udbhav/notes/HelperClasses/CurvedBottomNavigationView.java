package com.sydero.udbhav.notes.HelperClasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A bottom bar whose top edge curves down around the new-note button in its centre.
 */
public class CurvedBottomNavigationView extends BottomNavigationView {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurvedBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar paints its own shape; a translucent grey shows on light and dark backgrounds.
        paint.setColor(0x40808080);
        setBackgroundColor(Color.TRANSPARENT);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A dip 32dp deep and 128dp wide, centred, holds the 56dp new-note button.
        float depth = 32 * getResources().getDisplayMetrics().density;
        float centre = w / 2f;
        path.reset();
        path.lineTo(centre - 2 * depth, 0);
        path.cubicTo(centre - depth, 0, centre - depth, depth, centre, depth);
        path.cubicTo(centre + depth, depth, centre + depth, 0, centre + 2 * depth, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
