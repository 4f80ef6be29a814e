/*
 * Wraps the window's content and drives a ViewDragHelper over it. A touch-down near an enabled
 * edge picks one trackingEdge. The drag callback then lets the content move only along that edge's
 * axis, toward the far side, records the distance in scrollPercent and redraws the matching
 * shadow. On release the content settles either back home or fully off screen. Reaching full
 * offset, by drag or by scrollToFinishActivity, finishes the activity with no transition.
 * attachToActivity must run first, since the touch and finish paths read the content it sets.
 */
package com.zendalia.mvp.back;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.welmerio.R;

/**
 * Holds the activity's content and lets the user drag it away from an edge (edge_flag: left,
 * right, top, bottom or all, within edge_size of it); dragged past a third, the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

  /**
   * A release above 30% slides the content out; at or below it, the content goes back to 0,0.
   */
  private static final float FINISH_THRESHOLD = 0.3f;

  private final ViewDragHelper dragHelper;
  /**
   * Bitmask of ViewDragHelper EDGE_ flags, EDGE_LEFT when unset; several edges may be enabled at
   * once.
   */
  private final int edgeFlag;
  private final int edgeSize;
  private final Drawable shadowLeft, shadowRight, shadowTop, shadowBottom;
  private boolean enableGesture = true;
  private Activity activity;
  private View content;
  /**
   * Single edge bit of the drag under way, 0 for none; set on each touch-down and by
   * scrollToFinishActivity.
   */
  private int trackingEdge;
  /**
   * Offset over size on the moved axis, from 0 at rest up to 1 fully off screen.
   */
  private float scrollPercent;

  public SwipeBackLayout(Context context) {
    this(context, null);
  }

  public SwipeBackLayout(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.SwipeBackLayoutStyle);
  }

  public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    dragHelper = ViewDragHelper.create(this, new DragCallback());
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout, defStyle,
        R.style.SwipeBackLayout);
    edgeFlag = a.getInt(R.styleable.SwipeBackLayout_edge_flag, ViewDragHelper.EDGE_LEFT);
    // The helper is created first because its edge size is the default here.
    edgeSize = a.getDimensionPixelSize(R.styleable.SwipeBackLayout_edge_size, dragHelper.getEdgeSize());
    shadowLeft = a.getDrawable(R.styleable.SwipeBackLayout_shadow_left);
    shadowRight = a.getDrawable(R.styleable.SwipeBackLayout_shadow_right);
    shadowTop = a.getDrawable(R.styleable.SwipeBackLayout_shadow_top);
    shadowBottom = a.getDrawable(R.styleable.SwipeBackLayout_shadow_bottom);
    a.recycle();
  }

  /**
   * Moves the window's content into this layout, with the theme's window background.
   */
  public void attachToActivity(Activity activity) {
    this.activity = activity;
    TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
    // Resource id 0 when the theme has none, which clears the child's background.
    int background = a.getResourceId(0, 0);
    a.recycle();
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    View decorChild = decor.getChildAt(0);
    decorChild.setBackgroundResource(background);
    // A view that has a parent cannot be added elsewhere, so it leaves the decor first; this
    // layout then takes its place as a decor child.
    decor.removeView(decorChild);
    addView(decorChild);
    content = decorChild;
    decor.addView(this);
  }

  public void setEnableGesture(boolean enable) {
    enableGesture = enable;
  }

  /**
   * Slides the content out over the first enabled edge; the activity finishes when it is gone.
   */
  public void scrollToFinishActivity() {
    // The lowest enabled bit wins: edgeFlag left|bottom (9) gives left (1).
    trackingEdge = Integer.lowestOneBit(edgeFlag);
    int[] target = finishPosition();
    dragHelper.smoothSlideViewTo(content, target[0], target[1]);
    invalidate();
  }

  /**
   * Off-screen spot on the far side of the tracked edge: for content 1080 wide, a left drag ends
   * at (1080, 0) and a right drag at (-1080, 0).
   */
  private int[] finishPosition() {
    int w = content.getWidth(), h = content.getHeight();
    switch (trackingEdge) {
      case ViewDragHelper.EDGE_RIGHT: return new int[]{-w, 0};
      case ViewDragHelper.EDGE_TOP: return new int[]{0, h};
      case ViewDragHelper.EDGE_BOTTOM: return new int[]{0, -h};
      default: return new int[]{w, 0};
    }
  }

  /**
   * Collects every edge within edgeSize of the touch, keeps the enabled ones, then picks one bit.
   * A top-left corner touch with all edges enabled gives 1|4 = 5, so left.
   */
  private int touchedEdge(float x, float y) {
    int edges = 0;
    if (x < edgeSize) edges |= ViewDragHelper.EDGE_LEFT;
    if (x > getWidth() - edgeSize) edges |= ViewDragHelper.EDGE_RIGHT;
    if (y < edgeSize) edges |= ViewDragHelper.EDGE_TOP;
    if (y > getHeight() - edgeSize) edges |= ViewDragHelper.EDGE_BOTTOM;
    return Integer.lowestOneBit(edges & edgeFlag);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!enableGesture || content == null) {
      return false;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      // The edge is chosen only at touch-down; later events of the same gesture keep it.
      trackingEdge = touchedEdge(event.getX(), event.getY());
    }
    return trackingEdge != 0 && dragHelper.shouldInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!enableGesture || trackingEdge == 0) {
      return super.onTouchEvent(event);
    }
    dragHelper.processTouchEvent(event);
    // Returning true keeps the rest of the gesture coming here.
    return true;
  }

  @Override
  public void computeScroll() {
    // True while a slide is still settling, so another frame is requested until it ends.
    if (dragHelper.continueSettling(true)) {
      postInvalidateOnAnimation();
    }
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean drawn = super.drawChild(canvas, child, drawingTime);
    if (child == content && scrollPercent > 0) {
      Drawable shadow = trackingEdge == ViewDragHelper.EDGE_RIGHT ? shadowRight
          : trackingEdge == ViewDragHelper.EDGE_TOP ? shadowTop
          : trackingEdge == ViewDragHelper.EDGE_BOTTOM ? shadowBottom : shadowLeft;
      if (shadow != null) {
        int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
        switch (trackingEdge) {
          case ViewDragHelper.EDGE_RIGHT: shadow.setBounds(r, t, r + shadow.getIntrinsicWidth(), b); break;
          case ViewDragHelper.EDGE_TOP: shadow.setBounds(l, t - shadow.getIntrinsicHeight(), r, t); break;
          case ViewDragHelper.EDGE_BOTTOM: shadow.setBounds(l, b, r, b + shadow.getIntrinsicHeight()); break;
          default: shadow.setBounds(l - shadow.getIntrinsicWidth(), t, l, b);
        }
        // The shadow fades as the content leaves: at 0.3 the alpha is 178, at 1 it is 0.
        shadow.setAlpha((int) ((1 - scrollPercent) * 255));
        shadow.draw(canvas);
      }
    }
    return drawn;
  }

  private class DragCallback extends ViewDragHelper.Callback {

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
      return view == content && trackingEdge != 0;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
      // A nonzero range lets the helper start a drag on that axis once past slop; the other axis
      // gets 0.
      return (trackingEdge & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT)) != 0 ? 1 : 0;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
      return (trackingEdge & (ViewDragHelper.EDGE_TOP | ViewDragHelper.EDGE_BOTTOM)) != 0 ? 1 : 0;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      // Keeps the content between home and one width toward the far side. With width 1080, left
      // 1200 becomes 1080 and -50 becomes 0. Other edges pin x to 0.
      if (trackingEdge == ViewDragHelper.EDGE_LEFT) return Math.max(0, Math.min(left, child.getWidth()));
      if (trackingEdge == ViewDragHelper.EDGE_RIGHT) return Math.min(0, Math.max(left, -child.getWidth()));
      return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      if (trackingEdge == ViewDragHelper.EDGE_TOP) return Math.max(0, Math.min(top, child.getHeight()));
      if (trackingEdge == ViewDragHelper.EDGE_BOTTOM) return Math.min(0, Math.max(top, -child.getHeight()));
      return 0;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      // For example, left 540 on width 1080 gives 0.5; the unmoved axis adds 0.
      scrollPercent = Math.max(Math.abs((float) left) / changedView.getWidth(),
          Math.abs((float) top) / changedView.getHeight());
      invalidate();
      // isFinishing prevents a second finish if the position is reported at full again.
      if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
      }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      int[] target = scrollPercent > FINISH_THRESHOLD ? finishPosition() : new int[]{0, 0};
      if (scrollPercent > FINISH_THRESHOLD) {
        SwipeBackUtils.prepareFinish(activity);
      }
      // settleCapturedViewAt is allowed only from within onViewReleased; computeScroll then runs
      // the slide.
      dragHelper.settleCapturedViewAt(target[0], target[1]);
      invalidate();
    }
  }
}
