/*
 * One Matrix and the current zoom factor are kept in step: fit resets both to the centred whole
 * image, zoom scales the matrix by the ratio of the new factor to the old around a point, and a
 * drag only shifts the matrix. Every touch goes to both detectors, pinches to one and taps and
 * drags to the other. A new drawable or a size change refits and so drops any zoom or pan.
 */
package com.taltetix.derun.custom.write;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image, zooms it with a pinch (1x to 4x) or a double tap (2x and back)
 * and pans it with a drag while zoomed.
 */
public class ZoomImageView extends ImageView {
    private Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image, kept within 1 to 4; the gestures read it to decide
     * whether dragging pans and what a double tap does.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with setImageMatrix instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    fit();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances run from the new point back to the old one, so they are
                    // negated to move the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming after the first touch.
        return true;
    }

    /**
     * Centres the whole image at 1x. Does nothing before the view has a size (or while the
     * ImageView constructor runs).
     */
    private void fit() {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic size, such as a plain colour, has nothing to fit.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float x, float y) {
        // With scale 3 and a pinch factor of 1.5, 4.5 is clamped to 4; with scale 1.6 and factor
        // 0.5, 0.8 is clamped to 1.
        float target = Math.max(1f, Math.min(4f, scale * factor));
        if (target == 1f) {
            // Back at 1x the image is refitted outright, which also drops any pan offset.
            fit();
            return;
        }
        // The matrix already holds the old scale, so it is scaled only by the ratio, e.g. 4 / 3.
        matrix.postScale(target / scale, target / scale, x, y);
        scale = target;
        setImageMatrix(matrix);
    }
}
