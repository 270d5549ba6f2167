/*
 * A TextView that loads Roboto-Light.ttf from the app's assets and applies it in each of its three
 * constructors. This gives the same font whether the view is built in code or inflated from a
 * layout with or without a style attribute. Drawing is left entirely to TextView.
 */
package creative.tech.secretdiary.splash.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {
    public FontTextView(Context context) {
        super(context);
        // Each instance loads the font file again. Nothing here caches the Typeface between views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        this.setTypeface(typeface);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        this.setTypeface(typeface);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        this.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Adds nothing to TextView's drawing.
        super.onDraw(canvas);
    }
}
