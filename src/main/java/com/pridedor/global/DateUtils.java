/*
 * Formats and parses dates for display using the pattern constants below. Most string methods read
 * input in the API pattern yyyy-MM-dd HH:mm through the shared apiDateFormat, then write it in a
 * display pattern. Others take a Date or an epoch value in seconds or milliseconds. Formatting
 * uses the device's default time zone unless a method sets another. On failure most methods log
 * and return null, or 0 for the millisecond method, while getGamaDate, parseGamaDate and getAge
 * fall back to other values.
 */
package com.pridedor.global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	public static final String DD_MMM_YYYY = "dd MMM yyyy";
	public static final String EEEE_DD_MMM_HH_MM = " EEEE, dd MMM | HH:mm ";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String DAY_DD_MM = "EEE dd MMM";
	public static final String HH_MM = "HH:mm";
	public static final String HH_mm_HH_mm_DAY_DD_MMM = "HH:mm - HH:mm | EEE dd MMM";
	public static final String E_dd_MMM_HH_MM = "E dd MMM | HH:mm";
	public static final String API_DATE_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String E_dd_MMM_YYYY = "E, dd MMM yyyy";
	public static final String YYYY_MM_DD_T_HH_MM_SS_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	/**
	 * Despite the name, this pattern also carries the time, so day, month and year are followed by
	 * HH:mm.
	 */
	public static final String DD_MM_YYYY = "dd-MM-yyyy HH:mm";
	public static final String DD_MM_YY = "dd/MM/yy";
	public static final String NEWS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
	/**
	 * Shared by every method that reads API strings. DateFormat.parse(String) reads from the start
	 * and ignores trailing text, so an input that also carries seconds still parses, with the
	 * seconds dropped.
	 */
	private static final SimpleDateFormat apiDateFormat = new SimpleDateFormat(API_DATE_FORMAT);

    public static String getGamaDate(Date date)
	{
		SimpleDateFormat dateFormatUser = new SimpleDateFormat(DD_MM_YYYY);
		String timestamp;

		try {
			
			timestamp = dateFormatUser.format(date);
			
		} catch (Exception e) {
			e.printStackTrace();
            timestamp = date.toLocaleString();
		}

		return timestamp;
	}
    
    public static String getTimestamp()
	{
		// The current time in the API pattern and device zone, the same form the parse-based
		// methods accept.
		SimpleDateFormat dateFormatUser = new SimpleDateFormat(API_DATE_FORMAT);
		String timestamp;

		try {
			timestamp = dateFormatUser.format(new Date());
			
		} catch (Exception e) {
			e.printStackTrace();
            timestamp = null;
		}

		return timestamp;
	}
	
	public static Date parseGamaDate(String strDate)
	{
		SimpleDateFormat dateFormatUser = new SimpleDateFormat(DD_MM_YYYY);
		Date result;

		try {
			result = dateFormatUser.parse(strDate);
		} catch (Exception e) {
			e.printStackTrace();
			// When the dd-MM-yyyy HH:mm pattern fails, the deprecated Date.parse tries its own
			// free-form rules; if that also fails, its IllegalArgumentException leaves this
			// method.
			result = new Date(Date.parse(strDate));
		}

		return result;
	}
	
	public static String parseAndFormatDate(String strDate,String dateFormat)
	{
		// Built before the try, so an invalid pattern throws IllegalArgumentException to the
		// caller instead of returning null.
		SimpleDateFormat dateFormatUser = new SimpleDateFormat(dateFormat);
		String result;
		try{
			Date date= apiDateFormat.parse(strDate);
			result = dateFormatUser.format(date);
		}catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public static String getSpeakerSessionDate(String _startDateTime,String _endDateTime){
		String result;

		try{
			Date date = apiDateFormat.parse(_startDateTime);
			// The no-argument constructor uses the locale's default short date-and-time pattern,
			// so the start's layout depends on the device locale; only HH:mm of the end is added.
			SimpleDateFormat sdf = new SimpleDateFormat();
			String newDate = sdf.format(date);
			date = apiDateFormat.parse(_endDateTime);
			SimpleDateFormat sdfEnd = new SimpleDateFormat(HH_MM);
			result = newDate+" - "+sdfEnd.format(date);
		}catch (ParseException e) {
			// Log.v(Exception) prints the stack trace only while Log.DEBUG is true; null is
			// returned either way.
			Log.v(e);
			result=null;
		}
		return result;
		
	}
	
	/**
	 * function to get date in dd MMM yyyy
	 */

	public static String getNewsDate(String _DateTime){
		
		String result;

		try{
			Date date = apiDateFormat.parse(_DateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(DD_MMM_YYYY);
			result = sdf.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}
	
	/**
	 * Reorders the API value into day-month-year with dashes and keeps the time; getMessageDate
	 * produces the same output.
	 */
	public static String getNewsDetailDate(String _DateTime){
		
		String result;

		try{
			Date date = apiDateFormat.parse(_DateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(DD_MM_YYYY);
			result = sdf.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}
	
public static String getMessageDate(String _DateTime){
		
		String result;

		try{
			Date date = apiDateFormat.parse(_DateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(DD_MM_YYYY);
			result = sdf.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}
	
	/**
	 * function to get the date of a timestamp in seconds, reduced to the FORMAT E, dd MMM yyyy
	 */
	public static Date getFixtureHeaderDate(long longDate) {

		Date _newDate = null;

		try {

			// The input counts seconds and is scaled to the milliseconds Date expects; the product
			// is computed as a long.
			Date dateFromSeconds = new Date(longDate * 1000);
				
			SimpleDateFormat sdf = new SimpleDateFormat(E_dd_MMM_YYYY);
			String newdate = sdf.format(dateFromSeconds);
			
			// Formatting then parsing drops the time of day, so a timestamp at 14:30 comes back as
			// 00:00 of the same local day.
			_newDate = sdf.parse(newdate);
			

		} catch (ParseException e) {

			_newDate = null;
			e.printStackTrace();
		}

		return _newDate;
	}
	
	
	/**
	 * function to get date in E, dd MMM yyyy
	 */
	
	public static String getFixtureDate(Date date){
		String result;
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat(E_dd_MMM_YYYY);
			result = sdf.format(date);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * function to get time in GMT HH:mm from a timestamp in seconds
	 */
	public static String getGmtTime(long longDate) {

		String result = null;
		try {
			Date dateFromSeconds = new Date(longDate * 1000);
			
			SimpleDateFormat sdf = new SimpleDateFormat(HH_MM);
			// Fixed GMT zone, so the result does not follow the device: 3600 seconds gives 01:00
			// everywhere.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			result = sdf.format(dateFromSeconds);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}
	
	
public static String getLtTime(long longDate) {
		
		String result = null;
		try {
			Date dateFromSeconds = new Date(longDate * 1000);
			
			SimpleDateFormat sdf = new SimpleDateFormat(HH_MM);
			// Same as getGmtTime but in the device zone: 3600 seconds on a device at UTC+2 gives
			// 03:00.
			sdf.setTimeZone(TimeZone.getDefault());
			result = sdf.format(dateFromSeconds);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * function to get date in FORMAT  EEE dd MMM
	 */
	public static String getScheduleDateFromDate(Date _date){
		String result;
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat(DAY_DD_MM);
			result = sdf.format(_date);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	
	
	/**
	 * function to get time in HH:mm - HH:mm
	 */

	public static String getScheduleListTime(String _startDateTime,String _endDateTime){
		String result;

		try{
			Date date = apiDateFormat.parse(_startDateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(HH_MM);
			String newDate = sdf.format(date);
			// Only the clock part of each end is kept, so a session from 23:00 to 01:00 the next
			// day reads 23:00 - 01:00.
			date = apiDateFormat.parse(_endDateTime);
			SimpleDateFormat sdfEnd = new SimpleDateFormat(HH_MM);
			result = newDate+" - "+sdfEnd.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}
	
	/**
	 * function to get date in  EEE dd MMM
	 */

	public static String getSessionDetailDate(String _DateTime){
		
		String result;

		try{
			Date date = apiDateFormat.parse(_DateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(DAY_DD_MM);
			result = sdf.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}

	
	/**
	 * function to get the start in " EEEE, dd MMM | HH:mm " followed by " - " and the end time in HH:mm
	 */
	public static String getSessionDetailDate(String _startDateTime,String _endDateTime){
		String result;

		try{
			Date date = apiDateFormat.parse(_startDateTime);
			// The pattern keeps its edge spaces, so the text starts with a space and has two
			// spaces before the dash, as in " Monday, 05 Mar | 14:30  - 15:30".
			SimpleDateFormat sdf = new SimpleDateFormat(EEEE_DD_MMM_HH_MM);
			String newDate = sdf.format(date);
			date = apiDateFormat.parse(_endDateTime);
			SimpleDateFormat sdfEnd = new SimpleDateFormat(HH_MM);
			result = newDate+" - "+sdfEnd.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}
	/**
	 * day and month of the date (EEE dd MMM) in milliseconds, time of day dropped
	 */
	public static long getDateAndTimesInMillSeconds(String _DateTime){
		long result = 0;
		try{
			Date date = apiDateFormat.parse(_DateTime);
			// Round-tripping through EEE dd MMM drops the time, so two inputs on the same day at
			// different times yield the same value; 0 also signals a parse failure.
			SimpleDateFormat sdf = new SimpleDateFormat(DAY_DD_MM);
			String newdate = sdf.format(date);
			Date _newdate = sdf.parse(newdate);
			result = _newdate.getTime();
		}catch (ParseException e) {
			Log.v(e);
			result=0;
		}
		return result;

	}
	
	/**
	 * function to get date in E dd MMM | HH:mm
	 */

	public static String getTwitterDate(String _dateTime){
		String result;

		try{
			// The quoted 'Z' marks UTC, so the time is read in UTC and shown in the device's zone.
			SimpleDateFormat getTwitterDateFormat = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_Z);
			getTwitterDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = getTwitterDateFormat.parse(_dateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(E_dd_MMM_HH_MM);
			result = sdf.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}
	
	
	/**
	 * function to get date in E dd MMM | HH:mm
	 */

	public static String getNotificationDate(String _dateTime){
		String result;

		try{
			// Same output as getTwitterDate, but the input uses the API pattern and is read in the
			// device zone rather than UTC.
			Date date = apiDateFormat.parse(_dateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(E_dd_MMM_HH_MM);
			result = sdf.format(date);
		}catch (ParseException e) {
			Log.v(e);
			result=null;
		}
		return result;

	}
	
	public static String getFinalDate(Long longDate){
		// Unboxing a null longDate throws NullPointerException here, before the try. The value
		// counts milliseconds, unlike the seconds taken by getFixtureHeaderDate.
		Date date = new Date(longDate);
		String result;
		
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat(E_dd_MMM_YYYY);
			result = sdf.format(date);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	public static String getAge(String dob)
	{
		// For yy, SimpleDateFormat places the year within 80 years before and 20 years after the
		// moment this formatter is created.
		SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DD_MM_YY);
		String strAge = "";
		try
		{
			Date dob_sd = sdf.parse(dob);
			// getYear counts from 1900 and getMonth from 0, but only differences and comparisons
			// are used, so the offsets cancel. For example, today on the 10th and a birthday on
			// the 15th of the same month subtracts one.
			Date currDate=new Date();
			// Takes one year off when the birthday of this year is still to come.
			if(currDate.getMonth()<dob_sd.getMonth()
					|| (currDate.getMonth()==dob_sd.getMonth() && currDate.getDate()<dob_sd.getDate()))
				strAge=(currDate.getYear()-dob_sd.getYear()-1)+"";
			else
				strAge=(currDate.getYear()-dob_sd.getYear())+"";
			// Two strings go to Log.v(String...) and are logged joined by spaces, only while
			// Log.DEBUG is true.
			Log.v("DateUtils", "dob : " + dob);
			Log.v("DateUtils", "age : " + strAge);
		}
		catch(Exception ex)
		{
			// Any failure returns the input text itself rather than a number.
			strAge = dob;
		}
		
		return strAge;
	}
}
