package com.sylarix.module.util;

import com.sylarix.androidframe.common.FastClickChecker;

/**
 * Activity辅助对象，BaseActivity持有一个实例供子类使用
 */
public class ActivityHelper extends FastClickChecker {
}
