/*
 * Backs the exit screen's grid with one cell per AppInfo, showing its name and an icon loaded by
 * Glide. Inflated cells are reused through an ItemHolder stored as the view tag, so the child
 * views are looked up only once per cell. getItem returns the position rather than the AppInfo, so
 * callers index the list themselves.
 */
package creative.tech.secretdiary.splash.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import creative.tech.secretdiary.R;
import creative.tech.secretdiary.splash.parser.AppInfo;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    private Activity activity;
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    private LayoutInflater inflater = null;
    boolean compact, clickable;
    SparseBooleanArray checkedStates;

    public AppListAdapter(Activity activity, ArrayList<AppInfo> apps, boolean compact, boolean clickable) {
        super();
        // The caller's list itself is stored, not a copy, so ExitActivity's AppRepository.exitApps
        // and this adapter refer to the same list.
        this.apps = apps;
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // apps must be non-null, because its size is read here.
        this.checkedStates = new SparseBooleanArray(apps.size());
        this.compact = compact;
        this.clickable = clickable;
    }

    static class ItemHolder {
        LinearLayout card;
        ImageView icon;
        TextView title;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer. ExitActivity's click handler looks up the AppInfo in
        // AppRepository.exitApps instead.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A null convertView means there is no recycled cell, so one is inflated and its views are
        // cached in the tag. Otherwise the cached holder is reused and only its contents are
        // rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.exit_list_item, parent, false);
            holder = new ItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.ivApp);
            holder.title = (TextView) convertView.findViewById(R.id.txtName);
            holder.card = (LinearLayout) convertView.findViewById(R.id.card_view);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.title.setText(apps.get(position).getName());
        holder.title.setSelected(true);

        // The launcher icon stays visible until the remote icon loads, and the load then
        // cross-fades it in.
        Glide.with(activity)
                .load(apps.get(position).getIconUrl())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(holder.icon);

        // setClipToOutline exists only from API 21, so older devices skip clipping the icon to its
        // outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.icon.setClipToOutline(true);
        System.gc();
        return convertView;
    }
}
