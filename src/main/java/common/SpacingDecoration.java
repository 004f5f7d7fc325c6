/*
 * Adds fixed pixel space to every list item: the same gap on the left and right, none above, and a
 * gap below.
 */
package common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int bottom;

    public SpacingDecoration(int horizontal, int bottom) {
        this.horizontal = horizontal;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Applied to every item alike, so neighbours in a vertical list are separated only by
        // bottom.
        outRect.set(horizontal, 0, horizontal, bottom);
    }
}
