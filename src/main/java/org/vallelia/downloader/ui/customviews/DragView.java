/*
 * A text view the user drags up and down inside its parent. Touch down records the raw finger
 * position and the parent's size. Each move shifts the view's Y by the finger's vertical delta,
 * kept inside the parent and below the top limit. Once a move counts as a drag, the event is
 * consumed so no click fires; otherwise the base class handles it, so plain taps still act as
 * clicks. The drag flag lasts until the next touch down.
 */
package org.vallelia.downloader.ui.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class DragView extends AppCompatTextView {
    /**
     * Moves that would put the view at or above this Y are dropped, not clamped, so the view stays
     * where it was; with 300, a target y of 250 leaves it in place.
     */
    private int top = 300; //距离屏幕顶部的距离 单位为像素
    private ViewGroup parent;//放置该控件的父容器
    /**
     * Copied from the parent on each touch down and still 0 before the first one, which makes
     * moves be ignored.
     */
    private int parentHeight, parentWidth;
    private int lastX, lastY;//按下点的座标
    private boolean isDrag;//是否可以拖动

    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.3f);
        }
    };
    private void myRunable() {
    }
    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isNotDrag() {
        return !isDrag;
    }

    /**
     * Slides the view to the nearer side edge over 500 ms with deceleration; with parentWidth
     * 1080, width 100 and x 700, 700 >= 540 so it moves by 1080-100-700 = 280 and ends at x 980,
     * while x 300 would animate to 0.
     */
    private void moveHide(int nowPositionX){

        DecelerateInterpolator interpolator;
        ObjectAnimator animator;
        if (nowPositionX >= (parentWidth / 2)) {
            interpolator = new DecelerateInterpolator();
            animate().setInterpolator(interpolator)
                    .setDuration(500)
                    .xBy(this.parentWidth - this.getWidth() - this.getX())
                    .start();
            myRunable();
        } else {
            animator = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
            interpolator = new DecelerateInterpolator();
            animator.setInterpolator(interpolator);
            animator.setDuration(500);
            animator.start();
            myRunable();
        }
    }
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        // Screen coordinates are used so the deltas do not shift as the view itself moves under
        // the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.9f);
                this.setPressed(true);
                // Each gesture starts as a tap until a move proves otherwise.
                isDrag = false;
//让父容器不拦截该次事件
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if(getParent()!=null){
                    parent = (ViewGroup) getParent();
                    this.parentHeight = parent.getHeight();//获得父容器的高度
                    this.parentWidth = parent.getWidth();//获得父容器的宽度
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero size means the parent was not measured when the touch went down, so this
                // move cannot be bounded and is skipped.
                if(this.parentHeight<=0.2||this.parentWidth<=0.2){
                    isDrag=false;
                }else{
                    setAlpha(0.9f);
                    int dX = rawX - lastX;
                    int dY = rawY - lastY;
                    // A move whose vertical part is within ±2 px is not a drag, however far it
                    // goes sideways, and leaves isDrag as it was, so a drag already made stays one.
                    // lastX/lastY stay put, so slow small moves add up until they pass 2 px.
                    int s=(int) Math.sqrt(dX*dX + dY*dY);
//如果移动的距离为0，则不改变位置
                    if (s == 0) {
                    }else if(dY<=2&&dY>=-2){//假如实在滑动的位置过短
                    } else {
                        // Set only here and cleared only on touch down, so a gesture that has
                        // dragged once stays a drag through release.
                        isDrag = true;
//对当前座标进行微调
                        float x = getX() + dX;
                        float y = getY() + dY;
//检测是否到达边缘
                        x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                        // Keeps the whole view inside the parent; with parentHeight 1000 and
                        // height 100, a target y of 950 becomes 900.
                        if (y < 0) {
                            y = 0;
                        } else if (y + getHeight() > parentHeight) {
                            y = parentHeight - getHeight();
                        }
                        if(y>top) {
                            this.setY(y);
                        }
                        // The baseline moves only after an applied step, so the next delta is
                        // measured from here.
                        lastX = rawX;
                        lastY = rawY;
                        Log.i("aa", "isDrag=" + isDrag + "getX=" + getX() + ";getY=" + getY() + ";parentWidth=" + parentWidth);
                    }
                }
                break;
            // After a drag the pressed state is cleared here; for a tap it is left to the base
            // class call below.
            case MotionEvent.ACTION_UP:
                if(this.isNotDrag()){
                    myRunable();
                }else{
                    this.setPressed(false);
                }

                break;
            default:
                break;
        }
        // A drag consumes the event without the base class, so releasing a drag does not trigger a
        // click; otherwise the base class result decides.
        if(!this.isNotDrag()){
            isHandled = true;
        }else if(!super.onTouchEvent(event)){
            isHandled=false;
        }else{
            isHandled = true;
        }
        return isHandled;
    }

}
