/*
 * Sets the spacing around each item of a RecyclerView. Every item gets space on its left, right
 * and bottom. Some items lose their left space or gain top space, depending on whether the
 * adapter's first item is of type 0 and on each item's position modulo mLine.
 */
package cn.ixtato.ui.detailspage.specialtopic.marage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpecialtopicItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * mLine is the divisor for layout positions; a value of 0 would make the modulo throw
     * ArithmeticException.
     */
    private int mLine;

    /**
     * These values are compared with the adapter's getItemViewType results, so they must match the
     * view types the adapter returns.
     */
    private final int TYPE_ITEM_ONE_UP = 0;
    private final int TYPE_ITEM_ONE_LEFT = 1;
    private final int TYPE_ITEM_TWO_UP = 2;
    private final int TYPE_ITEM_ONE_IN = 3;

    public SpecialtopicItemDecoration(int space, int line) {
        this.space = space;
        this.mLine = line;
    }

    /**
     * @param outRect 边界
     * @param view    recyclerView ItemView
     * @param parent  recyclerView
     * @param state   recycle 的一些状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, right and bottom always start at space; top is set only in the type-2 branch
        // below.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // When item 0 is type 0, type-2 items whose layout position is a multiple of mLine lose
        // their left space; with mLine 2, that is positions 2, 4 and so on.
        if (parent.getAdapter().getItemViewType(0) == TYPE_ITEM_ONE_UP){//第一个跨行显示
            if (parent.getChildLayoutPosition(view) % mLine == 0) {
                int viewType = parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view));
                if (TYPE_ITEM_TWO_UP == viewType) {
                    outRect.left = 0;
                }
            }
        } else if (TYPE_ITEM_TWO_UP == parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view))) {
            // Otherwise, a type-2 item at adapter position 0 or 1 gets top space, and one whose
            // layout position modulo mLine is 1 loses its left space; with mLine 2, that is
            // positions 1, 3 and so on.
            if (parent.getChildAdapterPosition(view) <= 1) {
                outRect.top =  space;
            }
            if (parent.getChildLayoutPosition(view) % mLine == 1) {//第一列
                outRect.left = 0;
            }
        }
    }

}
