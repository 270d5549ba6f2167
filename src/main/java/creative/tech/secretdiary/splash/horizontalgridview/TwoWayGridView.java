package creative.tech.secretdiary.splash.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The exit screen's app grid, inflated from activity_exit; setAdapter(ListAdapter) is GridView's.
 */
public class TwoWayGridView extends GridAdapterView<ListAdapter> {

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
