/*
 * Shows payment channels as single-choice rows whose text is the type's display name. A click
 * moves selectedPosition and redraws every row, so only one row stays in the selected state;
 * selectedPosition is public for the caller to read.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pleasurepeach.media.R;

import java.util.List;

import models.PayChannel;
import models.PayChannelType;

public class PayChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    public List<PayChannel> payChannels;
    /**
     * Starts at the first channel, so one is chosen before any click; with an empty list it points
     * past the end.
     */
    public int selectedPosition = 0;

    public PayChannelAdapter(Context context, List<PayChannel> payChannels) {
        this.context = context;
        this.payChannels = payChannels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_pay_channel root must itself be a TextView, because onBindViewHolder casts
        // itemView to it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_channel, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(PayChannelType.getName(payChannels.get(position).type));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return payChannels.size();
    }
}
