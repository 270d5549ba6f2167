/*
 * Feeds a list of FeelingItem objects into a RecyclerView as icon-and-label rows and reports taps
 * to a FeelingListFragment.OnFeelingSelectedListener. RecyclerView calls onCreateViewHolder to
 * inflate a row and apply the Futara font to its main view. It then calls onBindViewHolder, which
 * fills the row and attaches a click handler. setItems swaps in a whole new list and redraws it.
 */
package krk.lovediarymemory.lovesceretdairy.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.font.FontLoader;

public class FeelingAdapter extends RecyclerView.Adapter {

    private ArrayList<FeelingItem> items;
    /**
     * Can be null; clicks are then ignored.
     */
    private final FeelingListFragment.OnFeelingSelectedListener listener;
    private Context context;

    public FeelingAdapter(Context context, ArrayList<FeelingItem> items, FeelingListFragment.OnFeelingSelectedListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FeelingViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_feeling, parent, false);
        FeelingViewHolder holder = new FeelingViewHolder(view);
        return holder;
    }

    // Adapter callback for binding, delegated to the typed holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FeelingViewHolder) holder, position);
    }

    /**
     * Called from each holder's constructor, so the font is loaded and applied once per inflated
     * row, not on every bind.
     */
    public void applyFont(View vg) {
        FontLoader.applyTypeface(vg.findViewById(R.id.main),
                FontLoader.loadFont(context, FontLoader.fontFutara));
    }

    /**
     * A null list is ignored and the current items are kept.
     */
    public void setItems(ArrayList<FeelingItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void bindItem(final FeelingViewHolder holder, int position) {
        // The holder stores the item it shows, so a click reports whatever item the recycled row
        // holds at that moment.
        holder.item = items.get(position);
        // iconRes must be a valid drawable id; the -1 default in FeelingItem would fail here.
        holder.icon.setImageDrawable(context.getResources().getDrawable(holder.item.iconRes));
        holder.label.setText(holder.item.label);
        holder.itemView.setOnClickListener(new FeelingClickListener(holder));
    }

    // Adapter callback for creating holders
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    class FeelingClickListener implements View.OnClickListener {
        final FeelingViewHolder holder;

        FeelingClickListener(FeelingViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onFeelingSelected(holder.item);
            }
        }
    }

    public class FeelingViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        ImageView icon;
        TextView label;
        public FeelingItem item;

        public FeelingViewHolder(View view) {
            super(view);
            itemView = view;
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            label = (TextView) itemView.findViewById(R.id.tvName);
            applyFont(itemView);
        }

    }
}
