/*
 * Hands out dialogs through a lazily created shared factory; each method only builds a new dialog
 * from its arguments, so the factory keeps no state between calls. The constructor is public, so
 * other instances can still be made.
 */
package app.valrelin.util;

import android.content.Context;

import app.valrelin.dialog.HintDialog;
import app.valrelin.new_view.commission.CommissionTipDialog;

public class DialogFactory {
    private static DialogFactory instance;

    public DialogFactory() {
    }

    public static DialogFactory getInstance() {
        if (null == instance) {
            synchronized (DialogFactory.class) {
                if (null == instance) {
                    instance = new DialogFactory();
                }
            }
        }
        return instance;
    }

    public HintDialog newMessageDialog(Context context, String title, String hintMessage, String btnText, String subBtnText, String cancelBtnText) {
        return new HintDialog(context, title, hintMessage, btnText, subBtnText, cancelBtnText);
    }

    public CommissionTipDialog newCommissionView(Context mContext, int type) {
        return CommissionTipDialog.create(mContext, type);
    }
}
