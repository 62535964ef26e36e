// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.contact.IYWCrossContactProfileCallback): the app's cross-app contact profile source.
package com.alibaba.mobileim.contact;

public interface IYWCrossContactProfileCallback {
    IYWContact onFetchContactInfo(String userId, String appKey);
}
