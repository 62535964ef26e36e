/*
 * Single-method contract for a unit of work run through execute.
 */
package app.valrelin.base;

public interface Task {
    void execute();
}
