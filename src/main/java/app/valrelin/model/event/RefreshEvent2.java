/*
 * Field-less event type, distinct from RefreshEvent, that carries no data.
 */
package app.valrelin.model.event;

public class RefreshEvent2 {
}
