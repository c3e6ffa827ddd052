/*
 * Formats log lines with a timestamp, level and tag, masks secret-looking text, and sends each
 * line to three places: a bounded in-memory queue, an optional file, and the platform log.
 * logError turns a throwable into extra message text and hands the result to writeLog, and log and
 * error simply forward to those two. The queue and the file are only touched while holding one
 * shared lock, so lines from different threads are appended whole and in the same order in both.
 * logFile is read once per write, so setting it takes effect from the next line.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

public abstract class AppLog {
    public static volatile boolean logEnabled;
    /**
     * When null, lines go only to the queue and the platform log.
     */
    public static volatile File logFile;
    /**
     * Holds the newest lines, capped at 1200 by writeLog; touch it only while holding lock.
     */
    public static final kotlin.collections.ArrayDeque<String> logQueue;
    public static final Object lock;
    public static final DateTimeFormatter timestampFormat;

    static {
        logQueue = new kotlin.collections.ArrayDeque<>();
        lock = new Object();
        // Millisecond precision; the zone is taken once when the class loads, so a later change of
        // the system zone is not picked up.
        timestampFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneId.systemDefault());
    }


    /**
     * A throwable adds its simple class name and message after a middle dot, e.g. an IOException
     * with a null message gives " · IOException: no message"; a null message argument throws in
     * concat.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        String prefix = "";
        if (throwable != null) {
            String cls = throwable.getClass().getSimpleName();
            String msg = throwable.getMessage();
            if (msg == null) {
                msg = "no message";
            }
            prefix = " · " + cls + ": " + msg;
        }
        String finalMessage = message.concat(prefix);
        writeLog("E", tag, finalMessage);
    }


    /** writeLog, under the name the Kotlin callers use. */
    public static void log(String level, String tag, String message) {
        writeLog(level, tag, message);
    }

    /** logError, under the name the Kotlin callers use. */
    public static void error(String tag, String message, Throwable throwable) {
        logError(tag, message, throwable);
    }

    /**
     * Applies five replacements in turn, each on the previous result: whole URIs of two schemes up
     * to the next whitespace, nsec1 keys of 20 or more lowercase letters or digits, secret= with
     * 16 or more hex digits in any case, and standalone 64-hex-digit strings. For the last one the
     * lookahead keeps the following word, so "<64 hex> key" becomes "<redacted> key".
     */
    public static String redactSecrets(String input) {
        Pattern pattern = Pattern.compile("nostr\\+walletconnect://\\S+");
        String result = pattern.matcher(input)
                .replaceAll("nostr+walletconnect://<redacted>");
        Pattern pattern1 = Pattern.compile("bunker://\\S+");
        String result2 = pattern1.matcher(result)
                .replaceAll("bunker://<redacted>");
        Pattern pattern2 = Pattern.compile("nsec1[0-9a-z]{20,}");
        String result3 = pattern2.matcher(result2)
                .replaceAll("nsec1<redacted>");
        Pattern pattern3 = Pattern.compile("(?i)secret=[0-9a-f]{16,}");
        String res4 = pattern3.matcher(result3)
                .replaceAll("secret=<redacted>");
        Pattern pattern4 = Pattern.compile("(?i)\\b[0-9a-f]{64}\\b(?=\\s*(secret|key))");
        String res5 = pattern4.matcher(res4)
                .replaceAll("<redacted>");
        return res5;
    }

    /**
     * Builds "timestamp level/tag message" once for the queue and file; the platform log gets the
     * tag with a prefix and the message alone.
     */
    public static void writeLog(String level, String tag, String message) {
        String timestamp = timestampFormat.format(Instant.now());
        String redactedMessage = redactSecrets(message);
        String line = timestamp + " " + level + "/" + tag + " " + redactedMessage;
        synchronized (AppLog.lock) {
            logQueue.addLast(line);
            // keep only the most recent 1200 lines in memory
            while (logQueue.size() > 1200) {
                logQueue.removeFirst();
            }
            File file = AppLog.logFile;
            if (file != null) {
                // Any I/O failure is swallowed so logging never throws to the caller, and the line
                // stays in the queue.
                try {
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // 500 * 1024 = 512000 bytes; past that the file is renamed to branonor.1.log
                    // beside it before this line is appended.
                    long maxBytes = 500 * 1024;
                    // Length is checked before this line is written, so the file can pass the
                    // limit by one line.
                    if (file.length() > maxBytes) {
                        File rotated = new File(file.getParentFile(), "branonor.1.log");
                        file.renameTo(rotated);
                    }
                    String logLine = line + "\n";
                    kotlin.io.FilesKt.appendText(file, logLine, kotlin.text.Charsets.UTF_8);
                } catch (Throwable ignored) {
                }
            }
        }
        try {
            // Only level "E" maps to ERROR; every other level goes out as INFO.
            int priority = level.equals("E") ? Log.ERROR : Log.INFO;
            String finalTag = "branonor/" + tag;
            String sanitizedMessage = redactSecrets(message);
            Log.println(priority, finalTag, sanitizedMessage);
        } catch (Throwable ignored) {
        }
    }


}
