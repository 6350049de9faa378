// Stand-in for the DrawView library's DrawView: draws the finger's strokes; undo, redo and
// restartDrawing (clear) work on the list of strokes.
package com.byox.drawview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {
    private final List<Path> paths = new ArrayList<>();
    private final List<Path> undone = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path current;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strokes are always black and 3 dp wide here, and attrs only reach View, while the
        // library's DrawView lets the app change them, for example with setDrawColor and
        // setDrawWidth.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                paths.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(x, y);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    current = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    public boolean canUndo() {
        return !paths.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    /** Takes back the last stroke. */
    public boolean undo() {
        if (paths.isEmpty()) {
            return false;
        }
        undone.add(paths.remove(paths.size() - 1));
        current = null;
        invalidate();
        return true;
    }

    /** Puts back the last stroke taken back. */
    public boolean redo() {
        if (undone.isEmpty()) {
            return false;
        }
        paths.add(undone.remove(undone.size() - 1));
        invalidate();
        return true;
    }

    /** Clears the board and its history. */
    public boolean restartDrawing() {
        paths.clear();
        undone.clear();
        current = null;
        invalidate();
        return true;
    }
}
