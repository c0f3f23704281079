package com.tapjoy;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

/**
 * At most maxRunning (5) tasks run at once; the rest wait in pending in arrival order.
 */
public final class AsyncTaskQueue {

    private ArrayList<AsyncTask> running;
    // each pending entry holds the task and its execute arguments
    private ArrayList<Object> pending;
    private int maxRunning;

    public AsyncTaskQueue() {
        running = new ArrayList<AsyncTask>();
        pending = new ArrayList<Object>();
        maxRunning = 5;
    }
    
    /**
     * This always returns true. A task whose execute is rejected is removed from running at once.
     */
    public final boolean submit(AsyncTask task, Object... args) {
        if (running.size() < maxRunning) {
            running.add(task);
            try {
                if (args != null) {
                    task.execute(args);
                } else {
                    task.execute();
                }
            } catch (RejectedExecutionException e) {
                running.remove(task);
            }
        } else {
            pending.add(new Object[] {task, args});
        }
        return true;
    }

    /**
     * Call when a task ends. It frees the task's slot and starts at most one queued task, the
     * oldest. Always returns false.
     */
    public final boolean taskFinished(AsyncTask task) {
        if (running.contains(task)) {
            running.remove(task);
        }
        if (pending.size() > 0 && running.size() < maxRunning) {
            Object[] params = (Object[])pending.get(0);
            pending.remove(params);
            submit((AsyncTask)params[0], (Object[])params[1]);
        }
        return false;
    }
}
