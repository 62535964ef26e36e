/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.valrelin.presenter.live;

public class LiveShowPlaceholder {
}
