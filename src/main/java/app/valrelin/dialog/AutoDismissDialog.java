/*
 * Base dialog whose one-argument constructor applies a fixed theme and then calls the subclass
 * hook init, and which can dismiss itself after a delay and report back through DismissListener.
 */
package app.valrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import app.valrelin.R;

public abstract class AutoDismissDialog extends Dialog {
    public AutoDismissDialog(@NonNull Context context) {
        super(context, R.style.netLoadingDialog);
        init();
    }

    public AutoDismissDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AutoDismissDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs inside the one-argument constructor, before the subclass constructor body, so it must
     * not read fields the subclass assigns there.
     */
    protected abstract void init();

    /**
     * Schedules only if showing now, and checks again when the delay ends, so a dialog closed in
     * the meantime is left alone and the listener is not called; e.g. 1500 on a showing dialog
     * closes it 1.5 s later, then calls onDismissed. The Handler binds to the calling thread's
     * Looper.
     */
    protected void dismissDelayed(final long delayMillis, final DismissListener listener) {
        if (isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                        if (listener != null) {
                            listener.onDismissed(AutoDismissDialog.this);
                        }
                    }
                }
            }, delayMillis);
        }
    }

    public interface DismissListener{
        void onDismissed(AutoDismissDialog dialog);
    }

}
