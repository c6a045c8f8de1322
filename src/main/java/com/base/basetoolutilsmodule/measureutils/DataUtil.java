/*
 * Converts between date strings, Date objects and timestamps, in seconds or milliseconds.
 * Formatting goes through SimpleDateFormat or java.sql.Timestamp in the device's default time
 * zone. Most methods catch their own exceptions and return a fallback value instead of throwing:
 * the current time, 0, or an empty string. toDate picks a pattern from the separators in its input
 * and treats plain digits as seconds.
 */
package com.base.basetoolutilsmodule.measureutils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataUtil
{
    /**
     * Pattern strings in SimpleDateFormat syntax, suitable for getCurrentTime(String) and
     * timestampToString(long, String).
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM_CN = "yyyy年MM月dd日 HH时mm分";

    // 日期String转Date
    public static Date StringToDate(String date) {
        // Starts as the current time, so an unparseable or null string returns now instead of
        // failing.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        
        try {
            currentTime = formatter.parse(date);
            System.out.println(currentTime.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentTime;
    }

    // 日期DataToString
    public static String DateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = "";

        // A null date makes format throw; it is caught and "" is returned.
        try {
            dateString = formatter.format(date);
            System.out.println(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }

    // 时间戳String转10位(单位s) Integer
    public static Integer StringToTimestamp(String date) {
        int times = 0;

        try {
            // Timestamp.valueOf accepts only "yyyy-[m]m-[d]d hh:mm:ss[.f...]", e.g. "2020-01-02
            // 03:04:05". Milliseconds are divided by 1000 and cast to int seconds.
            times = (int) (Timestamp.valueOf(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 is both the failure value and the value for the epoch itself, so callers cannot tell
        // them apart.
        if (times == 0) {
            // 如果转换出错，返回时间戳为0
            System.out.println("String转10位时间戳失败");
        }

        return times;
    }

    // 时间戳TimeStamp(ms为单位)转String
    public static String timestampToString(long timestamp) {
        Timestamp stamp = new Timestamp(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = "";

        try {
            times =  formatter.format(stamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return times;
    }
    
    // 时间戳TimeStamp转Date(s为单位)
    public static Date TimestampToDate(Integer timestamp) {

        // The cast to long comes before multiplying, so 1700000000 * 1000 is computed in long
        // range and not wrapped as an int. A null Integer throws on unboxing.
        Timestamp ts = new Timestamp(((long) timestamp*1000));
        Date date = new Date();
        try {
            date = ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return date;
    }
    // 时间戳TimeStamp转Date(ms为单位)
    public static Date TimestampToDate(long timestamp){
        
        // The returned object is a Timestamp, which is a subclass of Date.
        Timestamp ts = new Timestamp(timestamp);
        Date date = new Date();
        try {
            date = ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return date;
    }

    // 日期Date转Integer(时间戳10位s为单位)
    public static Integer DateToTimestamp(Date date) {
        Timestamp ts = new Timestamp(date.getTime());
        // Truncates milliseconds to whole seconds, e.g. 1500 ms gives 1.
        return (int) (ts.getTime() / 1000);
    }
    /**
     * 通用日期转换方法： 
     * 日期格式为：yyyy.MM.dd、yyyy-MM-dd、yyyy/MM/dd 
     * 日期时间组合格式为：以上日期格式 + " " + HH:mm:ss 
     * 其它输入按秒为单位的时间戳处理，解析失败时返回当前时间 
     *  
     * @param dateStamp 
     * @return Date 
     */ 
    public static Date toDate(String dateStamp) 
    { 
        Date date = null; 
        String pattern = ""; 
        try 
        { 
            // Separators are tested in the order dot, dash, slash, so the first kind found decides
            // the pattern. A space plus a colon switches to the pattern with a time part.
            if (dateStamp.contains(".")) 
            { 
                pattern = "yyyy.MM.dd"; 
                if (dateStamp.contains(" ") && dateStamp.contains(":"))
                {
                    pattern = "yyyy.MM.dd HH:mm:ss";
                }
            } 
            else if (dateStamp.contains("-")) 
            { 
                pattern = "yyyy-MM-dd"; 
                if (dateStamp.contains(" ") && dateStamp.contains(":"))
                {
                    pattern = "yyyy-MM-dd HH:mm:ss";
                }
            } 
            else if (dateStamp.contains("/")) 
            { 
                pattern = "yyyy/MM/dd"; 
                if (dateStamp.contains(" ") && dateStamp.contains(":"))
                {
                    pattern = "yyyy/MM/dd HH:mm:ss";
                }
            } 
            else 
            { 
                // 秒时间戳 
                long mills = Long.parseLong(dateStamp); 
                // Input with none of the three separators is read as seconds, so "1700000000" is
                // multiplied by 1000. Non-digit input makes parseLong throw and falls to the
                // catch.
                date = new Date(mills * 1000); 
                return date; 
            } 
            SimpleDateFormat sdf = new SimpleDateFormat(pattern); 
            date = sdf.parse(dateStamp); 
            return date; 
        } 
        catch (Exception e) 
        { 
        } 
        // Reached on any exception, including a null argument or a failed parse, so callers
        // receive the current time, not null.
        return new Date();
    } 

    /**
     *获取当前的系统时间
     * @return
     */
    public static  String getCurrentTime(String pattern) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        String dateString = formatter.format(currentTime);
        return  dateString;
    }
    public static  String getCurrentTime() {
        // Note the two spaces between the date and the time in this default pattern.
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
    }

    /**
     *获取当前时间戳(s为单位)
     * @return
     */
    public static  String getCurrentTimeSeconds() {
        // Whole seconds since the epoch as a decimal string, truncated from milliseconds.
        return System.currentTimeMillis()/1000+"";
    }

    /**
     * 日期的加减
     * @param date
     * @param days
     * @return
     */
    public static Date subtractOrAdddays(Date date,int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over months and years, so Jan 31 plus 1 gives Feb 1 and a negative
        // count subtracts days.
        calendar.add(Calendar.DATE, days);
        date = calendar.getTime();
        return  date;
    }

    // 时间戳TimeStamp(ms为单位)转String
    public static String timestampToString(long timestamp,String pattern) {
        Timestamp stamp = new Timestamp(timestamp);
        // The pattern is parsed here, outside the try, so an invalid pattern throws to the caller;
        // only formatting errors return "".
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String times = "";

        try {
            times =  formatter.format(stamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return times;
    }
}
