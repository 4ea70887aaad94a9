/*
 * ListView that adds pinch zoom between 1x and 2x and panning of the zoomed content. Touch events
 * go to the normal list handling first. They then go to the scale detector and to a
 * single-active-pointer tracker, which accumulate mScaleFactor and the mPosX/mPosY offset.
 * dispatchDraw applies that offset and a scale about the view center to the children. The size
 * stored in onMeasure feeds the pan limits, so zoom depends on a measure pass having run.
 */
package com.selrefen.webtoon.epub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ListView;

public class ZoomListView extends ListView {

    private ScaleGestureDetector mScaleDetector;

    /**
     * Marks that no finger is tracked, between an up or cancel and the next down.
     */
    private static final int INVALID_POINTER_ID = -1;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX, mPosY;

    private int mActivePointerId = INVALID_POINTER_ID;

    private float height, width;
    private float mScaleFactor = 1.f;

    /**
     * Negative pan limits, recomputed on each scale step as the extra size the zoomed content has
     * beyond the view.
     */
    private float maxWidth = 0, maxHeight = 0;

    float gx = 0,
            gy = 0;

    private boolean mZoomEnabled = true;
    
    /**
     * Tolerance for treating the float scale as exactly 1.
     */
    final double EPSILON = 0.00001;

    public ZoomListView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    public ZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = View.MeasureSpec.getSize(widthMeasureSpec);
        height = View.MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factors multiply across events and are clamped to 1–2, so zooming never goes
            // below the unzoomed list.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 2.0f));
            // For example, width 1000 at scale 1.5 gives maxWidth = -500.
            maxWidth = width - (width * mScaleFactor);
            maxHeight = height - (height * mScaleFactor);

            gx = detector.getFocusX();
            gy = detector.getFocusY();

            invalidate();
            return true;
        }
    }

    private void onTouchActionDown(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        mLastTouchX = x;
        mLastTouchY = y;
        mActivePointerId = ev.getPointerId(0);
    }

    private void onTouchActionMove(MotionEvent ev) {
        // Uses the tracked pointer id rather than index 0; together with the pointer-up handling,
        // this keeps the position from jumping when a second finger lifts.
        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);

        final float dx = x - mLastTouchX;
        final float dy = y - mLastTouchY;

        mPosX += dx;
        mPosY += dy;

        // Scaling is about the center, so the content overhangs by cX on each side. Continuing the
        // 1000-wide, 1.5x example, cX = 250 and mPosX is clamped to the range -250 to 250, keeping
        // the content edges from entering the view.
        float cX = (mScaleFactor - 1) * (width / 2);
        float cY = (mScaleFactor - 1) * (height / 2);

        if (mPosX > 0 + cX) mPosX = 0 + cX;
        else if (mPosX < maxWidth + cX) mPosX = maxWidth + cX;

        if (mPosY > 0 + cY) mPosY = 0 + cY;
        else if (mPosY < maxHeight + cY) mPosY = maxHeight + cY;

        mLastTouchX = x;
        mLastTouchY = y;
        invalidate();
    }

    private void onTouchActionPointerUp(int action, MotionEvent ev) {
        // Extracts the index of the pointer that left from the packed action value.
        final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // If the tracked finger lifted, tracking moves to the other of the first two pointers,
            // and that pointer's position becomes the new reference.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastTouchX = ev.getX(newPointerIndex);
            mLastTouchY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base ListView still scrolls and handles clicks; its result is ignored and true is
        // returned so this view keeps receiving the gesture.
        super.onTouchEvent(ev);

        final int action = ev.getAction();
        
        // Disabling zoom stops only scale detection; the panning code below still runs with
        // whatever scale is current.
        if (mZoomEnabled) {
            mScaleDetector.onTouchEvent(ev);
        }
        
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchActionDown(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchActionMove(ev);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onTouchActionPointerUp(action, ev);
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.translate(mPosX, mPosY);
        canvas.scale(mScaleFactor, mScaleFactor);
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        
        // Back at 1x the offset is cleared, so the list returns to its normal position after
        // zooming out.
        if (Math.abs(mScaleFactor - 1) < EPSILON) {
            mPosX = 0;
            mPosY = 0;
        }
        canvas.translate(mPosX, mPosY);
        // Pivoting on the measured center matches the cX/cY limits computed in onTouchActionMove.
        canvas.scale(mScaleFactor, mScaleFactor, width / 2, height / 2);
        super.dispatchDraw(canvas);
        canvas.restore();
        invalidate();
    }

    /**
     * Turns pinch detection on or off; the current scale and offset are kept.
     */
    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }
}
