/*
 * Runs posted prefetch passes for a set of RecyclerViews. setPrefetchDirection posts this Runnable
 * at most once while postTime is zero and stores the scroll deltas in the view's d0 registry. run
 * turns the latest drawing time of the visible views into a deadline. runPrefetchTasks then
 * gathers each registry's position and distance pairs into pooled tasks, sorts them, and fetches a
 * holder for each, going one level into nested RecyclerViews. The task list and postTime persist
 * between passes.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import g0.k_2;

import app.recycler.c1_2;
import app.recycler.i1_2;
import app.recycler.l1;
import app.recycler.p0_2;
import app.recycler.t0_2;
import app.recycler.w0_2;
import app.recycler.w_2;
import app.recycler.x_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class PrefetchWorker implements Runnable {
    public static final ThreadLocal<PrefetchWorker> threadLocal = new ThreadLocal<>();
    public static final com.xiaomi.push.service.g0_2 comparator = new com.xiaomi.push.service.g0_2(2);
    /**
     * Pool of task objects reused across passes; a task whose d is null ends the processing loop.
     */
    public ArrayList prefetchTasks;
    public ArrayList prefetchViews;
    public long postTime;
    public long extraNanos;

    // Returns null when an attached child already holds this position.
    public static l1 tryGetViewHolder(RecyclerView recyclerView, int position, long deadlineNs) {
        int childCount = recyclerView.e.q();
        for (int i = 0; i < childCount; i++) {
            l1 attached = RecyclerView.I(recyclerView.e.p(i));
            if (attached.c == position && !attached.f()) {
                return null;
            }
        }
        c1_2 recycler = recyclerView.b;
        try {
            // Q and R(false) bracket the fetch, and the finally block makes R run even when k
            // throws.
            recyclerView.Q();
            l1 holder = recycler.k(position, deadlineNs);
            if (holder != null) {
                if (!holder.e() || holder.f()) {
                    recycler.c(holder, false);
                } else {
                    recycler.h(holder.a);
                }
            }
            return holder;
        } finally {
            recyclerView.R(false);
        }
    }

    public final void setPrefetchDirection(RecyclerView recyclerView, int dx, int dy) {
        // Only the first call after a finished run posts, and only when q is set; the deltas are
        // stored on every call.
        if (recyclerView.q && this.postTime == 0) {
            this.postTime = recyclerView.getNanoTime();
            recyclerView.post(this);
        }
        w_2 registry = recyclerView.d0;
        registry.a = dx;
        registry.b = dy;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.prefetchViews;
        try {
            k_2.a("RV Prefetch");
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                long latestDrawingTime = 0;
                for (int i = 0; i < size; i++) {
                    RecyclerView recyclerView = (RecyclerView) arrayList.get(i);
                    // Window visibility 0 is View.VISIBLE, so hidden views neither set the
                    // deadline nor supply tasks.
                    if (recyclerView.getWindowVisibility() == 0) {
                        latestDrawingTime = Math.max(recyclerView.getDrawingTime(), latestDrawingTime);
                    }
                }
                // With no visible view the maximum stays 0 and no prefetch runs. Otherwise a
                // drawing time of 1000 ms becomes 1,000,000,000 ns plus extraNanos.
                if (latestDrawingTime != 0) {
                    runPrefetchTasks(TimeUnit.MILLISECONDS.toNanos(latestDrawingTime) + this.extraNanos);
                }
            }
        } finally {
            // Cleared even when prefetching throws; without this, setPrefetchDirection would never
            // post again.
            this.postTime = 0;
            k_2.b();
        }
    }

    public final void runPrefetchTasks(long deadlineNs) {
        ArrayList tasks = this.prefetchTasks;
        ArrayList views = this.prefetchViews;
        int size = views.size();
        int taskCount = 0;
        for (int i = 0; i < size; i++) {
            RecyclerView recyclerView = (RecyclerView) views.get(i);
            if (recyclerView.getWindowVisibility() == 0) {
                w_2 registry = recyclerView.d0;
                registry.b(recyclerView, false);
                taskCount += registry.d;
            }
        }
        // The first pass counted the d pairs of all visible views, so the list grows at most once
        // here.
        tasks.ensureCapacity(taskCount);
        int taskIndex = 0;
        for (int i = 0; i < size; i++) {
            RecyclerView recyclerView = (RecyclerView) views.get(i);
            if (recyclerView.getWindowVisibility() == 0) {
                w_2 registry = recyclerView.d0;
                // Total scroll magnitude: dx -3 and dy 10 give 13. A pair whose distance is at
                // most this gets task.a set.
                int abs = Math.abs(registry.a) + Math.abs(registry.b);
                // The registry stores pairs of (position, distance).
                for (int pair = 0; pair < registry.d * 2; pair += 2) {
                    x_2 task;
                    // Reuses pooled tasks by index and appends only when this pass needs more
                    // tasks than earlier passes created.
                    if (taskIndex >= tasks.size()) {
                        task = new x_2();
                        tasks.add(task);
                    } else {
                        task = (x_2) tasks.get(taskIndex);
                    }
                    int[] positions = registry.c;
                    int distance = positions[pair + 1];
                    task.a = distance <= abs;
                    task.b = abs;
                    task.c = distance;
                    task.d = recyclerView;
                    task.e = positions[pair];
                    taskIndex++;
                }
            }
        }
        Collections.sort(tasks, comparator);
        for (int t = 0; t < tasks.size(); t++) {
            x_2 task = (x_2) tasks.get(t);
            // A task with no view stops the loop, and the tasks after it are neither visited nor
            // reset.
            if (task.d == null) {
                break;
            }
            long taskDeadline;
            // Tasks with a set get no time limit; all others must finish by the run's deadline.
            if (task.a) {
                taskDeadline = Long.MAX_VALUE;
            } else {
                taskDeadline = deadlineNs;
            }
            l1 holder = tryGetViewHolder(task.d, task.e, taskDeadline);
            // Only a holder that passes e() but not f(), and whose b yields a RecyclerView, has
            // its nested view prefetched.
            if (holder != null && holder.b != null && holder.e() && !holder.f()) {
                RecyclerView nested = (RecyclerView) holder.b.get();
                if (nested != null) {
                    // When nested has A set and e.q() is nonzero, its animator, layout manager and
                    // recycler list are reset before its registry is refilled with true.
                    if (nested.A && nested.e.q() != 0) {
                        c1_2 recycler = nested.b;
                        t0_2 animator = nested.J;
                        if (animator != null) {
                            animator.e();
                        }
                        w0_2 layoutManager = nested.m;
                        if (layoutManager != null) {
                            layoutManager.d0(recycler);
                            nested.m.e0(recycler);
                        }
                        ((ArrayList) recycler.c).clear();
                        recycler.f();
                    }
                    w_2 nestedRegistry = nested.d0;
                    nestedRegistry.b(nested, true);
                    if (nestedRegistry.d != 0) {
                        try {
                            k_2.a("RV Nested Prefetch");
                            i1_2 state = nested.e0;
                            p0_2 adapter = nested.l;
                            // The nested state is set up before fetching, with e taken from the
                            // adapter's a().
                            state.d = 1;
                            state.e = adapter.a();
                            state.g = false;
                            state.h = false;
                            state.i = false;
                            for (int pair = 0; pair < nestedRegistry.d * 2; pair += 2) {
                                // Nested fetches always use the run's deadline, even under a task
                                // with no time limit, and the holders they return are dropped.
                                tryGetViewHolder(nested, nestedRegistry.c[pair], deadlineNs);
                            }
                        } finally {
                            k_2.b();
                        }
                    }
                }
            }
            // Resetting drops the view reference and leaves d null, so the next pass treats this
            // object as free.
            task.a = false;
            task.b = 0;
            task.c = 0;
            task.d = null;
            task.e = 0;
        }
    }
}
