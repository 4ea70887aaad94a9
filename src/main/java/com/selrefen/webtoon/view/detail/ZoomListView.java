/*
 * Draws a ListView that can be pinch-zoomed and panned by transforming the whole canvas in
 * dispatchDraw. Every touch event goes first to normal list handling, then to a
 * ScaleGestureDetector with a ScaleListener built on this view. Drags of one tracked pointer are
 * then added to translateX and translateY. The drag offsets are clamped by scaleFactor and the
 * size recorded in onMeasure, and that size also sets the zoom pivot at the view's center.
 */
package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ListView;

public class ZoomListView extends ListView {
    
    /**
     * Marks that no finger is tracked; set on up and cancel.
     */
    private static final int INVALID_POINTER_ID = -1;

    private float lastTouchX;
    private float lastTouchY;
    private int activePointerId = INVALID_POINTER_ID;

    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom level drawn by dispatchDraw; 1 means unzoomed, and at that value the pan offsets are
     * reset.
     */
    float scaleFactor = 1f;
    /**
     * Measured size, used as the scale pivot and to bound panning.
     */
    float viewWidth,viewHeight;

    // X, Y 축 translate 값의 하한
    float minTranslateX = 0.f;
    float minTranslateY = 0.f;

    /**
     * Pan offsets in pixels, applied before scaling.
     */
    private float translateX;
    private float translateY;
    private void init(Context context){
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
    }

    public ZoomListView(Context context) {
        super(context);
        init(context);
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The transform here is saved and restored without drawing anything in between, so it does
        // not change the output; the zoom is applied in dispatchDraw.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.translate(translateX, translateY);
        canvas.scale(scaleFactor, scaleFactor);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 뷰의 크기가 변경되었을 때, 변경된 크기를 곱해야하기 때문에 필요하다.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    float offsetX = 0f;
    float offsetY = 0f;
    @Override
    protected void dispatchDraw(@android.support.annotation.x Canvas canvas) {
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        
        // At scale 1 the pan is dropped, so unzoomed content always lines up with the view.
        if(scaleFactor == 1f){
            translateX = 0;
            translateY = 0;
        }
        canvas.translate(translateX, translateY);

        // Scales around the view's center; a 1000 by 2000 view uses the pivot (500, 1000).
        canvas.scale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
        super.dispatchDraw(canvas);
        canvas.restore();

        // Schedules another draw right after each dispatch.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(@android.support.annotation.x MotionEvent ev) {
        // The list handles the event first, so scrolling and item taps still work. The method
        // always returns true, so the rest of the gesture keeps coming here.
        super.onTouchEvent(ev);
        final int action=ev.getAction();

        int pointerIndex,pointerId;
        float x,y,dx,dy;

        // Let the ScaleGestureDetector inspect all events.
        scaleDetector.onTouchEvent(ev);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                x = ev.getX();
                y = ev.getY();

                lastTouchX = x;
                lastTouchY = y;
                // The first finger down becomes the one whose movement pans.
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Finds where the tracked finger is in this event and takes its movement since the
                // last event.
                pointerIndex = ev.findPointerIndex(activePointerId);
                x = ev.getX(pointerIndex);
                y = ev.getY(pointerIndex);

                    dx = x - lastTouchX;
                    dy = y - lastTouchY;

                    translateX += dx;
                    translateY += dy;

                    // How far scaled content spreads past each edge around the center pivot. For
                    // scaleFactor 2 and width 1000, (2 - 1) * 500 = 500, so translateX is held
                    // between minTranslateX + 500 and 500.
                    float _mini_tx = ((scaleFactor - 1) * (viewWidth / 2 ));
                    float _mini_ty = ((scaleFactor - 1) * (viewHeight / 2 ));
                /**
                 * 배율에 따라 translate 값의 허용 범위를 보정해준다.
                 * Y축도 같은 원리이다.
                 */
                if(translateX > (0 + _mini_tx)){
                    translateX = (_mini_tx + 0);
                } else if(translateX < (minTranslateX + _mini_tx)){
                    translateX = (minTranslateX + _mini_tx);
                }

                if(translateY > (0 + _mini_ty)){
                    translateY = (0 + _mini_ty);
                } else if(translateY < (minTranslateY + _mini_ty)){
                    translateY = (minTranslateY + _mini_ty);
                }

                // The position is saved after clamping, so the next move measures from here.
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Reads which pointer lifted from the index bits of the action.
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) 
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                pointerId=ev.getPointerId(pointerIndex);
                if(pointerId==activePointerId){
                    //This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        return true;
    }
}
