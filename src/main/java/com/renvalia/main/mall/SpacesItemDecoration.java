/*
 * Adds spacing around RecyclerView items laid out by a LinearLayoutManager, choosing sides by
 * orientation. Vertical lists give every item top and side spacing and add bottom spacing to the
 * last item only. Horizontal lists give every item left, top and bottom spacing, add the extra
 * first-item offset to the first item's left, and give only the last item right spacing, plus its
 * extra offset.
 */
package com.renvalia.main.mall;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  /**
   * With the two-argument constructor both extra offsets stay 0, so horizontal lists get plain
   * spacing at both ends.
   */
  private int leftRight;
  private int topBottom;
  //第一个左偏移量
  private int offsetFirstLeft_;
  //最后一个右偏移量
  private int offsetLastRight_;

  /**
   * @param leftRight 左右间距
   * @param topBottom 上下间距
   */
  public SpacesItemDecoration(int leftRight,int topBottom) {
    this.leftRight=leftRight;
    this.topBottom=topBottom;
  }

  /**
   * @param leftRight 左右间距
   * @param topBottom 上下间距
   * @param offsetFirstLeft_ 第一个偏移量
   * @param offsetLastRight_ 最后一个偏移量
   */
  public SpacesItemDecoration(int leftRight, int topBottom, int offsetFirstLeft_, int offsetLastRight_) {
    this.leftRight = leftRight;
    this.topBottom = topBottom;
    this.offsetFirstLeft_ = offsetFirstLeft_;
    this.offsetLastRight_ = offsetLastRight_;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
  }
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager throws
    // ClassCastException.
    LinearLayoutManager manager= (LinearLayoutManager) parent.getLayoutManager();
    if (manager.getOrientation()==LinearLayoutManager.VERTICAL) {
      // Example: leftRight 8 and topBottom 4 in a vertical list give each item top 4 and sides 8,
      // and the last item also gets bottom 4. The gap between items is therefore 4, because only
      // top spacing is added.
      if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
        outRect.bottom=topBottom;
      }
      outRect.top=topBottom;
      outRect.left=outRect.right=leftRight;
    } else {
      // Example: leftRight 8 and offsetLastRight_ 16 give the last item a right inset of 24; the
      // zero branch is equivalent to adding 0.
      if (offsetLastRight_!=0) {
        if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
          outRect.right=leftRight + offsetLastRight_;
        }
      } else {
        if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
          outRect.right=leftRight;
        }
      }

      if (offsetFirstLeft_!=0){
        if (parent.getChildAdapterPosition(view) == 0) {
          // Example: leftRight 8 and offsetFirstLeft_ 12 give the first item a left inset of 20
          // and the others 8.
          outRect.left=leftRight + offsetFirstLeft_;
        } else {
          outRect.left=leftRight ;
        }

      } else {
        outRect.left=leftRight ;
      }
      outRect.top = outRect.bottom = topBottom;
    }
  }
}
