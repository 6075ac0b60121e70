/*
 * Task base whose deliver ignores results; subclasses supply only execute.
 */
package com.app.commonlibrary.task;

/**
 * 任务的基类，默认不处理执行结果
 */
public abstract class BaseTask implements Task {

  @Override public void deliver(Object result, TaskThread caller) {

  }
}
