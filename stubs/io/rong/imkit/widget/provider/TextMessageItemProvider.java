// Stand-in for RongCloud IM 2.x (io.rong.imkit.widget.provider.TextMessageItemProvider): draws a text message as a
// TextView bubble, blue for sent and grey for received.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return view;
    }

    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        TextView textView = (TextView) view;
        textView.setText(content.getContent());
        // A flat background color marks the direction here, where the SDK's provider uses left and
        // right bubble images from its layout.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            textView.setBackgroundColor(0xFF3A91F3);
            textView.setTextColor(0xFFFFFFFF);
        } else {
            textView.setBackgroundColor(0xFFEEEEEE);
            textView.setTextColor(0xFF333333);
        }
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent());
    }

    /** a text bubble opens nothing */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
