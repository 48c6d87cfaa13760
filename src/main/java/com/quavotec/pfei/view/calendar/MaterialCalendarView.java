/*
 * Draws the month of today on a seven-column grid whose height follows its width, with a filled
 * circle behind each day found in the selected set. setDateSelected() changes that set and redraws
 * only when it actually changed. The repeat counts of the days play no part.
 */
package com.quavotec.pfei.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavotec.pfei.model.type.ColorType;
import com.quavotec.pfei.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The current month as a grid of days, weeks starting on Monday; the selected days (days with
 * workouts) are marked with a filled circle in the accent colour.
 */
public class MaterialCalendarView extends View {

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    /**
     * Keeps insertion order for getSelectedDates(); a day already present with the same date is
     * not added twice.
     */
    private final Set<CalendarDay> selectedDates = new LinkedHashSet<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        markPaint.setColor(UiUtils.defineColor(context, ColorType.ACCENT));
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected ? selectedDates.add(day) : selectedDates.remove(day)) {
            invalidate();
        }
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Six rows of square cells, so a width of 700 gives a height of 600. The measure mode is
        // ignored.
        setMeasuredDimension(width, width * ROWS / COLUMNS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) COLUMNS;
        textPaint.setTextSize(cell / 3);
        // Always the current month, whatever days are selected.
        Calendar month = CalendarDay.today().getCalendar();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Monday is column 0.
        int offset = (month.get(Calendar.DAY_OF_WEEK) + 5) % COLUMNS;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int position = offset + day - 1;
            float x = (position % COLUMNS + 0.5f) * cell;
            float y = (position / COLUMNS + 0.5f) * cell;
            if (selectedDates.contains(CalendarDay.from(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day))) {
                canvas.drawCircle(x, y, cell * 0.4f, markPaint);
            }
            // ascent is negative, so subtracting half of descent plus ascent centres the digits
            // vertically on y.
            canvas.drawText(String.valueOf(day), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
