/*
 * Shows one image page of the detail pager: newInstance stores the path in the arguments, onCreate
 * reads it back, and onCreateView loads it with Glide into a center-cropped view. The host must
 * implement the empty OnFragmentInteractionListener interface, or attaching throws.
 */
package krk.lovediarymemory.lovesceretdairy.wallpaper.wall_detail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import creative.tech.secretdiary.R;

import krk.crosswall.photo.pick.util.FileUriBuilder;

public class WallDetailFragment extends Fragment {
    /**
     * Shared by newInstance and onCreate; renaming it in only one place makes getString return
     * null.
     */
    private static final String ARG_IMAGE_PATH = "param1";
    ImageView imageView;
    /**
     * Kept as the empty default only when the fragment has no arguments.
     */
    private String imagePath = "";
    private OnFragmentInteractionListener listener;

    public WallDetailFragment() {
    }

    /**
     * Create pages through this method, which stores the path under ARG_IMAGE_PATH, the key the
     * fragment reads back.
     */
    public static WallDetailFragment newInstance(String imagePath) {
        WallDetailFragment fragment = new WallDetailFragment();
        Bundle args = new Bundle();
        // Arguments are restored when the system recreates the fragment, which constructor
        // parameters would not be.
        args.putString(ARG_IMAGE_PATH, imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        imageView = (ImageView) view.findViewById(R.id.iv);

        Glide.with(this)
                .load(FileUriBuilder.build(this.imagePath, "file"))
                .centerCrop()
                .thumbnail(0.3f)
                .into(imageView);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // Failing at attach surfaces a host without the interface at once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    // Reads the image path from the arguments, if any.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagePath = getArguments().getString(ARG_IMAGE_PATH);
        }
    }

    // Drops the listener reference.
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
