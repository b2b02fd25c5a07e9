/*
 * Measures wall-clock milliseconds since construction or the last start or reset, and logs the
 * result at info level under the tag Stopwatch.
 */
package qcl.com.cafeteria.common.util;

public class LoggerStopwatch {
    private String tag;
    private long startTime;
    public LoggerStopwatch(String tag) {
        this.tag=tag;
        startTime=System.currentTimeMillis();
    }

    public void start(){
        startTime=System.currentTimeMillis();
    }

    public void reset(){startTime=System.currentTimeMillis();}

    public void print() {
        long now = System.currentTimeMillis();
        // print does not reset the start, so repeated calls report cumulative time.
        Logger.i("Stopwatch",tag +" use time :"+(now-startTime) + " ms");
    }
}
