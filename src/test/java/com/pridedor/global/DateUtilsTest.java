/*
 * Checks DateUtils' fixed formats and parsing with the default locale set to UK English and the
 * zone set to Europe/London. This makes month and day names and summer time give fixed strings.
 * The previous defaults are saved before each test and put back after it, because these settings
 * are global to the JVM.
 */
package com.pridedor.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

	/**
	 * Defaults from before the test, held so restore can put them back.
	 */
	private static Locale locale;
	private static TimeZone zone;

	@Before
	public void englishInLondon() {
		locale = Locale.getDefault();
		zone = TimeZone.getDefault();
		Locale.setDefault(Locale.UK);
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
	}

	@After
	public void restore() {
		Locale.setDefault(locale);
		TimeZone.setDefault(zone);
	}

	@Test
	public void formatsAndParsesAsDocumented() {
		// The calendar uses the default zone that englishInLondon has just set, so these are
		// London wall-clock times.
		Date date = new GregorianCalendar(2021, Calendar.MARCH, 5, 14, 7).getTime();
		assertEquals("05-03-2021 14:07", DateUtils.getGamaDate(date));
		assertEquals(date, DateUtils.parseGamaDate("05-03-2021 14:07"));
		assertEquals("05 Mar 2021", DateUtils.getNewsDate("2021-03-05 14:07"));
		assertEquals("05-03-2021 14:07", DateUtils.getMessageDate("2021-03-05 14:07"));
		assertEquals("Fri, 05 Mar 2021", DateUtils.getFixtureDate(date));
		assertEquals("09:00 - 10:30", DateUtils.getScheduleListTime("2021-03-05 09:00", "2021-03-05 10:30"));
		assertEquals(" Friday, 05 Mar | 09:00  - 10:30",
				DateUtils.getSessionDetailDate("2021-03-05 09:00", "2021-03-05 10:30"));
		// In March, London is on UTC, so 09:00Z is shown as 09:00.
		assertEquals("Fri 05 Mar | 09:00", DateUtils.getTwitterDate("2021-03-05T09:00:00Z"));
		// UTC, shown in summer time
		assertEquals("Mon 05 Jul | 10:00", DateUtils.getTwitterDate("2021-07-05T09:00:00Z"));
		// 3600 seconds is shown as one hour.
		assertEquals("01:00", DateUtils.getGmtTime(3600));
		// seconds to local midnight of that day
		assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 5).getTime(), DateUtils.getFixtureHeaderDate(date.getTime() / 1000));
		// day and month only, in 1970
		assertEquals(new GregorianCalendar(1970, Calendar.MARCH, 5).getTimeInMillis(),
				DateUtils.getDateAndTimesInMillSeconds("2021-03-05 14:07"));
	}

	@Test
	public void ageCountsWholeYearsToTheBirthday() {
		// A two-digit year pattern is what getAge is given to read.
		SimpleDateFormat dayMonthYear = new SimpleDateFormat("dd/MM/yy");
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.YEAR, -40);
		birth.add(Calendar.DATE, -1);
		// Forty years and one day back, the birthday was yesterday, so the age is 40. Two days
		// later the birthday is tomorrow, so the age is 39.
		assertEquals("40", DateUtils.getAge(dayMonthYear.format(birth.getTime())));
		birth.add(Calendar.DATE, 2);
		assertEquals("39", DateUtils.getAge(dayMonthYear.format(birth.getTime())));
	}

	@Test
	public void unreadableInputGivesNullOrZero() {
		// Unreadable input gives null, 0, or the input unchanged (for getAge), not an exception.
		assertNull(DateUtils.parseAndFormatDate("5 March", DateUtils.DD_MMM_YYYY));
		assertNull(DateUtils.getNewsDate("yesterday"));
		assertEquals(0, DateUtils.getDateAndTimesInMillSeconds("soon"));
		assertEquals("not a date", DateUtils.getAge("not a date"));
	}
}
