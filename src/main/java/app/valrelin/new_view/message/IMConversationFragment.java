/*
 * A ConversationFragment subclass that adds no behaviour of its own.
 */
package app.valrelin.new_view.message;

import io.rong.imkit.fragment.ConversationFragment;

public class IMConversationFragment extends ConversationFragment {
}
