/*
 * Ties an empty-state view to a RecyclerView's item count by re-checking after every layout pass,
 * and routes taps on that view to the callback.
 */
package widgets;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pleasurepeach.media.R;

/** Shows R.id.empty while R.id.recyclerView's adapter has no items; a click on it reloads. */
public class EmptyViewHelper {

    public interface Callback {
        void reloadItems();
    }

    public EmptyViewHelper(Activity activity, Callback callback) {
        // Both ids must exist in the already-set content view; the results are used without null
        // checks.
        View emptyView = activity.findViewById(R.id.empty);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        emptyView.setOnClickListener(view -> callback.reloadItems());
        // The adapter is set later and changes in place, so the state is checked after each layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            // A missing adapter counts as empty, so the view shows before data arrives.
            emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        });
    }
}
