/*
 * Gives the app one shared set of background thread pools and a main-thread Handler, reached
 * through get(). Disk and network work each run on a pool of two named, non-daemon,
 * normal-priority threads whose run swallows any Throwable; timer work runs on a single thread in
 * submission order. The main-thread Handler is created lazily on the first post and then reused,
 * so the remove methods act only once something has been posted.
 */
package com.zentatra.examedu.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DispatcherManager {
    /**
     * The instance is held by a Singleton whose create() builds it, and the private constructor
     * keeps other code from making a second set of pools.
     */
    private static final Singleton<DispatcherManager> gDefault = new Singleton<DispatcherManager>() {
        @Override
        protected DispatcherManager create() {
            return new DispatcherManager();
        }
    };
    public static DispatcherManager get() {
        return gDefault.get();
    }

    /**
     * Guards the lazy creation of mMainHandler; the field is volatile so the unlocked first null
     * check sees a fully built Handler.
     */
    private final Object mLock = new Object();
    private ExecutorService mDiskIOExecutor;
    private ExecutorService mNetIOExecutor;
    private ExecutorService mTimerExecutor;
    private volatile Handler mMainHandler;

    private DispatcherManager() {

        mDiskIOExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            private final ThreadGroup group;
            private final AtomicInteger poolNumber = new AtomicInteger(1);
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            private final String namePrefix;

            {
                group = (s != null) ? s.getThreadGroup() :
                        Thread.currentThread().getThreadGroup();
                // poolNumber belongs to this one factory and the prefix is built once, so its
                // number is always 1: disk threads are named "pool-1-thread-disk-fd-io1",
                // "pool-1-thread-disk-fd-io2" and so on.
                namePrefix = "pool-" +
                        poolNumber.getAndIncrement() +
                        "-thread-disk-fd-io";
            }


            @Override
            public Thread newThread(Runnable r) {
                // A stack size of 0 tells Thread to ignore that parameter and use the default.
                Thread t = new Thread(group, r,
                        namePrefix + threadNumber.getAndIncrement(),
                        0) {
                    @Override
                    public void run() {
                        // Any Throwable escaping the task is caught and dropped here, so it never
                        // reaches the thread's uncaught-exception handler and nothing is logged.
                        try {
                            super.run();
                        } catch (Throwable e) {

                        }
                    }
                };
                // New threads inherit daemon status and priority from the thread that creates
                // them, so both are reset to keep pool threads non-daemon at normal priority.
                if (t.isDaemon())
                    t.setDaemon(false);
                if (t.getPriority() != Thread.NORM_PRIORITY)
                    t.setPriority(Thread.NORM_PRIORITY);
                return t;
            }
        });

        // A scheduled pool with two core threads, but it is used only through execute and exposed
        // as a plain Executor, so tasks run without delay.
        mNetIOExecutor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            private final ThreadGroup group;
            private final AtomicInteger poolNumber = new AtomicInteger(1);
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            private final String namePrefix;

            {
                group = (s != null) ? s.getThreadGroup() :
                        Thread.currentThread().getThreadGroup();
                namePrefix = "pool-" +
                        poolNumber.getAndIncrement() +
                        "-thread-net-fd-io";
            }


            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(group, r,
                        namePrefix + threadNumber.getAndIncrement(),
                        0) {
                    @Override
                    public void run() {
                        try {
                            super.run();
                        } catch (Throwable e) {

                        }
                    }
                };
                if (t.isDaemon())
                    t.setDaemon(false);
                if (t.getPriority() != Thread.NORM_PRIORITY)
                    t.setPriority(Thread.NORM_PRIORITY);
                return t;
            }
        });

        // One thread with an unbounded queue, so timer tasks run one at a time in submission
        // order; it uses the default thread factory, without the naming or the Throwable catch of
        // the other pools.
        mTimerExecutor = Executors.newFixedThreadPool(1);
    }

    public void executeOnDiskIO(Runnable runnable) {
        mDiskIOExecutor.execute(runnable);
    }

    public void executeOnNetIO(Runnable runnable) {
        mNetIOExecutor.execute(runnable);
    }

    public void postToMainThread(Runnable r) {
        // Double-checked locking: the outer check skips the lock once the Handler exists, and the
        // inner check stops two first callers from each building one.
        if (mMainHandler == null) {
            synchronized (mLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        if (mMainHandler != null) {
            mMainHandler.post(r);
        }
    }

    public void postToMainThread(Runnable r, long delayMillis) {
        if (mMainHandler == null) {
            synchronized (mLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        if (mMainHandler != null) {
            mMainHandler.postDelayed(r, delayMillis);
        }
    }

    public void removeCallbackFromMainThread(Runnable r) {
        // If nothing has been posted yet the Handler is still null and this does nothing.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacks(r);
        }
    }

    public void removeAllCallbacksAndMessages() {
        if (mMainHandler != null) {
            // A null token removes every pending callback and message whose target is this
            // Handler, so it clears what was posted through this manager but not other main-thread
            // handlers.
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    public void executeOnTimer(Runnable runnable) {
        mTimerExecutor.execute(runnable);
    }

    public Executor getNetIOThreadExecutor() {
        return mNetIOExecutor;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
