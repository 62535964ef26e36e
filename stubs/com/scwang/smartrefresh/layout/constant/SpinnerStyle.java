// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.constant.SpinnerStyle.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while the content is pulled. */
public enum SpinnerStyle {
    /** moves with the content */
    Translate,
    /** stays still behind the content, which slides off it */
    FixedBehind
}
