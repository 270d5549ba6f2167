/*
 * Shows wallpaper entries in a RecyclerView, loading each image from the app's bundled assets
 * under "wallpaper/" with Picasso and sending taps to the listener. The fragment creates it with
 * an empty list and later swaps in the loaded list through setItems, which rebinds every row.
 * Position 0 is special: tapping it asks for a photo pick, while every other position reports a
 * wallpaper choice.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    /**
     * Held by reference and replaced only through setItems.
     */
    private ArrayList<WallpaperItem> items;
    private Context context;
    private final WallpaperFragment.OnWallpaperInteractionListener listener;

    public WallpaperAdapter(Context context, ArrayList<WallpaperItem> items, WallpaperFragment.OnWallpaperInteractionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public WallpaperViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_wallpaper, parent, false);
        WallpaperViewHolder holder = new WallpaperViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setItems(ArrayList<WallpaperItem> items){
        // A null list is ignored, so the grid keeps showing the previous entries.
        if (items != null){
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void bindItem(WallpaperViewHolder viewHolder, int position) {

        viewHolder.item = items.get(position);
        Picasso.with(context)
                .load("file:///android_asset/wallpaper/" + viewHolder.item.fileName)
                .fit()
                .into(viewHolder.imageView);
        // A new listener is attached on every bind and captures the position it was bound at.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(position, viewHolder));
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    class ItemClickListener implements View.OnClickListener {
        final int position;
        final WallpaperViewHolder holder;

        ItemClickListener(int position, WallpaperViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The choice rests on position, not item content; with the loader's list, position
                // 0 holds "take_photo.jpg", so it opens the picker instead of selecting a
                // wallpaper.
                if (this.position != 0) {
                    listener.onWallpaperClicked(this.holder.item);
                } else {
                    listener.onTakePhotoClicked(this.holder.item);
                }
            }
        }
    }

    /**
     * The holder keeps the item it was last bound to, which the click listener reads when tapped.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public ImageView imageView;
        public WallpaperItem item;

        public WallpaperViewHolder(View view) {
            super(view);
            itemView = view;
            imageView = (ImageView) this.itemView.findViewById(R.id.imageView);
        }
    }
}
