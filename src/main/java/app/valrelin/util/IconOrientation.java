package app.valrelin.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 价格图标的位置：0挂右边，1挂左边
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IconOrientation {
}
