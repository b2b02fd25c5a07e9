/*
 * Builds background thread pools sized from the processor count, and offers a shared executor that
 * runs tasks on the Android main thread. newThreadPool creates a pool and lets its core threads
 * time out where the platform allows it. getMainThreadExecutor returns the executor held by the
 * class's single private instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

	private static final TaskExecutors INSTANCE = new TaskExecutors();

	private static final int processorCount = Runtime.getRuntime().availableProcessors();

	/**
	 * With 4 processors this gives 5 core threads and a maximum of 9.
	 */
	static final int corePoolSize = processorCount + 1;
	static final int maxPoolSize = processorCount * 2 + 1;

	private final Executor mainThreadExecutor = new MainThreadExecutor();

	private TaskExecutors() {
	}

	public static ExecutorService newThreadPool() {
		// Idle threads above the core count end after one second of waiting.
		ThreadPoolExecutor threadPool =
			new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

		// Lets core threads end when idle as well, so an unused pool can drop to zero threads.
		configureCoreTimeout(threadPool, true);
		return threadPool;
	}

	@SuppressLint("NewApi")
	public static void configureCoreTimeout(ThreadPoolExecutor threadPool, boolean allow) {
		// The call is made only on Gingerbread (API 9) or later; on older versions it is skipped
		// and core threads stay alive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			threadPool.allowCoreThreadTimeOut(allow);
		}
	}

	public static Executor getMainThreadExecutor() {
		return INSTANCE.mainThreadExecutor;
	}

	static class MainThreadExecutor implements Executor {

		private MainThreadExecutor() {
		}

		@Override
		public void execute(Runnable task) {
			// Each task gets a new Handler bound to the main looper, so it runs later on the main
			// thread whichever thread called execute.
			new Handler(Looper.getMainLooper()).post(task);
		}

	}

}
