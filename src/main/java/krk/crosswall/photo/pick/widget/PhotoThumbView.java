/*
 * Displays one photo thumbnail from a file path, with a selection marker and a position label
 * inflated from a layout. The bind method loads the image through Glide and shows the marker only
 * when the position matches the static PhotoPickConfig.selectedIndex. The setSelectedState method
 * changes only the marker's background, not whether it is visible.
 */
package krk.crosswall.photo.pick.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import creative.tech.secretdiary.R;

import krk.crosswall.photo.pick.PhotoPickConfig;
import krk.crosswall.photo.pick.util.FileUriBuilder;

/**
 * The Photo Thumb View
 */
public class PhotoThumbView extends RelativeLayout{

    ImageView thumbImage;
    ImageView selectedImage;
    TextView  positionText;

    public PhotoThumbView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search its children.
        View view = inflate(context, R.layout.item_pickphoto_view, this);
        thumbImage = (ImageView) view.findViewById(R.id.photo_thumbview);
        selectedImage = (ImageView) view.findViewById(R.id.photo_thumbview_selected);
        positionText= (TextView) view.findViewById(R.id.photo_thumbview_position);
    }

    public  void bind(String path,int position){

        // The path goes through FileUriBuilder with "file" before loading; the 0.3f thumbnail
        // shows a 30%-size preview first, and the default_error drawable is both placeholder and
        // error image.
        Glide.with(getContext()).load(FileUriBuilder.build(path,"file")).placeholder(R.drawable.default_error).thumbnail(0.3f)
                .error(R.drawable.default_error)
                .into(thumbImage);

        // Selection is read from a shared static index, so after it changes, each view must be
        // bound again to show or hide its marker.
        selectedImage.setVisibility(position == PhotoPickConfig.selectedIndex ? VISIBLE : GONE);


    }



    public void setSelectedState(boolean isSelected){
        selectedImage.setBackgroundResource(isSelected ? R.drawable.photo_selected : R.drawable.photo_unselected);
    }


}
