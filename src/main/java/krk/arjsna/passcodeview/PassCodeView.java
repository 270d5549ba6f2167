/*
 * Builds its whole layout in code: a row of four oval dots over a three-column keypad. Every key
 * press goes through one shared click listener, which edits the entry string, repaints the dots
 * from it and passes the full entry to the listener. setError and reset both clear the entry. The
 * error flag only colours the dots and is dropped on the next key press.
 */
package krk.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * PIN pad: a row of four dots for the digits typed, then keys 1-9, 0 and "Del" (plain Buttons
 * whose text is the key's label).
 */
public class PassCodeView extends LinearLayout {

    /**
     * Told after each key press with the whole entry so far.
     */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private static final int DIGITS = 4;
    private static final String DELETE = "Del";
    private static final int DOT_EMPTY = 0xFFCCCCCC;
    private static final int DOT_FILLED = 0xFF333333;

    private final GradientDrawable[] dots = new GradientDrawable[DIGITS];
    private final List<Button> keys = new ArrayList<Button>();
    private String entry = "";
    private boolean error;
    private TextChangeListener listener;

    /**
     * One listener serves every key and tells the keys apart by the button's text, so each key's
     * label must equal the digit it types, or DELETE.
     */
    private final OnClickListener keyListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            String label = ((Button) view).getText().toString();
            // the red dots of a wrong PIN go back to normal with the next key
            error = false;
            if (DELETE.equals(label)) {
                if (entry.length() > 0) {
                    entry = entry.substring(0, entry.length() - 1);
                }
            } else if (entry.length() < DIGITS) {
                entry = entry + label;
            }
            showDots();
            if (listener != null) {
                listener.onTextChanged(entry);
            }
        }
    };

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pixels per dp, used to size the dots: at density 2.0 a 16dp dot is 32 px wide.
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout dotRow = new LinearLayout(context);
        dotRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < DIGITS; i++) {
            dots[i] = new GradientDrawable();
            dots[i].setShape(GradientDrawable.OVAL);
            View dot = new View(context);
            dot.setBackground(dots[i]);
            LayoutParams params = new LayoutParams((int) (16 * dp), (int) (16 * dp));
            params.setMargins((int) (8 * dp), (int) (16 * dp), (int) (8 * dp), (int) (16 * dp));
            dotRow.addView(dot, params);
        }
        addView(dotRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // Every third label starts a new row, so the twelve labels make four rows: 1-3, 4-6,
            // 7-9, then blank, 0 and Del.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LayoutParams cell = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (labels[i].length() == 0) {
                // empty cell left of 0
                row.addView(new View(context), new LayoutParams(0, 0, 1f));
                continue;
            }
            Button key = new Button(context);
            key.setText(labels[i]);
            key.setOnClickListener(keyListener);
            keys.add(key);
            row.addView(key, cell);
        }
        showDots();
    }

    public void setKeyTextColor(int color) {
        // keys holds only the eleven buttons made in the constructor, so the blank cell is never
        // styled.
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    public void setTypeFace(Typeface typeface) {
        for (Button key : keys) {
            key.setTypeface(typeface);
        }
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the entry.
     */
    public void reset() {
        entry = "";
        showDots();
    }

    /**
     * true turns the dots red to show a wrong PIN. Either way the entry is cleared, so the next try
     * starts empty.
     */
    public void setError(boolean error) {
        this.error = error;
        reset();
    }

    /**
     * The error flag overrides the count: while it is set, all four dots are red. Otherwise the
     * first entry.length() dots are filled, e.g. two of four for "12".
     */
    private void showDots() {
        for (int i = 0; i < DIGITS; i++) {
            dots[i].setColor(error ? Color.RED : (i < entry.length() ? DOT_FILLED : DOT_EMPTY));
        }
    }
}
