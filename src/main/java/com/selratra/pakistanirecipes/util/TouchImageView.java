package com.selratra.pakistanirecipes.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A Class extending ImageView, which allows zooming and moving of the ImageView.
 */
public class TouchImageView extends AppCompatImageView {

    Context context;

    // the various touch modes.
    int NONE = 0;
    int DRAG = 1;
    int ZOOM = 2;
    /**
     * touchMode becomes DRAG on ACTION_DOWN, ZOOM when a pinch begins, and NONE on ACTION_UP.
     * ACTION_MOVE translates only while it is DRAG.
     */
    int touchMode = NONE;

    // the matrix that is currently displaying the image
    Matrix drawMatrix;

    ScaleGestureDetector scaleDetector;

    // matrix values for the currently displaying image
    float[] matrixValues;

    // points for the previous touch event
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();

    // current, min, and max zoom level
    float minZoom = 1f;
    /**
     * Zoom limits are factors relative to the fitted size computed in onMeasure, not to the
     * bitmap's pixels. Zoom 1 means fitted.
     */
    float maxZoom = 3;
    float currentZoom = 1;

    // the width and height of the view and the dimensions of the content (drawn bitmap)
    int viewWidth;
    int viewHeight;
    int prevViewWidth;
    int prevViewHeight;
    /**
     * The fitted image size at zoom 1. Multiply by currentZoom to get the size on screen.
     */
    protected float contentWidth, contentHeight;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Initializes the OnTouchListener, essentially how this class works, handling on touch, etc.
     * @param context the current context
     */
    private void init(final Context context) {
        // Clickable so that a short tap, passed on through performClick, reaches any click
        // listener.
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        drawMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(drawMatrix);
        // MATRIX is required; other scale types ignore the image matrix.
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event goes to the scale detector first, so pinch state stays current while
                // the switch below handles dragging.
                scaleDetector.onTouchEvent(event);
                PointF currentTouch = new PointF(event.getX(), event.getY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(currentTouch);
                        startTouch.set(lastTouch);
                        touchMode = DRAG;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if(touchMode == DRAG) {
                            // Change in x and change in y since the last action
                            float deltaX = currentTouch.x - lastTouch.x;
                            float deltaY = currentTouch.y - lastTouch.y;

                            // fix the drag translation to bound the center of the image
                            float fixTransX = getFixDragTrans(deltaX, viewWidth, contentWidth * currentZoom);
                            float fixTransY = getFixDragTrans(deltaY, viewHeight, contentHeight * currentZoom);
                            // On an axis where the scaled image fits inside the view, the drag is
                            // dropped. fixTrans then clamps the result so no edge is pulled inside
                            // the view.
                            drawMatrix.postTranslate(fixTransX, fixTransY);
                            fixTrans();
                            // lastTouch advances only while dragging, so each delta is measured
                            // from the previous move, not from the start.
                            lastTouch.set(currentTouch.x, currentTouch.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        // A tap counts as a click only when it moved under 3 px on both axes since
                        // ACTION_DOWN. For example, 2 px right and 1 px down clicks; 3 px right
                        // does not.
                        int xDiff = (int) Math.abs(currentTouch.x - startTouch.x);
                        int yDiff = (int) Math.abs(currentTouch.y - startTouch.y);
                        if (xDiff < 3 && yDiff < 3) performClick();
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = NONE;
                        break;
                }

                // The matrix is reapplied and redrawn after every event. Returning true keeps the
                // rest of the gesture coming here.
                setImageMatrix(drawMatrix);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Called by the ScaleGestureDetector when a multitouch zoom interaction is occurring, calling onScale, and when the interaction starts, and handling touch mode
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origCurrZoom = currentZoom;
            // When the zoom is clamped, the factor is recomputed so the matrix lands exactly on
            // the limit. For example, at zoom 2.5 with factor 1.5 and max 3, zoom becomes 3 and
            // the applied factor is 3 / 2.5 = 1.2.
            currentZoom *= mScaleFactor;

            if(currentZoom > maxZoom) {
                currentZoom = maxZoom;
                mScaleFactor = maxZoom / origCurrZoom;
            } else if(currentZoom < minZoom) {
                currentZoom = minZoom;
                mScaleFactor = minZoom / origCurrZoom;
            }

            // If either scaled side is no larger than the view, scale about the view centre; only
            // when both sides overflow does the pinch focus apply.
            if(contentWidth * currentZoom <= viewWidth || contentHeight * currentZoom <= viewHeight) {
                // if the size of the content is less than the width or height, scale from the middle of the screen
                drawMatrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
            }
            else {
                // otherwise scale about the focus point, the location of the pinches
                drawMatrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            // Scaling about a point can move an edge inside the view; this pulls it back.
            fixTrans();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Entering ZOOM stops ACTION_MOVE from also dragging during the pinch.
            touchMode = ZOOM;
            return true;
        }
    }

    /**
     * Fixes the location of the image so that it is bounded by the size of the view. If the content is smaller than the view, the image is kept inside the view.
     */
    void fixTrans() {
        // Only the translation is read here. The scale comes from currentZoom, so currentZoom and
        // the matrix must stay in step.
        drawMatrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = getFixTrans(transX, viewWidth, contentWidth * currentZoom);
        float fixTransY = getFixTrans(transY, viewHeight, contentHeight * currentZoom);
        if (fixTransX != 0 || fixTransY != 0)
            drawMatrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * When the screen scrolls, fix the drag so that it does not scroll beyond the image or view.
     * @param delta the delta distance translated.
     * @param viewSize the current size of the view horizontally or vertically.
     * @param contentSize the size of the content horizontally or vertically
     * @return the distance to translate the image by.
     */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        // Content that fits cannot be dragged on that axis. For example, content 300 in a view of
        // 400 returns 0 for any delta.
        if(contentSize <= viewSize)
            return 0;
        return delta;
    }

    /**
     * Fixes the location value of the important edge of the image so that there is not an empty edge between the view and image if possible.
     * @param trans the current x or y coordinate of the image.
     * @param viewSize the height or width of the view.
     * @param contentSize the height or width of the content.
     * @return The number of pixels to move the image.
     */
    float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        // Allowed translation range: content 600 in a view of 400 gives [-200, 0], and content 300
        // in a view of 400 gives [0, 100].
        if(contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        }
        else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        // Returns the shift that brings trans back into range. For example, trans -250 with range
        // [-200, 0] returns 50.
        if(trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    /**
     * Translates and scales the image when the size of the view changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Measurements with zero width or height are skipped, since fitting to them would give a
        // zero scale.
        if ((prevViewHeight == viewWidth) && (prevViewHeight == viewHeight) || (viewWidth == 0 || viewHeight == 0))
            return;

        prevViewHeight = viewHeight;
        prevViewWidth = viewWidth;

        // at the initial zoom level, fit the image to the view and center it
        if (currentZoom == 1) {

            // Fitting runs only at zoom 1. A resize while zoomed keeps the user's matrix and only
            // clamps it.
            Drawable drawable = getDrawable();
            // Without a drawable of known size there is nothing to fit, and contentWidth and
            // contentHeight keep their previous values.
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;
            }

            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();

            Log.d("bmSize", "bmWidth: " + bmWidth + " bmHeight : " + bmHeight);


            float scaleX = (float) viewWidth / (float) bmWidth;
            float scaleY = (float) viewHeight / (float) bmHeight;
            // The smaller ratio keeps the whole image inside the view. For example, a 1080x1920
            // view with a 540x540 bitmap gives scaleX 2, scaleY about 3.56 and scale 2. The image
            // becomes 1080x1080, with a Y padding of (1920 - 1080) / 2 = 420.
            float scale = Math.min(scaleX, scaleY);
            drawMatrix.setScale(scale, scale);
            // Center the image
            float redundantYSpace = (float)viewHeight - (scale * (float)bmHeight) ;
            float redundantXSpace = (float)viewWidth - (scale * (float)bmWidth);

            float currentYPadding = redundantYSpace/(float)2;
            float currentXPadding = redundantXSpace/(float)2;
            drawMatrix.postTranslate(currentXPadding, currentYPadding);
            // This equals scale * bmWidth (1080 in the example), the unzoomed size that
            // getFixTrans bounds against.
            contentWidth = viewWidth - (2 * currentXPadding);
            contentHeight = viewHeight - (2 * (currentYPadding));
            setImageMatrix(drawMatrix);

        }
        // Also runs after a size change while zoomed, keeping the image within the new bounds.
        fixTrans();
    }


    /**
     * Takes effect on the next pinch. A current zoom above the new maximum is not reduced until
     * then.
     */
    public void setMaxZoom(float r) {
        maxZoom = r;
    }




}
