/*
 * A RongIM conversation list screen that sets up its own title bar and chooses which conversations
 * the SDK lists. onCreateView lets the superclass inflate the view and then fills in the title,
 * the offline-reminder button that opens AutoReplyActivity, and the message-count badge.
 * onActivityCreated then points the list at private conversations through a rong URI.
 */
package app.valrelin.sdk.imry;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.view.send.AutoReplyActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class MessageListFragment extends ConversationListFragment {

    TextView messageCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build();

        setUri(uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    public void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("消息");
        ((TextView) rootView.findViewById(R.id.tv_rightBtn)).setText("离线提醒");
        ((TextView) rootView.findViewById(R.id.tv_rightBtn)).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_rightBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), AutoReplyActivity.class));
            }
        });
        // The badge starts hidden and nothing in this class shows it; tapping the tips area hides
        // it again before opening notifications.
        messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        messageCountView.setVisibility(View.GONE);
        ((RelativeLayout) rootView.findViewById(R.id.title_message_tips_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageCountView.setVisibility(View.GONE);
                Navigator.openNotifications(getContext());
            }
        });
    }

}
