package app.valrelin.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.message.IMConversationActivity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.RongIMClient;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Ways into the chat screens as the program opens them. The chat stand-in keeps this device's
 * conversations for the whole run, so each test talks to its own customer. A tall screen, so that
 * the customer list shows its rows below its header.
 */
@Config(qualifiers = "h4000dp")
abstract class ChatScreens extends ScreenTest {

    /** Plugins of the chat's extension bar, in the order ChatExtensionModule adds them. */
    static final int ALBUM = 0, CAMERA = 1, LOCATION = 2, GOODS = 3;

    /** From the 我的顾客 tab, taps the customer's row: the chat opens once the customer's info has come. */
    protected Activity chatFromCustomers(Activity home, String name) throws Exception {
        home.findViewById(R.id.tab_brand).performClick();
        try {
            waitFor("customer list", () -> shown(home).contains(name));
        } catch (AssertionError e) {
            throw new AssertionError(shown(home).toString());
        }
        tapRow(withText(home, name));
        return opened(IMConversationActivity.class);
    }

    /** Taps the list row that shows the view. */
    protected static void tapRow(View view) {
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.getParent() instanceof ListView) {
                ListView list = (ListView) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
        }
    }

    /** The list row (RecyclerView item) that shows the view. */
    protected static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view of this id in the list row that shows the view. */
    protected static View inRow(View view, int id) {
        return row(view).findViewById(id);
    }

    /** Types the text into the chat's input bar and taps 发送. */
    protected void send(Activity chat, String text) throws Exception {
        EditText input = first(chat.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        withText(chat, "发送").performClick();
        idle();
    }

    /** Taps a plugin of the extension bar (the bar that holds 相册). */
    protected void plugin(Activity chat, int index) throws Exception {
        ((ViewGroup) withText(chat, "相册").getParent()).getChildAt(index).performClick();
        idle();
    }

    /** Runs what the main looper holds (a tap's debounce, a posted update). */
    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The stores the location screen lists (own store and search results). */
    protected static java.util.List<String> storesListed(Activity location) {
        return shown(location.findViewById(R.id.rv_otherList));
    }

    /** Gives the result an opened screen set when it finished to the screen that started it. */
    protected void returnResult(Activity caller, Activity opened) throws Exception {
        ShadowActivity result = shadowOf(opened);
        shadowOf(caller).receiveResult(opened.getIntent(), result.getResultCode(), result.getResultIntent());
        idle();
    }

    /** The chat's messages, oldest first, as its list shows them. */
    protected static MessageContent lastMessage(Activity chat) {
        ListView list = first(chat.findViewById(R.id.container), ListView.class);
        return ((Message) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getContent();
    }

    /** A message sent earlier from this device to the customer, so that a conversation exists. */
    protected static void sentEarlier(String customerId, MessageContent content) {
        RongIMClient.getInstance().sendMessage(Message.obtain(customerId, Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent with this action among those started since, e.g. the camera the chat asked for. */
    protected Intent started(String action) {
        Intent found = null;
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (action.equals(next.getAction())) {
                found = next;
            }
        }
        return found;
    }
}
