/*
 * Runs a Callable as a future that can reschedule itself: on failure it asks the current
 * RetryState's policy whether to retry and, if so, reposts itself on the executor after the
 * backoff delay; otherwise it completes with the exception. An atomic runner-thread slot keeps two
 * run calls from executing the task at once and lets cancellation interrupt the thread currently
 * running it.
 */
package unnamed;

import io.fabric.sdk.android.services.concurrency.internal.AbstractFuture;
import io.fabric.sdk.android.services.concurrency.internal.Backoff;
import io.fabric.sdk.android.services.concurrency.internal.RetryPolicy;
import io.fabric.sdk.android.services.concurrency.internal.RetryState;
import io.fabric.sdk.android.services.concurrency.internal.RetryThreadPoolExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 这个类对普通的AbstractFuture进行了扩展，拥有能够重试的功能
 * 如果一个异步任务执行错误，可以设置是否可以重试
 * 然后可以设置重试的时间
 * 可以设置重试的次数
 */
public class RetryableFuture<T> extends AbstractFuture<T> implements Runnable {

    private final Callable<T> task;//可调用接口
    private final RetryThreadPoolExecutor executor;//自定义的线程池
    private final AtomicReference<Thread> runnerThread;//当前执行任务的线程

    RetryState retryState;//重试状态

    public RetryableFuture(Callable<T> task, RetryState retryState, RetryThreadPoolExecutor executor) {
        this.task = task;
        this.retryState = retryState;
        this.executor = executor;
        runnerThread = new AtomicReference<Thread>();
    }

    @Override
    public void run() {
        // A run on a finished future, or while another thread holds the slot, returns without
        // doing anything.
        if (!isDone() && runnerThread.compareAndSet(null, Thread.currentThread())) {
            try {
                final T result = task.call();//真正执行异步任务
                set(result);//设置结果
            } catch (Throwable throwable) {
                if (getRetryPolicy().shouldRetry(getRetryCount(), throwable)) {//如果要重试
                    // The policy check and the delay both use the count of the state as it was
                    // before it is replaced on the next line.
                    final long delay = getBackoff().getDelayMillis(getRetryCount());//获取重试的时间
                    retryState = retryState.nextRetryState();//进入下一个重试状态
                    executor.schedule(this, delay, TimeUnit.MILLISECONDS);
                } else {
                    setException(throwable);//设置异常
                }
            } finally {
                // Releasing the slot is what lets the rescheduled run claim it later.
                runnerThread.getAndSet(null);//清除执行线程
            }
        }
    }

    private RetryPolicy getRetryPolicy(){
        return retryState.getRetryPolicy();
    }

    private Backoff getBackoff(){
        return retryState.getBackoff();
    }

    private int getRetryCount(){
        return retryState.getRetryCount();
    }

    @Override
    protected void interruptTask() {
        final Thread t = runnerThread.getAndSet(null);
        if (t != null) {
            t.interrupt();
        }
    }
}
