/*
 * Process-wide record of chat customers, most recent first, plus the ids whose details were
 * fetched from the server. Every instance method is synchronized on the single instance, so the
 * list and the set are only touched under its lock.
 */
package app.valrelin.sdk.IM;

import app.valrelin.model.javabean.ContactInfoBean;
import app.valrelin.model.javabean.customer.CustomerBean;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 聊天中的客户：最近打开会话的客户排在最前，并记录已从服务器取过详情的客户
 */
public class ConversationDialogManager {

    private static final ConversationDialogManager instance = new ConversationDialogManager();

    /**
     * Most recent first; each customer id appears at most once because setCurrentCustomer removes
     * the old entry before adding.
     */
    private final LinkedList<CustomerBean> recentCustomers = new LinkedList<>();
    private final Set<String> fetchedIds = new HashSet<>();

    public static ConversationDialogManager getInstance() {
        return instance;
    }

    /**
     * 设为当前聊天的客户；null不处理
     */
    public synchronized void setCurrentCustomer(CustomerBean customer) {
        if (customer == null || customer.getCustomerId() == null) {
            return;
        }
        // Example: with [B, A, C], setting A again gives [A, B, C].
        for (int i = 0; i < recentCustomers.size(); i++) {
            if (customer.getCustomerId().equals(recentCustomers.get(i).getCustomerId())) {
                recentCustomers.remove(i);
                break;
            }
        }
        recentCustomers.addFirst(customer);
    }

    /**
     * 保存从服务器取得的客户详情，并设为当前客户
     */
    public synchronized void saveCustomer(CustomerBean customer) {
        if (customer != null && customer.getCustomerId() != null) {
            fetchedIds.add(customer.getCustomerId());
        }
        setCurrentCustomer(customer);
    }

    /**
     * 该联系人的详情还没从服务器取过时需要刷新
     */
    public synchronized boolean needRefresh(ContactInfoBean contactInfo) {
        // True for null contact info or a null user id, so those always count as needing a
        // refresh.
        return contactInfo == null || contactInfo.getUserId() == null || !fetchedIds.contains(contactInfo.getUserId());
    }

    /**
     * @param index 从1开始，1为当前客户
     */
    synchronized CustomerBean getRecentCustomer(int index) {
        // Index 1 maps to the head of the list; 0, negative or past-the-end indexes give null.
        return index >= 1 && index <= recentCustomers.size() ? recentCustomers.get(index - 1) : null;
    }

    synchronized CustomerBean findCustomer(String customerId) {
        for (CustomerBean customer : recentCustomers) {
            // Every stored customer has a non-null id, since setCurrentCustomer rejects null ids,
            // so equals is called on a stored id.
            if (customer.getCustomerId().equals(customerId)) {
                return customer;
            }
        }
        return null;
    }
}
