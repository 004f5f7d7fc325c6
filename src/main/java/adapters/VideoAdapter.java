/*
 * Lists VideoItem rows in the item_video layout, behaving in one of two ways chosen by manageMode.
 * In manage mode rows show a check mark, and the selection is kept as row indexes in
 * selectedPositions. Every change reports the selected and total counts to SelectionListener, so a
 * caller can keep a select-all control in step. ViewHolder.bind formats one row.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pleasurepeach.media.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.VideoItem;

/** In manage mode a click toggles the row's selection; otherwise it goes to the OnItemClickListener. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    public interface SelectionListener {
        void updateSelectAllState(int selected, int total);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<VideoItem> items;
    public boolean manageMode;
    /**
     * Row indexes into items rather than the items themselves, kept in click order.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    public SelectionListener selectionListener;
    private final OnItemClickListener itemClickListener;

    public VideoAdapter(Context context, List<VideoItem> items, boolean manageMode,
                        SelectionListener selectionListener, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.manageMode = manageMode;
        this.selectionListener = selectionListener;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Unlike selectAll this does not notify the adapter, so check marks already drawn stay until
     * their rows rebind; the listener is told 0 selected.
     */
    public void clearSelection() {
        selectedPositions.clear();
        selectionListener.updateSelectAllState(0, getItemCount());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean select) {
        // Clearing first means selectAll(true) yields exactly 0 to n-1 with no duplicates. For
        // five items the listener gets (5, 5), and for false it gets (0, 5).
        selectedPositions.clear();
        if (select) {
            for (int i = 0; i < getItemCount(); i++) {
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
        selectionListener.updateSelectAllState(selectedPositions.size(), getItemCount());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.bind(item.title, item.duration, manageMode, selectedPositions.contains(position));
        holder.itemView.setOnClickListener(view -> {
            // Boxed so that remove(Object) removes by value. With selection [2, 5], clicking row 5
            // removes the value 5, whereas remove(int) would try to remove index 5.
            Integer clicked = holder.getAdapterPosition();
            if (!manageMode) {
                itemClickListener.onItemClick(clicked);
                return;
            }
            // remove returns false when the row was not selected, so the same click adds it
            // instead.
            if (!selectedPositions.remove(clicked)) {
                selectedPositions.add(clicked);
            }
            notifyItemChanged(clicked);
            selectionListener.updateSelectAllState(selectedPositions.size(), getItemCount());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The row of layout/item_video, shared with LocalVideoAdapter. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duration;
        public ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            duration = itemView.findViewById(R.id.duration);
            check = itemView.findViewById(R.id.check);
        }

        /** duration in milliseconds, shown as mm:ss. */
        public void bind(String name, int durationMillis, boolean showCheck, boolean checked) {
            title.setText(name);
            // Integer division drops the milliseconds. 125900 ms gives 125 s, shown as 02:05; an
            // hour or more shows minutes above 59, so 3700 s shows as 61:40.
            int seconds = durationMillis / 1000;
            duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
            check.setImageResource(checked ? R.drawable.checked : R.drawable.unchecked);
        }
    }
}
