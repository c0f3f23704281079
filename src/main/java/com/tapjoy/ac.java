package com.tapjoy;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

/**
 * At most a (5) tasks run at once; the rest wait in c in arrival order.
 */
public final class ac {

    private ArrayList<AsyncTask> b;
    // each pending entry holds the task and its execute arguments
    private ArrayList<Object> c;
    private int a;

    public ac() {
        b = new ArrayList<AsyncTask>();
        c = new ArrayList<Object>();
        a = 5;
    }
    
    /**
     * This always returns true. A task whose execute is rejected is removed from b at once.
     */
    public final boolean a(AsyncTask task, Object... args) {
        if (b.size() < a) {
            b.add(task);
            try {
                if (args != null) {
                    task.execute(args);
                } else {
                    task.execute();
                }
            } catch (RejectedExecutionException e) {
                b.remove(task);
            }
        } else {
            c.add(new Object[] {task, args});
        }
        return true;
    }

    /**
     * Call when a task ends. It frees the task's slot and starts at most one queued task, the
     * oldest. Always returns false.
     */
    public final boolean a(AsyncTask task) {
        if (b.contains(task)) {
            b.remove(task);
        }
        if (c.size() > 0 && b.size() < a) {
            Object[] params = (Object[])c.get(0);
            c.remove(params);
            a((AsyncTask)params[0], (Object[])params[1]);
        }
        return false;
    }
}
