/*
 * Read-only customer entry with an id, a name and a logo string.
 */
package app.valrelin.model.javabean.comment;

public class BlackListCustomerBean {

    /**
     * Boxed Integer, so it can be null, and unboxing it to int then throws NullPointerException.
     */
    private Integer customerId;
    private String customerName;
    private String customerLogo;

    public Integer getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }
}
