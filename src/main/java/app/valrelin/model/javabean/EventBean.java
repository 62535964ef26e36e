/*
 * Holds a single int event type, exposed read-only with no setter.
 */
package app.valrelin.model.javabean;

public class EventBean {

    private int eventType;

    public int getEventType() {
        return eventType;
    }
}
