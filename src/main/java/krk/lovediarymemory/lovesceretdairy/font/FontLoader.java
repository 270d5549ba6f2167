/*
 * Loads typefaces from the app's assets/fonts folder and applies one to every TextView inside a
 * view tree. The static names are file names in that folder.
 */
package krk.lovediarymemory.lovesceretdairy.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontLoader {

    public static String fontFiolexGirl = "BaseFiolexGirl.ttf";
    public static String fontFutara = "BaseFutara.ttf";
    public static String fontComicSans = "ComicSans.ttf";
    public static String fontRoboto = "Roboto.ttf";
    public static String fontSofiaBold = "SofiaBold.ttf";
    public static String fontValentine = "Valentine.ttf";
    public static String fontVniVari = "VNI-Vari.TTF";

    /**
     * When the named asset fails to load, Futara is used instead; an error on that second load is
     * not caught.
     */
    public static Typeface loadFont(Context context, String name) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
        } catch (Exception e) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFutara);
        }
    }

    /**
     * Walks the tree depth first and sets the font on every TextView leaf, which includes
     * subclasses such as Button and EditText. Other views are left unchanged.
     */
    public static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) view);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyTypeface(viewGroup.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
