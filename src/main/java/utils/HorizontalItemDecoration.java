/*
 * Sets per-item left and right spacing for a horizontal RecyclerView from two fixed pixel widths.
 */
package utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal list: edge before the first and after the last item, between in between. */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int between;

    public HorizontalItemDecoration(int edge, int between) {
        this.edge = edge;
        this.between = between;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With edge 16 and between 8 over three items, item 0 gets 16/0, item 1 gets 8/0 and item
        // 2 gets 8/16; a single item gets edge on both sides.
        outRect.left = position == 0 ? edge : between;
        outRect.right = position == state.getItemCount() - 1 ? edge : 0;
    }
}
