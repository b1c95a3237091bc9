/*
 * Checks the calendar widget's data: the month grid from CalendarProvider with leading and
 * trailing days from neighbouring months, leap-year month lengths, and the Chinese lunar days,
 * solar terms and festival labels.
 */
package com.wellavan.base.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellavan.base.calendar.data.CalendarProvider;
import com.wellavan.base.calendar.data.ChineseCalendarGenerator;
import com.wellavan.base.calendar.data.WesternCalendarGenerator;
import com.wellavan.base.calendar.model.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The days the calendar widget shows: the six-week month grid and the Chinese labels.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetTest {

    @Test
    public void monthGridsFillSixWeeksWithTheNeighbouringMonths() {
        CalendarProvider provider = CalendarProvider.getInstance();
        // March 2024 starts on a Friday: the grid opens with Feb 25..29 and ends in April
        CalendarDay[][] days = provider.getMonth(2024, 3);
        // Columns run Sunday to Saturday, so a month that starts in column 5 needs five leading
        // days from a 29-day February.
        assertEquals("25", days[0][0].number);
        assertEquals(2, days[0][0].month);
        assertEquals("1", days[0][5].number);
        assertEquals(3, days[0][5].month);
        assertFalse(days[0][5].weekend);
        // Column 6 is a weekend day and column 5 is not.
        assertTrue(days[0][6].weekend);
        // Six rows give 42 cells: 5 leading days plus 31 leaves 6 trailing cells, so the last cell
        // falls in the next month.
        assertEquals(4, days[5][6].month);
        // Century rule: a year divisible by 4 is a leap year, except a century year not divisible
        // by 400.
        assertEquals(29, new WesternCalendarGenerator().getDaysInMonth(2024, 2));
        assertEquals(28, new WesternCalendarGenerator().getDaysInMonth(1900, 2));
    }

    @Test
    public void chineseLabelsShowLunarDaysSolarTermsAndFlaggedFestivals() {
        ChineseCalendarGenerator chinese = new ChineseCalendarGenerator();
        // The first day of a lunar month shows the month's name instead of a day name, and a leap
        // month carries the 闰 prefix.
        assertEquals("正月", chinese.getLunarDay(2024, 2, 10));
        assertEquals("初二", chinese.getLunarDay(2024, 2, 11));
        assertEquals("闰四月", chinese.getLunarDay(2020, 5, 23));
        assertEquals("清明", chinese.getSolarTerm(2024, 4, 4));
        assertEquals("冬至", chinese.getSolarTerm(2024, 12, 21));
        // A day without a solar term gives an empty string.
        assertEquals("", chinese.getSolarTerm(2024, 4, 5));

        String[][] grid = chinese.buildDayGrid(2024, 2);
        String[][] labels = chinese.getDayLabels(2024, 2);
        int[] springFestival = null;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                // Only the first three rows are searched, so a trailing 10 from the next month in
                // a later row cannot be picked.
                if (i < 3 && grid[i][j].equals("10")) {
                    springFestival = new int[] {i, j};
                }
            }
        }
        assertEquals("春节F", labels[springFestival[0]][springFestival[1]]);
        // Flagged festival labels end in F; the eve is read from the column before, which assumes
        // the 10th is not in column 0.
        assertEquals("除夕F", labels[springFestival[0]][springFestival[1] - 1]);
        assertTrue(chinese.getSpecialDays(2024, 2).contains("10"));
        assertTrue(chinese.getSpecialDays(2024, 2).contains("14"));
        assertFalse(chinese.getSpecialDays(2024, 2).contains("11"));
    }
}
