/*
 * Marker with no payload; posting it makes MyCustomerFragment reload its list.
 */
package app.valrelin.view.customer;

public class CustomerRefreshEvent {


}
