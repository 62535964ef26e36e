/*
 * SectionDecoration compares these titles between neighbouring positions to place its bars.
 */
package com.sylarix.androidframe.customView.decoration;

/**
 * 给出每一项所在分组的标题；相邻两项标题不同处即分组开始。返回 null 表示该项不属于任何分组
 */
public interface DecorationCallback {

    String getGroupFirstLine(int position);
}
