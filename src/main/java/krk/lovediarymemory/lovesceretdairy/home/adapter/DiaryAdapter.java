/*
 * Binds diary entries to rows of a list, each showing title, feeling label and icon, content, a
 * formatted timestamp and a horizontal strip of the entry's photos. Taps and long presses on a row
 * pass the entry currently bound to that row to the listener, if one was given. Tapping a photo
 * opens WallDetailActivity with the row's photo list as JSON, the photo count and the tapped
 * index. setDiaries swaps the backing list and redraws everything, and the font chosen in stored
 * settings is applied once when each row holder is created.
 */
package krk.lovediarymemory.lovesceretdairy.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import creative.tech.secretdiary.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import krk.lovediarymemory.lovesceretdairy.common.settings.SettingsStore;
import krk.lovediarymemory.lovesceretdairy.common.utils.CommonUtils;
import krk.lovediarymemory.lovesceretdairy.font.FontLoader;
import krk.lovediarymemory.lovesceretdairy.model.DiaryEntry;
import krk.lovediarymemory.lovesceretdairy.home.view.DiaryFragment;
import krk.lovediarymemory.lovesceretdairy.wallpaper.wall_detail.view.WallDetailActivity;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.DiaryViewHolder> {
    private Context context;
    private final DiaryFragment.OnDiaryItemListener listener;
    private ArrayList<DiaryEntry> diaries;
    private int lastAnimatedPosition = -1;
    /**
     * Reassigned on every bind, so it refers to the photo adapter of whichever row was bound last.
     */
    private ImageAdapter imageAdapter;

    public DiaryAdapter(Context context, ArrayList<DiaryEntry> diaryList, DiaryFragment.OnDiaryItemListener listener) {
        this.diaries = diaryList;
        this.listener = listener;
        this.context = context;
    }

    // Slides a row in only the first time its position is shown.
    private void animateItem(View viewToAnimate, int position) {
        // Positions only ever raise the mark: after rows 0 to 5 have shown, rebinding row 3 while
        // scrolling back skips the animation, and row 6 slides in.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return diaries.size();
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_diary, parent, false);
        return new DiaryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DiaryViewHolder viewHolder, int position) {
        // The entry is stored on the holder so the click listeners below read whatever entry the
        // holder shows at click time, not one captured when the listener was made.
        viewHolder.diary = diaries.get(position);
        animateItem(viewHolder.itemView, position);
        viewHolder.titleText.setText(viewHolder.diary.title);
        // The feeling value is looked up through CommonUtils twice, once for the label here and
        // again for the icon resource.
        viewHolder.feelingText.setText(CommonUtils.getFeelingItem(context, viewHolder.diary.feeling).label);
        viewHolder.contentText.setText(viewHolder.diary.content);
        viewHolder.feelingImage.setImageDrawable(context.getResources()
                .getDrawable(CommonUtils.getFeelingItem(context, viewHolder.diary.feeling).iconRes));

        // The stored timeSecond value is turned into text and formatted with the pattern "HH:mm
        // dd/MM/yyyy", then prefixed with the localized "written at" string and a colon.
        String dateString = CommonUtils.formatTimestamp(String.valueOf(viewHolder.diary.timeSecond), "HH:mm dd/MM/yyyy",
                new SimpleDateFormat("HH:mm dd/MM/yyyy"));
        viewHolder.dateText.setText(context.getResources().getString(R.string.title_write_diary_at) + ": " + dateString);
        // Setting the listener on every bind replaces the one left by the entry this recycled view
        // showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDiarySelected(viewHolder.diary);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onDiaryLongPressed(viewHolder.diary);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });


        // The listener must exist before ImageAdapter, which takes it in its constructor, so its
        // adapter reference is filled in right after; a photo tap can only come later, once the
        // adapter is set.
        WallDetailListener wallDetailListener = new WallDetailListener();
        imageAdapter = new ImageAdapter(context, false, wallDetailListener);
        wallDetailListener.adapter = imageAdapter;

        // A new adapter per bind keeps a recycled row from showing the previous entry's photos,
        // since addImages appends to whatever list the adapter already holds.
        viewHolder.photoList.setAdapter(imageAdapter);
        imageAdapter.addImages(viewHolder.diary.photos);
    }

    /**
     * Inner rather than static so the constructor can use the outer context for the layout manager
     * and for applyTheme.
     */
    public class DiaryViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public TextView titleText, contentText, feelingText, dateText;
        public ImageView feelingImage;
        public RecyclerView photoList;
        public DiaryEntry diary;

        public DiaryViewHolder(View view) {
            super(view);
            rootView = view;
            feelingImage = (ImageView) rootView.findViewById(R.id.ivFeeling);
            photoList = (RecyclerView) rootView.findViewById(R.id.recyclerview);
            contentText = (TextView) rootView.findViewById(R.id.tvContent);
            dateText = (TextView) rootView.findViewById(R.id.tvDate);
            feelingText = (TextView) rootView.findViewById(R.id.tvFeeling);
            titleText = (TextView) rootView.findViewById(R.id.tvTitle);
            // The font is applied here, once per holder, so a later change of the baseTheme
            // setting reaches only holders created after it.
            applyTheme(view);
            photoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        }
    }

    /**
     * Finds the view with id main inside the given row and applies the typeface loaded for the
     * baseTheme value read from the SettingsStore singleton.
     */
    public void applyTheme(View view) {
        FontLoader.applyTypeface(view.findViewById(R.id.main),
                FontLoader.loadFont(context, SettingsStore.getInstance(context).loadSettings().baseTheme));
    }

    /**
     * A null list keeps the current data but still triggers a full refresh. Otherwise a previous
     * list object other than the new one is emptied before being replaced, so anyone still holding
     * it sees it empty.
     */
    public void setDiaries(ArrayList<DiaryEntry> diaries) {
        if (diaries != null) {
            if (this.diaries != diaries) this.diaries.clear();
            this.diaries = diaries;
        }
        notifyDataSetChanged();
    }


    /**
     * Only taps do anything here; the row's ImageAdapter is built non-editable, so its remove
     * button is hidden.
     */
    class WallDetailListener implements ImageAdapter.ImageActionListener {
        /**
         * Null until DiaryAdapter assigns it right after creating the ImageAdapter.
         */
        ImageAdapter adapter;

        @Override
        public void onItemClick(int position) {
            // With three photos and the second tapped, the extras are the three images as a Gson
            // JSON array under "url", 3 under "num_page" and 1 under "pos".
            context.startActivity(new Intent(context, WallDetailActivity.class)
                    .putExtra("url", new com.google.gson.Gson().toJson(adapter.getImages()))
                    .putExtra("num_page", adapter.getItemCount())
                    .putExtra("pos", position));
        }

        @Override
        public void onItemLongClick(int position) {

        }

        @Override
        public void onItemRemove(int position) {

        }
    }
}
