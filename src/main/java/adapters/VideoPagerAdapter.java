/*
 * Supplies one full-page PlayerView per video for a paging list. Binding does no per-position
 * work, and the public player and listener fields are only stored by this adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pleasurepeach.media.R;

import java.util.List;

import models.Video;

public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.ViewHolder> {
    public List<Video> videos;
    public Player player;
    public Player.Listener listener;

    public VideoPagerAdapter(List<Video> videos, Player.Listener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context, so the adapter holds none of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item_video_pager root must itself be a PlayerView, or this cast throws
            // ClassCastException when a row is created.
            playerView = (PlayerView) itemView;
        }
    }
}
