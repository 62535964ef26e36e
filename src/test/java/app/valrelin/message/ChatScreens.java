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

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.RongIMClient;

import java.util.Map;

import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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
        waitFor("customer list", () -> shown(home).contains(name));
        tapRow(withText(home, name));
        return opened(IMConversationActivity.class);
    }

    /** The list row (RecyclerView item) that shows the view. */
    protected static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Types the text into the chat's input bar and taps 发送. */
    protected void send(Activity chat, String text) throws Exception {
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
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

    /** The newest message of the chat, as its list shows it, or null. */
    protected static MessageContent lastMessage(Activity chat) {
        ListView list = find(chat.findViewById(R.id.container), ListView.class);
        return list == null || list.getCount() == 0 ? null : ((Message) list.getItemAtPosition(list.getCount() - 1)).getContent();
    }

    /** A message sent earlier from this device to the customer, so that a conversation exists. */
    protected static void sentEarlier(String customerId, MessageContent content) {
        RongIMClient.getInstance().sendMessage(Message.obtain(customerId, Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    /** Forgets the user names the chat stand-in has kept for the run, as a device that has asked for none yet. */
    protected static void forgetNames() {
        ((Map<?, ?>) ReflectionHelpers.getField(RongIM.getInstance(), "userInfoCache")).clear();
    }

    /** Whether each conversation {customer, name, message} shows its message beside its name. */
    protected static boolean namedRight(Activity screen, String[][] conversations) {
        for (String[] c : conversations) {
            TextView message = shownText(screen.getWindow().getDecorView(), c[2]);
            if (message == null || !shown((View) message.getParent()).contains(c[1])) {
                return false;
            }
        }
        return true;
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
