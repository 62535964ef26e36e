// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.contact.IYWContactService): the kit's contact service.
package com.alibaba.mobileim.contact;

public interface IYWContactService {
    IYWCrossContactProfileCallback getCrossContactProfileCallback();

    IYWContactProfileCallback getContactProfileCallback();

    IYWContact getWXIMContact(String userId);
}
