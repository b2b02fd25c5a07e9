/*
 * Keeps formatted log lines in a shared in-memory queue and also sends each message to Android's
 * Log. The queue is later appended to a per-day file under the app's log directory. enqueue drops
 * messages below logLevel, and once the queue holds more than 20 lines it starts a flush on an io
 * scheduler. regUncaughtException installs a handler that logs the crash, flushes, writes the
 * stack trace plus device info to a per-day crash file, pauses and exits the app. dumpObject walks
 * an object reflectively and logs its field values at info level.
 */
package qcl.com.cafeteria.common.util;

import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.CafeteriaApplication;

import rx.Observable;
import rx.schedulers.Schedulers;

public class Logger {
    /**
     * Every logging thread offers to this queue and drainQueueToFile polls it, so it must stay a
     * concurrent queue.
     */
    private static ConcurrentLinkedQueue<String> logQueue = new ConcurrentLinkedQueue<>();
    // levels: 0 debug, 1 info, 2 warn, 3 error
    private static int logLevel = 1;

    public static void pullToSdcard(){
        System.out.println(getLogDirPath());
        System.out.println(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Copies the whole log directory into a canteen-log folder at the external storage root.
        String dest=FileUtils.join(Environment.getExternalStorageDirectory().getAbsolutePath(),"canteen-log");
        FileUtils.copyDir(getLogDirPath(),dest);
    }

    public static void d(String module, String log) {
        enqueue(0, module, log, null);
        Log.d(module, log);
    }

    public static void i(String module, String log) {
        enqueue(1, module, log, null);
        Log.i(module, log);
    }

    public static void w(String module, String log) {
        Log.w(module, log);
        enqueue(2, module, log, null);
    }

    public static void e(String module, String log) {
        enqueue(3, module, log, null);
        Log.e(module, log);
    }

    public static void e(String module, String log, Throwable throwable) {
        enqueue(3, module, log, throwable);
        Log.e(module, log, throwable);
    }

    public static void regUncaughtException() {
        Thread.setDefaultUncaughtExceptionHandler(Logger::onCrash);
    }

    /**
     * The error is queued before flushLogs so the flush includes it, and the crash file gets the
     * full trace separately. A failure while writing is only sent to Android's Log, so the exit
     * below still runs.
     */
    private static void handleCrash(Thread thread, Throwable ex) {
        e("crash", "crash", ex);
        try {
            flushLogs();
            FileUtils.appendToFile(getCrashLogPath(),formatCrashInfo(ex));
        }catch (Exception e){
            Log.e("crash","crash2",e);
        }
        try {
            // The flush writes on an io thread, so this pause gives that write time to run before
            // the process exits.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CafeteriaApplication.getInstance().exitApp();
    }

    static String formatCrashInfo(Throwable e) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(out));
        String str = InfoCollector.getInfo(CafeteriaApplication.getInstance())
                + out.toString();
        try {
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return str;
    }

    static void flushLogs() {
        flushPendingLogs();
    }

    public static void dumpObject(Object o) {
        // The identity-based set tracks the objects on the current recursion path, so a reference
        // cycle stops the walk instead of recursing forever.
        dumpObject(o, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    private static void dumpObject(Object o, Set<Object> visited) {
        if (!visited.add(o)) {
            return;
        }
        if (o instanceof List) {
            List lo = (List) o;
            for (Object llo : lo) {
                dumpObject(llo, visited);
            }
        } else if (ReflectionUtil.isFiledPrim(o.getClass().getSimpleName())) {
            i("dumpObject", String.format("    %s = %s", "data:", o));
        } else {
            // Only fields declared by the object's own class are read, not inherited ones. A
            // non-null value that is not a wrapper or String is recursed into rather than printed.
            Field[] fields = o.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                try {
                    fields[i].setAccessible(true);
                    Object value = fields[i].get(o);
                    if (value == null) {
                        String info = String.format("    %s = %s", fields[i].getName(), fields[i].get(o));
                        i("dumpObject", info);
                    } else {
                        if (ReflectionUtil.isFiledPrim(value.getClass().getSimpleName())) {
                            String info = String.format("    %s=%s", fields[i].getName(), fields[i].get(o));
                            i("dumpObject", info);
                        } else {
                            dumpObject(value, visited);
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // Removing the object on the way out means one reached through two separate branches is
        // printed twice; only cycles are cut.
        visited.remove(o);
    }


    private static void enqueue(int level, String module, String log, Throwable e) {
        if (level >= logLevel) {
            // The line layout is level,timestamp,tag,message, so i("net","ok") gives
            // "1,<time>,net,ok". When a throwable is given, crash info follows after a comma.
            String logString = format(level, module, log);
            if (e != null)
                logString += "," + formatCrashInfo(e);
            logQueue.offer(logString);
            // The 21st pending line triggers a flush. The flush runs asynchronously, so more lines
            // may arrive before it drains.
            if (logQueue.size() > 20) {
                flushPendingLogs();
            }
        }
    }

    private static void flushPendingLogs() {
        // Emits the shared queue reference itself and hands it to flushQueue on the io scheduler,
        // so the caller does not wait for file IO.
        Observable.just(logQueue).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).
                sample(500, TimeUnit.MILLISECONDS).
                subscribe(Logger::flushQueue);
    }

    private static void writeQueueToDailyLog(ConcurrentLinkedQueue data) {
        drainQueueToFile(data, getDailyLogPath());
    }

    private static void drainQueueToFile(ConcurrentLinkedQueue<String> buffer, String filePath) {
        StringBuffer logTotal = new StringBuffer();
        // Polls until the queue is empty, so lines offered during the drain join this batch. Each
        // line is preceded by a newline.
        while (!buffer.isEmpty()) {
            logTotal.append("\n");
            logTotal.append(buffer.poll());
        }
        FileUtils.appendToFile(filePath, logTotal.toString());
    }

    private static String format(int level, String tag, String log) {
        return String.format("%d,%s,%s,%s", level, FormatUtil.formatDateDetail(System.currentTimeMillis()), tag, log);
    }

    private static String getDailyLogPath() {
        return FileUtils.getFilePath("log" + File.separator + FormatUtil.getCurrentDayStr());
    }

    private static String getCrashLogPath() {
        return FileUtils.getFilePath("log" + File.separator + FormatUtil.getCurrentDayStr()+"-crash");
    }

    private static String getLogDirPath(){
        return FileUtils.getFilePath("log");
    }

    @Nullable
    public static String getCrashedLogPath(){
        File f=new File(getLogDirPath());
        if(f.exists()&&f.isDirectory()){
            // Returns the first name containing crash in File.list order, which is not sorted.
            // Returns null when the directory is missing or holds no such file.
            for(String path:f.list()){
                if(path.contains("crash")){
                  return FileUtils.join(getLogDirPath(),path);
                }
            }
        }
        return null;
    }

    public static void onCrash(Thread t, Throwable e) {
        handleCrash(t, e);
    }

    public static void flushQueue(ConcurrentLinkedQueue queue) {
        writeQueueToDailyLog(queue);
    }


}
