package com.app.commonlibrary.task;

/**
 * 把他作为一个任务的抽象。类似于只有Runnable的接口一样。
 */
public interface Task {

  /**
   * 在后台线程去执行具体的任务
   */
  Object execute(Object... params);

  /**
   * 交付任务的执行结果
   */
  void deliver(Object result, TaskThread caller);
}
