// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.YWIMCore): the IM core, asked for the server's clock.
package com.alibaba.mobileim;

public abstract class YWIMCore {
    public abstract long getServerTime();
}
