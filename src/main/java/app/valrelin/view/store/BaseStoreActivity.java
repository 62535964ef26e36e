/*
 * Empty subclass of BaseActivity in the store package that adds no members.
 */
package app.valrelin.view.store;

import com.sylarix.module.base.BaseActivity;

public class BaseStoreActivity extends BaseActivity {
}
