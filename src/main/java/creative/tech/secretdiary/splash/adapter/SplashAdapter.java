/*
 * A RecyclerView adapter that shows promoted apps as cards with a name and an icon. Tapping a card
 * opens the app's link through an ACTION_VIEW intent. The framework callbacks pass through to
 * createHolder and bindHolder, which work with the concrete AppViewHolder type. Each holder
 * registers its click listener once, when it is created, and reads the current position at click
 * time, so a recycled holder opens the app it is showing now.
 */
package creative.tech.secretdiary.splash.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.splash.parser.AppInfo;

import java.util.ArrayList;

public class SplashAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Holds only the most recently inflated item view, since each createHolder call overwrites it.
     */
    View currentView;
    ArrayList<AppInfo> apps = new ArrayList<>();

    public SplashAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        // The caller's list is stored as is and must be non-null, because getItemCount reads its
        // size.
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * The view type i is not used, so every row inflates the same splash_list_item layout.
     */
    public AppViewHolder createHolder(ViewGroup viewGroup, int i) {
        currentView = inflater.inflate(R.layout.splash_list_item, viewGroup, false);
        return new AppViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((AppViewHolder) viewHolder, i);
    }

    public void bindHolder(AppViewHolder viewHolder, int i) {
        viewHolder.nameView.setText(apps.get(i).getName());
        // Unlike the grid adapter's cross-fade, dontAnimate swaps the placeholder for the icon
        // without a transition.
        Glide.with(context)
                .load(apps.get(i).getIconUrl())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(viewHolder.logoView);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView logoView;
        CardView cardView;

        public AppViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.txtName);
            // Selection is set once per holder here rather than on every bind.
            nameView.setSelected(true);
            logoView = (ImageView) view.findViewById(R.id.imgLogo);
            cardView = (CardView) view.findViewById(R.id.card_view);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition is read when the card is clicked, not when the holder
                        // is built, so the link matches the row the holder is bound to at that
                        // moment.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException e) {
                        // This is reached when no installed activity can handle the VIEW intent
                        // for the link.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


}
