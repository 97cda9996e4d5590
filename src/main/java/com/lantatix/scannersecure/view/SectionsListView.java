package com.lantatix.scannersecure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws a pinned section header over its top, set up by its SectionsArrayAdapter as
 * the list scrolls.
 */
public class SectionsListView extends ListView {

  private View mHeaderView;
  private boolean mHeaderViewVisible;
  private SectionsArrayAdapter<?> mAdapter;

  public SectionsListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The view drawn as the pinned header, or null for none.
   */
  public void setPinnedHeaderView(View view) {
    mHeaderView = view;
    // Hidden until configureHeaderView places it.
    mHeaderViewVisible = false;
    requestLayout();
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    if (adapter instanceof SectionsArrayAdapter) {
      mAdapter = (SectionsArrayAdapter<?>) adapter;
      // The adapter hears the scrolls, so it can reconfigure the header. Any other adapter leaves
      // mAdapter null, and no pinned header is shown.
      setOnScrollListener(mAdapter);
    }
    super.setAdapter(adapter);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (mHeaderView != null) {
      // The header is not one of the list's children, so it is measured and laid out here by hand.
      measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (mHeaderView != null) {
      mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
      // A new layout puts the header back at the top, so it is configured again for the first
      // visible row.
      configureHeaderView(getFirstVisiblePosition());
    }
  }

  /**
   * Shows, hides or pushes up the pinned header for the first visible position.
   */
  public void configureHeaderView(int position) {
    if (mHeaderView == null || mAdapter == null) {
      return;
    }
    int top = 0;
    int alpha = 255;
    switch (mAdapter.getPinnedHeaderState(position)) {
    case SectionsArrayAdapter.PINNED_HEADER_GONE:
      mHeaderViewVisible = false;
      return;
    case SectionsArrayAdapter.PINNED_HEADER_PUSHED_UP:
      // The next section's row pushes the header up by their overlap and fades it.
      View firstView = getChildAt(0);
      int height = mHeaderView.getHeight();
      if (firstView != null && height > 0 && firstView.getBottom() < height) {
        top = firstView.getBottom() - height;
        // Example: header height 40 and first row bottom 10 give top -30 and alpha 255 * 10 / 40 =
        // 63.
        alpha = 255 * (height + top) / height;
      }
      break;
    }
    mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
    mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
    mHeaderViewVisible = true;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (mHeaderViewVisible) {
      // Drawn after the rows, so it sits on top of them.
      drawChild(canvas, mHeaderView, getDrawingTime());
    }
  }
}
