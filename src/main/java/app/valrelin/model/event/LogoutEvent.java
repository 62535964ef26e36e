/*
 * Event with no fields; subscribers react to its type alone.
 */
package app.valrelin.model.event;

public class LogoutEvent {
}
