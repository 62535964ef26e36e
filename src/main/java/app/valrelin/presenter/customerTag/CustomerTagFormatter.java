/*
 * Joins customer tag names into one display string separated by "、"; null or empty input yields
 * "".
 */
package app.valrelin.presenter.customerTag;

import app.valrelin.model.javabean.customer.CustomerTagBean;

import java.util.List;

public class CustomerTagFormatter {
    public static String joinTagNames(List<CustomerTagBean> datas) {
        StringBuffer sb = new StringBuffer();
        if (datas != null && datas.size() != 0){
            for (CustomerTagBean data : datas){
                // For tags A and B the buffer becomes "A、B、" (length 4), and the cut below keeps
                // the first three characters, "A、B".
                sb.append(data.getTagName()+"、");
            }
            // drop the trailing separator
            String strTagName = sb.subSequence(0,sb.toString().trim().length()-1).toString();
            return strTagName;
        }
        return "";
    }
}
