/*
 * Long-lived worker that sleeps until assign gives it a Task, then runs execute with the stored
 * args, passes the result to that task's deliver and reports code 10 to its TaskListener. It keeps
 * looping until shutdown sets state 2, then reports code 11.
 */
package com.app.commonlibrary.task;

public class TaskThread extends Thread {

  private int state; // 0 等待，1 运行，2 停止
  private long lastRunTime;
  private Task task;
  private Object[] args;
  private TaskListener owner;
  private String tag;

  protected TaskThread(TaskListener listener) {
    owner = listener;
  }

  @Override
  public void run() {
    while (state != 2) {//退出循环的判断
      Task nowTask = this.task;
      if (nowTask == null) {
        synchronized (this) {   //wait方法只能在同步代码块中能用
          try {
            // Rechecking under the lock keeps an assign or shutdown that raced with the
            // unsynchronized read from being missed.
            if (state != 2 && this.task == null) {
              state = 0;
              wait();
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }

      } else {
        Object result;
        try {
          result = nowTask.execute(args);
        } catch (Exception e) {
          // An Exception still delivers, with a null result.
          result = null;
        } catch (Throwable e) {
          // Errors are delivered as null and reported, then rethrown, ending the thread without
          // code 11.
          this.task.deliver(null, this);
          lastRunTime = System.currentTimeMillis();
          owner.onStateChanged(this, 10);
          throw e;
        }
        this.task.deliver(result, this);
        lastRunTime = System.currentTimeMillis();
        owner.onStateChanged(this, 10); // 10：本次任务执行完毕
      }
    }
    owner.onStateChanged(this, 11); // 11：线程结束
  }

  public void shutdown() {
    synchronized (this) {
      state = 2;
      notify();
    }
  }

  protected int getStatus() {
    return state;
  }

  protected long getLastRunTime() {
    return lastRunTime;
  }

  public Task getTask() {
    return task;
  }

  protected void clearArgs() {
    args = null;
  }

  protected void assign(Task newTask, Object... params) {
    task = newTask;
    args = params;
    // A null task only clears the assignment and wakes nothing.
    if (newTask != null) {
      state = 1;
      synchronized (this) {
        notify();
      }


    }
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }
}
