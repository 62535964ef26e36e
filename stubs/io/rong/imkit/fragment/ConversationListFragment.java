// Stand-in for RongCloud IM 2.x (io.rong.imkit.fragment.ConversationListFragment): this device's conversations in a
// plain list, latest first; a tap opens the conversation. The uri set by the app names the
// conversation types to show (rong://<package>/conversationlist?private=false&group=false).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ListView listView = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        adapter = onResolveAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addDataObserver(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().removeDataObserver(refresher);
    }

    public void getConversationList(Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> resultCallback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                resultCallback.onResult(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                resultCallback.onError();
            }
        }, conversationTypes);
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    private void refresh() {
        getConversationList(shownTypes(), new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                List<UIConversation> items = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    items.add(UIConversation.obtain(conversation));
                }
                adapter.clear();
                adapter.addCollection(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
            }
        });
    }

    /** the types named in the uri's query, or every type when it names none */
    private Conversation.ConversationType[] shownTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only whether a type is named in the query counts here; its value is ignored. In
            // RongCloud's list the value chooses whether that type's conversations are gathered
            // into one row ("true") or listed one by one ("false").
            if (uri != null && uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        return types.isEmpty() ? Conversation.ConversationType.values() : types.toArray(new Conversation.ConversationType[0]);
    }
}
