/*
 * Lists local videos in the shared item_video row, always with a check mark, and lets the user
 * pick up to max of them. A click toggles the video in the public selected list and reports the
 * new count through Callback, so the owner can read selected afterwards.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pleasurepeach.media.R;

import java.util.ArrayList;
import java.util.List;

import models.LocalVideo;

public class LocalVideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    public interface Callback {
        void onSelectionChanged(int count);
    }

    private final Context context;
    private final List<LocalVideo> videos;
    private final int max;
    private final Callback callback;
    /**
     * Holds the picked videos in click order. LocalVideo defines no equals, so contains and remove
     * match by identity with the objects in videos.
     */
    public List<LocalVideo> selected = new ArrayList<>();

    public LocalVideoAdapter(Context context, List<LocalVideo> videos, int max, Callback callback) {
        this.context = context;
        this.videos = videos;
        this.max = max;
        this.callback = callback;
    }

    @NonNull
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.ViewHolder holder, int position) {
        LocalVideo video = videos.get(position);
        holder.bind(video.name, video.duration, true, selected.contains(video));
        holder.itemView.setOnClickListener(view -> {
            // remove returns true when the video was already picked, which unselects it; otherwise
            // it is added if room remains. With max 3 and three picked, a fourth click only shows
            // the toast.
            if (!selected.remove(video)) {
                if (selected.size() >= max) {
                    Toast.makeText(context, "最多选择" + max + "个视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                selected.add(video);
            }
            notifyItemChanged(holder.getAdapterPosition());
            callback.onSelectionChanged(selected.size());
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
