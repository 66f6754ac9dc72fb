/*
 * Thread factory that runs each given runnable in a new WorkerThread with no further setup.
 */
package concurrent;

import java.util.concurrent.ThreadFactory;

import threads.WorkerThread;

public final class SimpleThreadFactory implements ThreadFactory
{
    @Override
    public final Thread newThread(final Runnable runnable) {
        return new WorkerThread(runnable);
    }
}
