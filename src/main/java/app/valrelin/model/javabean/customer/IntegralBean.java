/*
 * Read-only points summary: an available-point string and a list of Integral entries, each with a
 * title, a point number and a creation time, all held as Strings.
 */
package app.valrelin.model.javabean.customer;

import java.util.List;

public class IntegralBean {

    private String availablePoint;
    private List<Integral> pointDetailList;

    public String getAvailablePoint() {
        return availablePoint;
    }

    public List<Integral> getPointDetailList() {
        return pointDetailList;
    }

    public static class Integral {

        private String title;
        /**
         * The point number is text, so summing entries means parsing each value.
         */
        private String pointNum;
        private String created;

        public String getTitle() {
            return title;
        }

        public String getPointNum() {
            return pointNum;
        }

        public String getCreated() {
            return created;
        }
    }
}
