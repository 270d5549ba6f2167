/*
 * Shows a row of image thumbnails from one of two lists: DiaryImage records already stored, or
 * plain file paths just picked. The showEntries flag chosen at construction decides which list
 * counts, binds and loads. Each row sends image click, remove click and long click to an
 * ImageActionListener along with the row position. Callers add or remove items through the
 * adapter, and each change redraws every row.
 */
package krk.lovediarymemory.lovesceretdairy.detail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import creative.tech.secretdiary.R;

import java.util.ArrayList;

import krk.crosswall.photo.pick.util.FileUriBuilder;
import krk.lovediarymemory.lovesceretdairy.model.DiaryImage;

public class ImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private String defaultImageUri = "file:///android_asset/wallpaper/take_photo.jpg";
    /**
     * New image paths, used when showEntries is false.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Stored photos, used when showEntries is true.
     */
    private ArrayList<DiaryImage> entries = new ArrayList<>();
    private boolean showEntries;
    private ImageActionListener listener;

    public ImageAdapter(Context context, boolean showEntries, ImageActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.showEntries = showEntries;
    }

    @Override
    public int getItemCount() {
        return showEntries ? entries.size() : paths.size();
    }

    public ImageViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    // Adapter callback for binding, delegated to the typed holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageViewHolder) holder, position);
    }

    /**
     * Appends to the end and keeps earlier paths.
     */
    public void addPaths(ArrayList<String> paths) {
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    /**
     * Each listener captures the position at bind time. Every add or remove calls
     * notifyDataSetChanged, which rebinds all rows so those positions match the lists again.
     */
    public void bindHolder(final ImageViewHolder holder, final int position) {
        holder.loadImage(showEntries ? getEntry(position).url : getPath(position));
        holder.image.setOnClickListener(new ImageClickListener(position));
        holder.removeButton.setOnClickListener(new RemoveClickListener(position));
        holder.image.setOnLongClickListener(new ImageLongClickListener(position));
    }

    // Adapter callback for creating holders
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Returns the live list, so changes made by the caller affect the adapter without a redraw.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    public void addEntries(ArrayList<DiaryImage> entries) {
        this.entries.addAll(entries);
        notifyDataSetChanged();
    }

    public ArrayList<DiaryImage> getEntries() {
        return entries;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the paths list.
     */
    public void removePath(int position) {
        paths.remove(position);
        notifyDataSetChanged();
    }

    public void removeEntry(int position) {
        entries.remove(position);
        notifyDataSetChanged();
    }

    public String getPath(int position) {
        return paths.get(position);
    }

    public DiaryImage getEntry(int position) {
        return entries.get(position);
    }

    class ImageLongClickListener implements View.OnLongClickListener {
        final int position;

        ImageLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onImageLongClick(position);
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    }

    class ImageClickListener implements View.OnClickListener {
        final int position;

        ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onImageClick(position);
            }
        }
    }

    class RemoveClickListener implements View.OnClickListener {
        final int position;

        RemoveClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRemoveClick(position);
            }
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, removeButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            removeButton = (ImageView) itemView.findViewById(R.id.ivRemove);
        }

        @SuppressLint("NewApi")
        public void loadImage(String path) {
            // The view's current drawable is the placeholder, so a recycled row keeps its old
            // picture until the load ends. A 30%-size thumbnail shows first, and default_error
            // replaces the image if loading fails.
            Glide.with(context).load(FileUriBuilder.build(path, "file")).centerCrop()
                    .placeholder(image.getDrawable())
                    .thumbnail(0.3f)
                    .error(R.drawable.default_error)
                    .into(image);
        }
    }

    public interface ImageActionListener {
        void onImageClick(int position);

        void onRemoveClick(int position);

        void onImageLongClick(int position);
    }
}
