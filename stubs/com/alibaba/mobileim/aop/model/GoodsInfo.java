// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.model.GoodsInfo): goods card data parsed from a chat URL.
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
