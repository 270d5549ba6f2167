/*
 * Shows diary photos as thumbnails loaded with Glide, with a remove button visible only when the
 * adapter is built as editable. Each bind attaches click, long-click and remove listeners that
 * hold the bound position and pass it to the ImageActionListener given at construction, when that
 * listener is not null. Images enter only through addImages, which appends and redraws, and
 * getImages hands back the same backing list.
 */
package krk.lovediarymemory.lovesceretdairy.home.adapter;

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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private Context context;
    /**
     * Starts empty so addImages can append at once; getImages returns this very list, so changes
     * made through it show up here.
     */
    private ArrayList<DiaryImage> images = new ArrayList<>();
    private ImageActionListener listener;
    private int thumbnailWidth;
    private boolean editable;


    public ImageAdapter(Context context, boolean isEdit, ImageActionListener listener) {
        this.context = context;
        this.editable = isEdit;
        this.listener = listener;
        // One fifth of the screen width in pixels, for example 1080 / 5 = 216.
        this.thumbnailWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_image, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imgHolder, int position) {
        imgHolder.loadImage(getImage(position).url);
        // Visibility is set in both branches because recycled holders keep whatever state the last
        // bind left.
        if (editable) {
            imgHolder.removeButton.setVisibility(View.VISIBLE);
        } else {
            imgHolder.removeButton.setVisibility(View.GONE);
        }

        ImageView img = imgHolder.imageView;
        ImageView removeButton = imgHolder.removeButton;

        // Fresh listeners per bind capture this position, so reports carry the index the item had
        // when it was bound.
        img.setOnClickListener(new ImageClickListener(position));
        removeButton.setOnClickListener(new RemoveClickListener(position));
        img.setOnLongClickListener(new ImageLongClickListener(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public ArrayList<DiaryImage> getImages() {
        return images;
    }

    public DiaryImage getImage(int position) {
        return images.get(position);
    }

    public void addImages(ArrayList<DiaryImage> images) {
        // Appends rather than replaces, keeping duplicates; ArrayList.addAll throws
        // NullPointerException on a null list.
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, removeButton;

        public ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            removeButton = (ImageView) view.findViewById(R.id.ivRemove);

        }

        @SuppressLint("NewApi")
        public void loadImage(String url) {
            // The image's url is passed through FileUriBuilder.build with "file"; the current
            // drawable serves as placeholder, a version at 30% size loads first, and default_error
            // shows if loading fails.
            Glide.with(context)
                    .load(FileUriBuilder.build(url, "file"))
                    .centerCrop().placeholder(imageView.getDrawable())
                    .thumbnail(0.3f)
                    .error(R.drawable.default_error)
                    .into(imageView);
        }
    }

    class ImageClickListener implements View.OnClickListener {
        int position;

        ImageClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    class RemoveClickListener implements View.OnClickListener {
        int position;

        RemoveClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemRemove(position);
            }
        }
    }

    class ImageLongClickListener implements View.OnLongClickListener {
        int position;

        ImageLongClickListener(int pos) {
            position = pos;
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(position);
            }
            // Returning true consumes the long press so the click listener does not also fire.
            return true;
        }
    }

    public interface ImageActionListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onItemRemove(int position);
    }

}
