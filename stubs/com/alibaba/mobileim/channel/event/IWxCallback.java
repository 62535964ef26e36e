// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.channel.event.IWxCallback): result callback of the kit's requests.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
}
