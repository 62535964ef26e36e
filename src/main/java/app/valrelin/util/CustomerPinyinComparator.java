/*
 * Orders CustomerBean objects by the pinyin of their namePy values, using case-sensitive
 * String.compareTo; any other type throws ClassCastException from the casts.
 */
package app.valrelin.util;

import app.valrelin.model.javabean.customer.CustomerBean;

import java.util.Comparator;

public class CustomerPinyinComparator implements Comparator {
    public CustomerPinyinComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        CustomerBean customerBean1 = (CustomerBean)o1;
        CustomerBean customerBean2 = (CustomerBean)o2;
        String a = PinyinUtils.toPinyin(customerBean1.getNamePy());
        String b = PinyinUtils.toPinyin(customerBean2.getNamePy());
        return a.compareTo(b);
    }
}
