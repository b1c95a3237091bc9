package com.wellavan.base.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellavan.base.calendar.data.CalendarProvider;
import com.wellavan.base.calendar.data.ChineseCalendarGenerator;
import com.wellavan.base.calendar.data.WesternCalendarGenerator;
import com.wellavan.base.calendar.model.CalendarDay;
import com.wellavan.base.calendar.selection.SelectionMode;
import com.wellavan.base.calendar.theme.ColorSchemeManager;
import com.wellavan.base.calendar.theme.DefaultColorScheme;
import com.wellavan.base.calendar.theme.ExtendedColorScheme;
import com.wellavan.base.calendar.views.MonthView;
import com.wellavan.base.calendar.views.WeekView;
import com.welmerex.shennongke.client.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The calendar widget as a screen embeds it: month view and week view inside ScrollLayout.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetTest {

    @After
    public void restoreTheme() {
        ColorSchemeManager.getInstance().setTheme(new ExtendedColorScheme());
    }

    /** The children ScrollLayout looks up, in the order a screen's layout holds them. */
    private ScrollLayout buildCalendar(Activity activity) {
        ScrollLayout layout = new ScrollLayout(activity);
        WeekView week = new WeekView(activity);
        week.setId(R.id.week_calendar);
        week.setVisibility(View.INVISIBLE);
        LinearLayout main = new LinearLayout(activity);
        main.setId(R.id.main_layout);
        main.setOrientation(LinearLayout.VERTICAL);
        MonthView month = new MonthView(activity);
        month.setId(R.id.month_calendar);
        View line = new View(activity);
        line.setId(R.id.calender_line);
        LinearLayout content = new LinearLayout(activity);
        content.setId(R.id.content_layout);
        main.addView(month, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        main.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        main.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        layout.addView(main, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(week, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.onFinishInflate();
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 700, layout.getMeasuredHeight());
        return layout;
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int[] cellOf(CalendarDay[][] days, int year, int month, String number) {
        for (int i = 0; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                CalendarDay d = days[i][j];
                if (d.year == year && d.month == month && d.number.equals(number)) {
                    return new int[] {i, j};
                }
            }
        }
        return null;
    }

    @Test
    public void tappingADayInTheMonthSelectsItInTheWeekRowAndTellsTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollLayout layout = buildCalendar(activity);
        final List<CalendarDay> clicked = new ArrayList<>();
        layout.monthView.setOnDayClickListener(new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(CalendarDay day) {
                clicked.add(day);
            }
        });
        layout.monthView.showMonth(2024, 2);
        layout.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 700, layout.getMeasuredHeight());

        int[] cell = cellOf(layout.monthView.getDays(), 2024, 2, "10");
        float cellHeight = layout.monthView.getHeight() / (float) layout.monthView.getLineCount();
        tap(layout.monthView, cell[1] * 100 + 50, cell[0] * cellHeight + cellHeight / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, clicked.size());
        assertEquals("2024-2-10", clicked.get(0).getKey());
        assertEquals(cell[0], layout.line);
        assertEquals(cell[0], layout.weekView.getLine());
        assertEquals("2024-2-10", layout.weekView.getSelectedDay().getKey());

        // a day picked in the week row is selected in the month as well
        final List<CalendarDay> weekClicks = new ArrayList<>();
        layout.weekView.setOnDayClickListener(new WeekView.OnDayClickListener() {
            @Override
            public void onDayClick(CalendarDay day) {
                weekClicks.add(day);
            }
        });
        // the week row shows once the month is dragged up
        layout.weekView.setVisibility(View.VISIBLE);
        layout.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 700, layout.getMeasuredHeight());
        CalendarDay other = layout.weekView.getWeek()[(cell[1] + 1) % 7];
        tap(layout.weekView, ((cell[1] + 1) % 7) * 100 + 50, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, weekClicks.size());
        assertEquals(1, layout.monthView.getSelectedDays().size());
        assertEquals(other.getKey(), layout.monthView.getSelectedDays().get(0).getKey());
    }

    @Test
    public void monthGridsFillSixWeeksWithTheNeighbouringMonths() {
        CalendarProvider provider = CalendarProvider.getInstance();
        // March 2024 starts on a Friday: the grid opens with Feb 25..29 and ends in April
        CalendarDay[][] days = provider.getMonth(2024, 3);
        assertEquals("25", days[0][0].number);
        assertEquals(2, days[0][0].month);
        assertEquals("1", days[0][5].number);
        assertEquals(3, days[0][5].month);
        assertFalse(days[0][5].weekend);
        assertTrue(days[0][6].weekend);
        assertEquals(4, days[5][6].month);
        assertEquals(29, new WesternCalendarGenerator().getDaysInMonth(2024, 2));
        assertEquals(28, new WesternCalendarGenerator().getDaysInMonth(1900, 2));
    }

    @Test
    public void chineseLabelsShowLunarDaysSolarTermsAndFlaggedFestivals() {
        ChineseCalendarGenerator chinese = new ChineseCalendarGenerator();
        assertEquals("正月", chinese.getLunarDay(2024, 2, 10));
        assertEquals("初二", chinese.getLunarDay(2024, 2, 11));
        assertEquals("闰四月", chinese.getLunarDay(2020, 5, 23));
        assertEquals("清明", chinese.getSolarTerm(2024, 4, 4));
        assertEquals("冬至", chinese.getSolarTerm(2024, 12, 21));
        assertEquals("", chinese.getSolarTerm(2024, 4, 5));

        String[][] grid = chinese.buildDayGrid(2024, 2);
        String[][] labels = chinese.getDayLabels(2024, 2);
        int[] springFestival = null;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                if (i < 3 && grid[i][j].equals("10")) {
                    springFestival = new int[] {i, j};
                }
            }
        }
        assertEquals("春节F", labels[springFestival[0]][springFestival[1]]);
        assertEquals("除夕F", labels[springFestival[0]][springFestival[1] - 1]);
        assertTrue(chinese.getSpecialDays(2024, 2).contains("10"));
        assertTrue(chinese.getSpecialDays(2024, 2).contains("14"));
        assertFalse(chinese.getSpecialDays(2024, 2).contains("11"));
    }

    @Test
    public void selectionModesAndThemes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonthView month = new MonthView(activity);
        month.showMonth(2024, 5);
        CalendarDay[][] days = month.getDays();
        int[] a = cellOf(days, 2024, 5, "6");
        int[] b = cellOf(days, 2024, 5, "7");

        month.setSelectionMode(SelectionMode.MULTIPLE);
        month.selectDay(days[a[0]][a[1]]);
        month.selectDay(days[b[0]][b[1]]);
        assertEquals(2, month.getSelectedDays().size());
        month.selectDay(days[a[0]][a[1]]);
        assertEquals(1, month.getSelectedDays().size());
        assertEquals("2024-5-7", month.getSelectedDays().get(0).getKey());

        month.setSelectionMode(SelectionMode.SINGLE);
        month.selectDay(days[a[0]][a[1]]);
        assertEquals(1, month.getSelectedDays().size());
        assertEquals("2024-5-6", month.getSelectedDays().get(0).getKey());

        month.setSelectionMode(SelectionMode.NONE);
        month.selectDay(days[b[0]][b[1]]);
        assertTrue(month.getSelectedDays().isEmpty());

        // selecting a day of another month moves the view there
        month.selectDay(cellDay(days, 2024, 6));
        assertEquals(6, month.getMonth());

        ColorSchemeManager colors = ColorSchemeManager.getInstance();
        assertEquals(0xEE888888, colors.getExtraColorOne());
        colors.setTheme(new DefaultColorScheme());
        assertEquals(0, colors.getExtraColorOne());
        assertEquals(0xFFFF9008, colors.getSelectedColor());
    }

    private static CalendarDay cellDay(CalendarDay[][] days, int year, int month) {
        for (CalendarDay[] row : days) {
            for (CalendarDay d : row) {
                if (d.year == year && d.month == month) {
                    return d;
                }
            }
        }
        return null;
    }
}
