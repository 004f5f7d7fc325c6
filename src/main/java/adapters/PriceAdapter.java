/*
 * Shows price options as single-choice cards with name, optional badge, amount and description. A
 * click stores the row's current adapter position in selectedPosition and rebinds all rows, so the
 * highlight moves to the clicked card and leaves the old one; selectedPosition is public for the
 * caller to read.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pleasurepeach.media.R;

import java.util.List;

import models.Price;

public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {
    private final Context context;
    public List<Price> prices;
    /**
     * Defaults to the first price, so a choice exists before any click.
     */
    public int selectedPosition = 0;

    public PriceAdapter(Context context, List<Price> prices) {
        this.context = context;
        this.prices = prices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Price price = prices.get(position);
        holder.name.setText(price.name);
        holder.badge.setText(price.badge);
        // Only a null badge hides the view; an empty string still leaves it visible.
        holder.badge.setVisibility(price.badge != null ? View.VISIBLE : View.GONE);
        holder.amount.setText(price.amount);
        holder.desc.setText(price.desc);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> {
            // The adapter position is read at click time rather than the bound position, since
            // rows can move after binding.
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, badge, amount, desc;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            badge = itemView.findViewById(R.id.badge);
            amount = itemView.findViewById(R.id.amount);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
