/*
 * Stand-in for the MaterialCalendarView library (com.prolificinteractive:material-calendarview),
 * which no registry serves: its calendar view, with only what this app calls.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * One month of day cells under a title with previous and next month buttons. A tapped day becomes
 * the selected day and the listener hears of it. Each cell's tag is its day (a b).
 */
public class MaterialCalendarView extends LinearLayout {
    private final TextView titleView;
    private final LinearLayout weeksView;
    private final List<TextView> dayCells = new ArrayList<>();
    private final List<i> decorators = new ArrayList<>();
    private final Calendar month = Calendar.getInstance();
    private b selectedDate;
    private OnDateChangedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setContentDescription("Previous month");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setContentDescription("Next month");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekdays = newRow();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int k = 0; k < 7; k++) {
            TextView name = newCell();
            name.setText(names[(month.getFirstDayOfWeek() - 1 + k) % 7 + 1]);
            weekdays.addView(name);
        }
        addView(weekdays);

        weeksView = new LinearLayout(context);
        weeksView.setOrientation(VERTICAL);
        addView(weeksView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the day and shows its month.
     */
    public void setSelectedDate(b day) {
        selectedDate = day;
        month.setTime(day.getDate());
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public void addDecorators(i... added) {
        decorators.addAll(Arrays.asList(added));
        invalidateDecorators();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidateDecorators();
    }

    /**
     * Asks every decorator again which days it dresses and how.
     */
    public void invalidateDecorators() {
        List<j> facades = new ArrayList<>();
        for (i decorator : decorators) {
            j facade = new j();
            decorator.a(facade);
            facades.add(facade);
        }
        for (TextView cell : dayCells) {
            b day = (b) cell.getTag();
            Drawable background = null;
            Drawable selection = null;
            SpannableString text = new SpannableString(String.valueOf(day.day));
            for (int k = 0; k < decorators.size(); k++) {
                if (!decorators.get(k).a(day)) {
                    continue;
                }
                j facade = facades.get(k);
                if (facade.background != null) {
                    background = facade.background;
                }
                if (facade.selection != null) {
                    selection = facade.selection;
                }
                for (Object span : facade.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Each cell gets its own copy of the selection drawable, whose state follows the cell.
            if (selection != null) {
                selection = selection.getConstantState().newDrawable(getResources());
            }
            if (background != null && selection != null) {
                cell.setBackground(new LayerDrawable(new Drawable[]{background, selection}));
            } else {
                cell.setBackground(background != null ? background : selection);
            }
            cell.setText(text);
        }
    }

    private void showMonth() {
        titleView.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        weeksView.removeAllViews();
        dayCells.clear();
        int leading = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int k = 0; k < (leading + days + 6) / 7 * 7; k++) {
            if (k % 7 == 0) {
                week = newRow();
                weeksView.addView(week);
            }
            TextView cell = newCell();
            week.addView(cell);
            if (k < leading || k >= leading + days) {
                continue;
            }
            final b day = new b(month.get(Calendar.YEAR), month.get(Calendar.MONTH), k - leading + 1);
            cell.setTag(day);
            cell.setSelected(day.equals(selectedDate));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = day;
                    for (TextView other : dayCells) {
                        other.setSelected(other == v);
                    }
                    if (listener != null) {
                        listener.onDateChanged(MaterialCalendarView.this, day);
                    }
                }
            });
            dayCells.add(cell);
        }
        invalidateDecorators();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell() {
        TextView cell = new TextView(getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        cell.setLayoutParams(new LayoutParams(0, height, 1));
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    public interface OnDateChangedListener {
        void onDateChanged(MaterialCalendarView widget, b date);
    }
}
