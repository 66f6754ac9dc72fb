/*
 * Wraps a ThreadPoolExecutor so it can be used as an ExecutorService and closed with
 * try-with-resources. Each ExecutorService operation, along with toString, is forwarded unchanged
 * to the wrapped executor. Only close adds behaviour: it shuts the pool down and then blocks until
 * every worker has finished. Because of that wait, closing from one of the pool's own worker
 * threads would wait on that thread's own task.
 */
package concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorWrapper implements ExecutorService, AutoCloseable
{
    /**
     * Ten seconds expressed in milliseconds, so 10,000.
     */
    public static final long TIMEOUT_MILLIS;
    public static volatile int counter;
    public final ThreadPoolExecutor executor;
    
    static {
        TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10L);
    }
    
    /**
     * The wrapper stores the given executor as is and never creates, replaces or shuts it down on
     * its own; shutdown happens only through the forwarding methods or close.
     */
    public ExecutorWrapper(final ThreadPoolExecutor executor) {
        this.executor = executor;
    }
    
    @Override
    public final boolean awaitTermination(final long n, final TimeUnit timeUnit) throws InterruptedException {
        return this.executor.awaitTermination(n, timeUnit);
    }
    
    @Override
    public final void close() {
        // Waits until terminated; the first interrupt forces shutdownNow and is re-asserted at the end
        if ((Object) this != ForkJoinPool.commonPool() && !this.executor.isTerminated()) {
            // An orderly shutdown comes first, so no new tasks are accepted but tasks already
            // queued still run to completion.
            this.shutdown();
            boolean isTerminated = false;
            boolean interrupted = false;
            // When awaitTermination returns false after a day without termination, the loop simply
            // waits again, so close returns only once the pool has terminated.
            while (!isTerminated) {
                try {
                    isTerminated = this.executor.awaitTermination(1L, TimeUnit.DAYS);
                }
                catch (final InterruptedException ex) {
                    // Only the first interrupt escalates to shutdownNow; later interrupts are
                    // absorbed and the loop keeps waiting for the running tasks to stop.
                    if (!interrupted) {
                        this.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        this.executor.execute(runnable);
    }
    
    @Override
    public final List invokeAll(final Collection collection) throws InterruptedException {
        return this.executor.invokeAll(collection);
    }
    
    @Override
    public final Object invokeAny(final Collection collection) throws InterruptedException, ExecutionException {
        return this.executor.invokeAny(collection);
    }
    
    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }
    
    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }
    
    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }
    
    @Override
    public final List shutdownNow() {
        return this.executor.shutdownNow();
    }
    
    @Override
    public final Future submit(final Runnable runnable) {
        return this.executor.submit(runnable);
    }
    
    @Override
    public final String toString() {
        return this.executor.toString();
    }
    
    @Override
    public final List invokeAll(final Collection collection, final long n, final TimeUnit timeUnit) throws InterruptedException {
        return this.executor.invokeAll(collection, n, timeUnit);
    }
    
    @Override
    public final Object invokeAny(final Collection collection, final long n, final TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return this.executor.invokeAny(collection, n, timeUnit);
    }
    
    @Override
    public final Future submit(final Runnable runnable, final Object o) {
        return this.executor.submit(runnable, o);
    }
    
    @Override
    public final Future submit(final Callable callable) {
        return this.executor.submit(callable);
    }
}
