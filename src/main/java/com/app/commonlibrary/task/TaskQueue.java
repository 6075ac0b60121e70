/*
 * Runs submitted work on TaskThreads obtained from TaskManager, tracking at most maxConcurrent in
 * runningTasks and parking the rest in the FIFO pendingTasks. Each submission is wrapped in a
 * PendingTask. Its execute calls the subclass's doInBackground on the worker. Its deliver frees
 * the slot, posts MSG_COMPLETE to the handler and starts the next pending entry. The handler calls
 * onResult and drives RetryRunnable, which resubmits its work after a delay until its attempt
 * limit. Subclasses implement doInBackground and may override the on* hooks.
 */
package com.app.commonlibrary.task;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TaskQueue implements TaskCallback {

  private final int MSG_PROCESS = 1;
  private final int MSG_COMPLETE = 2;
  private String waitingKey = "";
  private String postKey = "";
  private String runningKey = "";
  private Handler handler;

  private LinkedList<TaskQueue.PendingTask>
      pendingTasks; // FIFO
  private ConcurrentLinkedQueue<RetryRunnable>
      retryTasks;  //进行重试的任务
  private ConcurrentLinkedQueue<TaskThread>
      runningTasks;//正在执行的任务线程
  private int maxConcurrent; //最大并发数量
  private boolean keepPending = true;//超出最大并发数时是否保留任务等待执行

  public TaskQueue(int maxConcurrent) {
    this.maxConcurrent = maxConcurrent;
    // postKey and runningKey serve only as lock objects in cancelRetry and deliver. They are
    // distinct from the monitor on this; waitingKey is no longer locked.
    waitingKey = String.valueOf(hashCode()) + "WAITING";
    postKey = String.valueOf(hashCode()) + "_POST";
    runningKey = String.valueOf(hashCode()) + "_RUNNING";
    // new Handler() binds to the constructing thread's Looper, so the queue must be built on a
    // thread that has one, and onResult and onProgress run there.
    handler = new MessageHandler();   //初始化Handler
    runningTasks = new ConcurrentLinkedQueue<TaskThread>();
    pendingTasks = new LinkedList<TaskQueue.PendingTask>();
    retryTasks = new ConcurrentLinkedQueue<TaskQueue.RetryRunnable>();
  }

  public TaskQueue() {
    this(Integer.MAX_VALUE);
  }

  /**
   * 最外面的提交方法
   */
  public String submit(String key, boolean excluded, Object... params) {

    return submitInternal(key, excluded, null, params);
  }

  public String submit(Object... params) {

    return submit(null, true, params);
  }

  /**
   * 由重试任务调用的提交
   */
  private String submitWithCallback(String key, RetryRunnable callback, Object... params) {

    return submitInternal(key, true, callback,
        params);

  }

  /**
   * 任务提交
   */
  private synchronized String submitInternal(String key, boolean excluded,
      RetryRunnable callback, Object... params) {
    onPrepare();
    PendingTask task = new PendingTask();
    if (key == null) {
      // Without a key, the PendingTask's hash code becomes the key returned to the caller.
      key = String.valueOf(task.hashCode());
    }
    task.retry = callback;
    task.excluded = excluded;
    task.key = key;
    try {
      if (runningTasks.size()
          < maxConcurrent) {        //未超过最大并发数
        // Non-excluded submissions are dropped when the key is already running here or known to
        // TaskManager; the key is still returned.
        if (excluded == false) {
          if (findRunningTask(key) == null && TaskManager.getInstance()
              .findTask(key)
              == null) {//查看是否这个任务在运行，如果在执行，那么就无视这个submit
            TaskThread thread = TaskManager.getInstance()
                .createTask(key, task, this, params);
            if (thread != null) {
              thread.setTag(key);
              runningTasks.add(thread);
            } else {
              // A null thread from TaskManager is only reported to onLog; the task is not queued.
              onLog(key, params);
            }
          }
        } else {
          TaskThread thread =
              TaskManager.getInstance().createTask(key, task, this, params);
          if (thread != null) {
            thread.setTag(key);
            runningTasks.add(thread);
          } else {
            onLog(key, params);
          }
        }
      } else {   //超过最大并发数
        if (keepPending) {
          //如果超标了，那么把新增的这个任务存起来
          task.args = params;
          pendingTasks.add(task);  //加到this For pending tasks
        }
        onLog(key, params);
      }
    } catch (Exception e) {
    }
    return key;
  }

  /**
   * 通过key找到正在运行的任务
   */
  private TaskThread findRunningTask(String key) {
    synchronized (runningTasks) {
      for (TaskThread thread : runningTasks) {
        if (thread.getTag() != null && thread.getTag()
            .equals(key)) {
          return thread;
        }
      }
    }
    return null;
  }

  /**
   * 延迟执行重试任务
   */
  private String scheduleRetry(RetryRunnable runnable) {

    handler.postDelayed(runnable, runnable.retryDelay);

    return runnable.key;
  }

  /**
   * 转发到下一个等待中的任务
   */
  private void dispatchNext(PendingTask task) {

    // Locking this, the same monitor as submitInternal and enqueue, serializes pendingTasks access
    // with them when a worker thread calls in from deliver.
    synchronized (this) {
      if (pendingTasks.size() > 0 && keepPending) {
        // Oldest entry first; deliver has already removed the finished thread, so the resubmission
        // can take the freed slot.
        PendingTask newTask = pendingTasks.remove(0);
        if (newTask.retry == null) {
          submitInternal(newTask.key, newTask.excluded, newTask.retry, newTask.args);
        } else {
          scheduleRetry(newTask.retry);//如果是挂起的重试就统一去调
        }

        onTrace(newTask.key, newTask.args);
      }
      if (keepPending == false) {
        onTaskDone(task.getArgs());
      }
    }
  }

  public void onPrepare() {
  }

  public void onResult(Object result, String key) {
  }

  public void onLog(String key, Object... params) {
  }

  public abstract Object doInBackground(Object... params);

  public synchronized void onTaskDone(Object... params) {
  }

  public void onTrace(String key, Object... params) {
  }

  public void onProgress(Object... params) {
  }

  @Override
  public synchronized void enqueue(TaskThread thread) {
    runningTasks.add(thread);
  }

  private void cancelRetry(RetryRunnable runnable) {
    // Removing posted callbacks stops a delayed rerun that has not started yet.
    synchronized (postKey) {
      handler.removeCallbacks(runnable);
      retryTasks.remove(runnable);
    }
  }

  private class PendingTask extends BaseTask {

    private String key;
    private RetryRunnable retry;
    private boolean excluded;
    private Object[] args;
    private Object result;
    private boolean enabled = true;

    public boolean isEnabled() {
      return enabled;
    }

    public Object getResult() {
      return result;
    }

    public String getKey() {
      return key;
    }

    public Object[] getArgs() {
      return args;
    }

    @Override public Object execute(Object... params) {
      return doInBackground(params);
    }

    @Override
    public void deliver(Object result, TaskThread caller) {
      // Stored before the message is sent so the handler reads the finished result.
      this.result = result;
      synchronized (runningKey) {
        // Freed before dispatchNext so the next pending task fits under maxConcurrent.
        runningTasks.remove(caller);
      }
      Message msg = handler.obtainMessage();
      msg.what = MSG_COMPLETE;
      msg.obj = this;
      msg.sendToTarget();
      // Runs on the worker thread, so pending work starts without waiting for the handler.
      dispatchNext(this);
    }
  }

  private class MessageHandler extends Handler {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == MSG_PROCESS) {
        onProgress((Object[]) msg.obj);
      } else if (msg.what == MSG_COMPLETE) {
        PendingTask pending = (PendingTask) msg.obj;//拿到任务
        if (pending.isEnabled()) {
          onResult(pending.getResult(), pending.getKey());
        }
        if (pending.retry != null) {//重试处理
          pending.retry.retryOrFail();
        }
      }
    }
  }

  //按间隔重复提交任务，直到达到最大次数
  private class RetryRunnable implements Runnable {
    TaskQueue owner;
    private String key;
    private Object[] args;
    private int attempts;
    private int maxAttempts;
    private int retryDelay;
    private boolean cancelled;
    private boolean finished;

    @Override public void run() {
      // Passing itself as callback makes the completed run call retryOrFail through the handler.
      owner.submitWithCallback(key, this, args);
    }

    public void retryOrFail() {
      if (cancelled || finished) {
        return;
      }
      // With maxAttempts 3, the first two completions each post another run after retryDelay and
      // the third calls cancelRetry.
      attempts++;
      if (attempts < maxAttempts) {
        owner.handler.postDelayed(this, retryDelay);
      } else {
        owner.cancelRetry(this);
      }
    }
  }
}
