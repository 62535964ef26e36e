package com.sylarix.androidframe.request;

/**
 * state starts at 0, which is none of STATE_SHOW_ERROR_VIEW, STATE_SHOW_ERROR_TOAST and
 * STATE_3. Cancellation is tracked apart from state.
 */
public class RequestState {
    public static final int STATE_SHOW_ERROR_VIEW = 1;
    public static final int STATE_SHOW_ERROR_TOAST = 2;
    public static final int STATE_3 = 3;
    private int state;
    private boolean cancelled;

    public RequestState() {
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getState() {
        return this.state;
    }

    public boolean getCancelled() {
        return this.cancelled;
    }
}
