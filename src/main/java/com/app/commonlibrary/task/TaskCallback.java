/*
 * Lets an owner take in a TaskThread; TaskQueue adds it to runningTasks.
 */
package com.app.commonlibrary.task;

public interface TaskCallback {

  void enqueue(TaskThread thread);
}
