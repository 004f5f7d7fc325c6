/*
 * Adds a long-press handler to each row of a RecyclerView as it attaches, and passes that row's
 * current adapter position to the callback.
 */
package widgets;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pleasurepeach.media.R;

/** A long press on a row of R.id.recyclerView asks the callback to rename that row. */
public class RenameHelper {

    public interface Callback {
        void onRename(int position);
    }

    public RenameHelper(Activity activity, Callback callback) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Set on every attach because rows are recycled. The position is read at press
                // time, so it follows moves, and it can be NO_POSITION during removal.
                view.setOnLongClickListener(row -> {
                    callback.onRename(recyclerView.getChildAdapterPosition(row));
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }
}
