/*
 * Logs tagged messages to logcat and, when the file switch is on, appends a timestamped line to a
 * per-day file under external storage. Only debug and info are exposed, and both funnel into log.
 * The static logLevel decides whether a call uses its own logcat priority. Calls that match no
 * branch fall through to verbose.
 */
package com.garrolia.dkw.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    /**
     * Resolved once, when the class loads.
     */
    public static final String storagePath = Environment.getExternalStorageDirectory().getPath();//存储路径

    /**
     * Off by default, so writeToFile runs only after this is switched on.
     */
    private static Boolean fileLogEnabled = false;// 是否启用文件日志
    /**
     * 'v' lets every level use its own logcat priority; any other value narrows which branches
     * match.
     */
    private static char logLevel = 'v';          // 日志级别
    private static String logDirectory = storagePath + "/Insurance/";//日志存储路径
    private static int sequence = 0;
    private static String logFileName = "Log.txt";
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * debug日志输出
     */
    public static void debug(String tag, String msg) {
        log(tag, msg, 'd');
    }

    /**
     * info日志输出
     */
    public static void info(String tag, String msg) {
        log(tag, msg, 'i');
    }

    /**
     * 按级别记录日志
     */
    private static void log(String tag, String msg, char level) {

        // A null message is dropped before both logcat and the file.
        if (msg == null) return;
        // Each branch needs the level to equal logLevel, or logLevel to be 'v'; info also accepts
        // 'd'. With logLevel 'e', a debug call is written with Log.v.
        if ('e' == level && ('e' == logLevel || 'v' == logLevel)) { // 显示错误日志
            Log.e(tag, msg);
        } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) { // 显示警告日志
            Log.w(tag, msg);
        } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) { // 显示调试日志
            Log.d(tag, msg);
        } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
            Log.i(tag, msg);
        } else {
            Log.v(tag, msg);
        }
        if (fileLogEnabled) {
            writeToFile(String.valueOf(level), tag, msg);
        }
    }

    private static void writeToFile(String level, String tag, String msg) {
        Date now = new Date();
        String date = dateFormat.format(now);
        String time = timeFormat.format(now);
        // The fields are time, level letter, tag and message, separated by four spaces.
        String logContent = time + "    " + level + "    " + tag + "    " + msg;
        // The name is the date directly followed by Log.txt, as in yyyy-MM-ddLog.txt. Any
        // IOException, such as a missing directory, is caught and printed, and that line is not
        // written.
        File file = new File(logDirectory, date + logFileName);
        // try-with-resources flushes and closes both writers even when the write throws.
        try (FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
             BufferedWriter bufWriter = new BufferedWriter(filerWriter)) {
            bufWriter.write(logContent);
            bufWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
