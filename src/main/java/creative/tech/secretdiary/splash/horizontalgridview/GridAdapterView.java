/*
 * Adapts a framework GridView so that item clicks reach a listener of this class's own interface,
 * with this view passed as the parent. The position and id from the framework pass through
 * unchanged.
 */
package creative.tech.secretdiary.splash.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The base of TwoWayGridView: a framework GridView whose item clicks are heard through this
 * class's own OnItemClickListener.
 */
public abstract class GridAdapterView<T extends Adapter> extends GridView {

    public interface OnItemClickListener {
        void onItemClick(GridAdapterView<?> parent, View view, int position, long id);
    }

    public GridAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the listener in a framework one and hands that to GridView, so a later call replaces
     * the earlier wrapper rather than adding a second one.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(GridAdapterView.this, view, position, id);
            }
        });
    }
}
