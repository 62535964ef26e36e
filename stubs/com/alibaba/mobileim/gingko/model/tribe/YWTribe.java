// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.gingko.model.tribe.YWTribe): a chat group.
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {
    String getTribeName();
}
