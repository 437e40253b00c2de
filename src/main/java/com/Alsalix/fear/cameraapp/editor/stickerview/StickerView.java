/*
 * Places a single sticker bitmap through one Matrix that both drawing and hit testing map through.
 * Touch handling picks a mode on ACTION_DOWN, applies the change on each ACTION_MOVE against the
 * previous touch point, and resets the mode on ACTION_UP or ACTION_CANCEL. Handle taps and first
 * touches are reported to an OperationListener, which is called without a null check. The listener
 * must therefore be set before a touch can land on the sticker, and the bitmap must be set before
 * the first layout for it to start centred.
 */
package com.Alsalix.fear.cameraapp.editor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the whole container. Its bitmap is drawn through a matrix, centred at first;
 * in edit mode a frame and three handles are drawn: delete (top left), on top (top right) and a
 * corner handle (bottom right) that scales and rotates the sticker about its centre. Touches
 * outside the bitmap and the handles are left to the views below.
 */
public class StickerView extends View {

    /**
     * The delete handle calls onDeleteClick, the top-right handle calls onTop, and a touch on the
     * bitmap while the sticker is not in edit mode calls onEdit.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Gesture modes: nothing, dragging the whole sticker, or scaling and rotating from the corner
     * handle.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int SCALE = 2;

    private Bitmap bitmap;
    /**
     * Maps bitmap coordinates to view coordinates. Every move, scale and rotation is
     * post-concatenated onto it, so it holds the sticker's whole placement.
     */
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both as the drawn radius of each handle and as the touch distance that counts as
     * hitting it, so what is seen is what can be tapped.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX;
    /**
     * The previous touch point, saved after every handled event, so each ACTION_MOVE applies only
     * the change since the last event.
     */
    private float lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 14 dp in pixels. At density 2 this gives a 28 px radius.
        handleRadius = 14 * density;
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only on the first layout, when the old size is 0 by 0, so later size changes don't
        // undo the user's moves. For a 400 by 800 view and a 40 px bitmap, the translation is
        // (180, 380).
        if (oldw == 0 && oldh == 0 && bitmap != null) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /**
     * The bitmap's corners as drawn (top left, top right, bottom right, bottom left), then its
     * centre.
     */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Pairs 0 to 3 are the corners, clockwise from top left, and indices 8 and 9 are the
        // centre. The handle positions and the scale pivot read these indices.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            // (i + 2) % 8 wraps the last edge from the bottom-left corner back to top left, which
            // closes the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            drawHandle(canvas, p[0], p[1], Color.rgb(198, 40, 40), "Del");
            drawHandle(canvas, p[2], p[3], Color.rgb(21, 101, 192), "Top");
            drawHandle(canvas, p[4], p[5], Color.rgb(46, 125, 50), "Size");
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color, String word) {
        paint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, paint);
        paint.setColor(Color.WHITE);
        // Moves the baseline so the text is vertically centred on the circle. ascent is negative,
        // so with ascent -10 and descent 3 the baseline is y + 3.5.
        canvas.drawText(word, x, y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private boolean near(float[] points, int index, float x, float y) {
        // A plain distance to the mapped corner, so the handle stays hittable wherever rotation
        // has carried it.
        return Math.hypot(x - points[index], y - points[index + 1]) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        // Mapping the touch back through the inverse matrix lets a rotated or scaled sticker be
        // tested against its plain bitmap rectangle. The edges count as inside.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false lets the touch reach the views below while no bitmap is set.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The handles are checked in the order delete, top, size, and only in edit mode. A
                // point within reach of two handles on a very small sticker goes to the first one
                // that matches.
                if (inEdit && near(p, 0, x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(p, 2, x, y)) {
                    operationListener.onTop(this);
                    return true;
                }
                if (inEdit && near(p, 4, x, y)) {
                    mode = SCALE;
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                    // A sticker that was not being edited reports onEdit, yet it still starts
                    // moving in the same gesture.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false from ACTION_DOWN means this view gets no more events of the
                    // gesture, so the container offers it to other views.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // The centre is recomputed from the current matrix on each move, so the pivot
                    // follows earlier drags.
                    float[] c = corners();
                    double from = Math.hypot(lastX - c[8], lastY - c[9]);
                    // This skips a touch sitting exactly on the centre, where the ratio would
                    // divide by zero.
                    if (from > 0) {
                        // The ratio of the distances from the centre. Going from 50 px to 75 px
                        // away gives a scale of 1.5.
                        float scale = (float) (Math.hypot(x - c[8], y - c[9]) / from);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - c[9], x - c[8]) - Math.atan2(lastY - c[9], lastX - c[8]));
                        // Both the scale and the rotation use the centre as pivot, so the centre
                        // stays fixed while the corner follows the finger.
                        matrix.postScale(scale, scale, c[8], c[9]);
                        matrix.postRotate(degrees, c[8], c[9]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Saved on ACTION_DOWN too, so the first move's change is measured from the point where
        // the gesture began.
        lastX = x;
        lastY = y;
        // true keeps the rest of a gesture coming to this view once it has claimed the
        // ACTION_DOWN.
        return true;
    }
}
