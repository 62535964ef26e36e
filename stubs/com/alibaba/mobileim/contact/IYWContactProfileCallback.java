// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.contact.IYWContactProfileCallback): the app's contact profile source.
package com.alibaba.mobileim.contact;

public interface IYWContactProfileCallback {
    IYWContact onFetchContactInfo(String userId);
}
