/*
 * Takes one snapshot of cumulative CPU time, the system total from the first line of /proc/stat
 * and this process's share from /proc/<pid>/stat, and stores both on the shared TestinGVariables
 * object as fields m and n. Any read or parse error is passed to a.b.a and leaves those fields
 * unchanged.
 */
package unnamed;

import com.testin.agent.base.TestinGVariables;

import java.io.RandomAccessFile;

public class CpuTimeThread extends Thread {

	final TestinGVariables variables;

	public CpuTimeThread(TestinGVariables variables){
		this.variables = variables;
	}
	
    @Override
    public void run() {
    	long cpuTime[] = null;
        long appCpuTime = 0 ;
        RandomAccessFile procStatFile;
        RandomAccessFile appStatFile;
        String procStatString;
        String appStatString;
        try {
            procStatFile = new RandomAccessFile("/proc/stat", "r");

            appStatFile = new RandomAccessFile("/proc/" +  android.os.Process.myPid() +  "/stat", "r");

            procStatString = procStatFile.readLine();
            appStatString = appStatFile.readLine();
            procStatFile.close();
            appStatFile.close();

            // The aggregate line starts with "cpu" followed by two spaces, so splitting on a
            // single space leaves an empty token at index 1, which is why the counters begin at
            // index 2.
            String procStats[] = procStatString.split(" ");

            String appStats[] = appStatString.split(" ");
            // total CPU time from /proc/stat, fields 2 to 8 of the first line
            cpuTime = new long[10];
            cpuTime[0] = Long.parseLong(procStats[2]);
            cpuTime[1] = Long.parseLong(procStats[3]);
            cpuTime[2] = Long.parseLong(procStats[4]);
            cpuTime[3] = Long.parseLong(procStats[5]);
            cpuTime[4] = Long.parseLong(procStats[6]);
            cpuTime[5] = Long.parseLong(procStats[7]);
            cpuTime[6] = Long.parseLong(procStats[8]);

            // this process's CPU time, fields 13 to 16 of its stat line
            appCpuTime =
                    Long.parseLong(appStats[13]) + Long.parseLong(appStats[14])
                            + Long.parseLong(appStats[15]) +Long.parseLong(appStats[16]);

            // Sum of the seven counters in clock ticks, e.g. 100 + 0 + 50 + 800 + 10 + 5 + 5 =
            // 970.
            long mTotalCpu = cpuTime[0] + cpuTime[1] + cpuTime[2] + cpuTime[3]
                    + cpuTime[4] + cpuTime[5] + cpuTime[6] ;   
            long nAppCpu = appCpuTime ;
            variables.m = mTotalCpu;
            variables.n = nAppCpu;
            
        } catch(Exception e) {
        	com.testin.agent.a.b.a(e);
        }
		super.run();
	}
    
}
