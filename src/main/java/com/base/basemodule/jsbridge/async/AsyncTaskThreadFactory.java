/*
 * Thread factory for the JsBridge async executor: each thread gets a fixed name, is non-daemon,
 * and drops itself to background priority before running its task.
 */
package com.base.basemodule.jsbridge.async;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class AsyncTaskThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(final Runnable r) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Set from inside the new thread because setThreadPriority acts on the calling
                    // thread; a failure is printed and the task still runs.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                r.run();
            }
        };

        Thread thread = new Thread(wrapperRunnable, "JsBridge AsyncTaskExecutor");
        // Threads inherit daemon status from their creator, so it is cleared here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
