/*
 * Builds worker threads whose names carry a configurable label and a running number. newThread
 * wraps the submitted runnable in a DispatchRunnable that also holds this factory, runs that
 * inside a WorkerThread and then names the thread. The thread counter is the only state that
 * changes after construction and is shared by all callers of one factory.
 */
package concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.DispatchRunnable;
import threads.WorkerThread;

public final class NamedThreadFactory implements ThreadFactory
{
    public final boolean daemon;
    public final SimpleThreadFactory delegate;
    public final String name;
    public final ErrorStrategy strategy;
    public final AtomicInteger threadCount;
    
    public NamedThreadFactory(final SimpleThreadFactory delegate, final String name, final boolean daemon) {
        this.threadCount = new AtomicInteger();
        this.delegate = delegate;
        this.name = name;
        this.strategy = ErrorStrategy.DEFAULT;
        this.daemon = daemon;
    }
    
    @Override
    public final Thread newThread(final Runnable runnable) {
        // The runnable the pool passes in does not run directly; the DispatchRunnable built here
        // is the thread's actual task.
        final DispatchRunnable command = new DispatchRunnable(this, 9, runnable);
        // The call on the delegate throws NullPointerException when no delegate was given; the
        // delegate's own newThread is never called.
        this.delegate.getClass();
        final Thread thread = new WorkerThread(command);
        // getAndIncrement is atomic, so threads created at the same moment still get distinct
        // numbers, counting 0, 1, 2 and so on for each factory.
        thread.setName("glide-" + this.name + "-thread-" + this.threadCount.getAndIncrement());
        return thread;
    }
}
