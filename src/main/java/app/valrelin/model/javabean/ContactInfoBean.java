/*
 * Read-only contact record with a user id, display name, mobile and a type kept as a string. Its
 * distance is a double that reads 0 when absent.
 */
package app.valrelin.model.javabean;

public class ContactInfoBean {

    private String userId;
    private String showName;
    private String mobile;
    private String type;
    private double distance;

    public String getUserId() {
        return userId;
    }

    public String getShowName() {
        return showName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public double getDistance() {
        return distance;
    }
}
