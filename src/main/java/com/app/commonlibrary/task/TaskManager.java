package com.app.commonlibrary.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared pool of TaskThreads: a task goes to an idle thread (one waiting with no task) or to a
 * new one, and a thread that finishes its task is cleared and waits for the next.
 */
public class TaskManager implements TaskListener {

    private static final TaskManager instance = new TaskManager();

    private final List<TaskThread> threads = new ArrayList<>();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * The thread running the task of this key, or null.
     */
    public synchronized TaskThread findTask(String key) {
        for (TaskThread thread : threads) {
            if (thread.getTask() != null && key.equals(thread.getTag())) {
                return thread;
            }
        }
        return null;
    }

    public synchronized TaskThread createTask(String key, Task task, TaskCallback callback, Object... params) {
        TaskThread thread = null;
        for (TaskThread idle : threads) {
            if (idle.getTask() == null && idle.getStatus() == 0) {
                thread = idle;
                break;
            }
        }
        boolean created = thread == null;
        if (created) {
            thread = new TaskThread(this);
            threads.add(thread);
        }
        thread.setTag(key);
        thread.assign(task, params);
        if (created) {
            thread.start();
        }
        return thread;
    }

    @Override
    public synchronized void onStateChanged(TaskThread caller, int state) {
        if (state == 10) {
            caller.setTag(null);
            caller.assign(null);
        } else if (state == 11) {
            threads.remove(caller);
        }
    }
}
