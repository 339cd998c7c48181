/*
 * Gives ItemTouchHelper its drag rules: getMovementFlags decides which rows may be dragged and in
 * which directions, onMove accepts or refuses each swap and reports accepted ones to the adapter,
 * and the selection and clearView hooks tell the row when a drag begins and ends. Swiping is off.
 */
package cn.ixtato.ui.fragment.homePage.channel.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder for the channel editor. Drags start from the adapter (startDrag), not by long
 * press; the first mTopCount items neither move nor take another item's place. Moves go to the
 * adapter as an {@link OnItemMoveListener}, and rows that are {@link OnDragVHListener}s hear when
 * they are picked up and let go.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Defaults to 0, so every row can be dragged until a count is set.
     */
    private int mTopCount;

    public void setmTopCount(int topCount) {
        mTopCount = topCount;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With mTopCount 2, positions 0 and 1 get no flags and cannot be picked up.
        if (viewHolder.getAdapterPosition() < mTopCount) {
            return makeMovementFlags(0, 0);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        // Grids allow drags in four directions; any other layout manager only up and down.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refuses a swap across view types or into the fixed top rows, so with mTopCount 2 a drop
        // on position 1 is refused.
        if (source.getItemViewType() != target.getItemViewType() || target.getAdapterPosition() < mTopCount) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(),
                    target.getAdapterPosition());
        }
        // The swap counts as done even when the adapter gets no callback.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        // Any non-idle state, here a drag, marks the row selected before the default handling.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
