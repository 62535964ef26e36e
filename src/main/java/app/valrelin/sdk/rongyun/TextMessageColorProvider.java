/*
 * Changes how the IM kit renders text messages. After the base class binds the text, the text
 * colour is set to white for messages this user sent and black for received ones, but only when
 * the item view is itself a TextView.
 */
package app.valrelin.sdk.rongyun;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageColorProvider extends TextMessageItemProvider {

    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        super.bindView(view, position, content, message);
        if (view instanceof TextView) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                ((TextView) view).setTextColor(Color.WHITE);
            } else {
                ((TextView) view).setTextColor(Color.BLACK);
            }
        }
    }

}
