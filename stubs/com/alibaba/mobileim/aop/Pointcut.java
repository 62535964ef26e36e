// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.Pointcut): the point of the kit's UI a customisation advises.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
