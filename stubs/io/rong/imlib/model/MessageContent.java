// Stand-in for RongCloud IM 2.x (io.rong.imlib.model.MessageContent): base of every message payload.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
