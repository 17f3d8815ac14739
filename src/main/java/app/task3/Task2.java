/*
 * Single-method unit of work implemented by EventTask, LogEventTask and UserTask.
 */
package app.task3;

public interface Task2 {
    void run();
}
