/*
 * Receives integer state codes from a TaskThread: 10 after each task, 11 on exit.
 */
package com.app.commonlibrary.task;

public interface TaskListener {

  void onStateChanged(TaskThread caller, int state);
}
