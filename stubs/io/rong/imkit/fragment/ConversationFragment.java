// Stand-in for RongCloud IM 2.x (io.rong.imkit.fragment.ConversationFragment): one conversation, named by the host
// activity's rong://<package>/conversation/<type>?targetId=.. uri. Its messages show in a plain
// list, each drawn by the provider registered for its content (else as text), above the RongExtension
// input bar, whose text is sent as a TextMessage.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private RongExtension extension;
    private ListView listView;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equals(uri.getLastPathSegment())) {
                    conversationType = type;
                }
            }
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getContext());
        extension.setFragment(this);
        extension.setExtensionClickListener(this);
        extension.setConversation(conversationType, targetId);
        root.addView(extension);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().removeDataObserver(refresher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (!TextUtils.isEmpty(text)) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
        }
    }

    @Override
    public void onImageResult(LinkedHashMap<String, Integer> selected, boolean origin) {
        for (String picture : selected.keySet()) {
            Uri uri = picture.contains("://") ? Uri.parse(picture) : Uri.fromFile(new File(picture));
            Message message = Message.obtain(targetId, conversationType, ImageMessage.obtain(uri, uri));
            RongIM.getInstance().sendImageMessage(message, null, null, null);
        }
    }

    /** there is no location message here: the location plugin sends the address as text itself */
    @Override
    public void onLocationResult(double lat, double lng, String poi, Uri thumb) {
    }

    private void refresh() {
        // All history is loaded in one call here and the whole list is rebuilt on every data
        // change, unlike RongCloud's conversation fragment, which loads history a page at a time
        // and fetches older messages as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> history) {
                        messages.clear();
                        messages.addAll(history);
                        Collections.reverse(messages);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(messages.size() - 1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final Message message = getItem(position);
            final MessageContent content = message.getContent();
            final UIMessage uiMessage = UIMessage.obtain(message);
            LinearLayout row = new LinearLayout(context);
            int padding = dp(8);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            final IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
            final View item;
            if (provider != null) {
                item = provider.newView(context, row);
                provider.bindView(item, position, content, uiMessage);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.onItemClick(item, position, content, uiMessage);
                    }
                });
            } else if (content instanceof ImageMessage) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(new LinearLayout.LayoutParams(dp(120), dp(120)));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageURI(((ImageMessage) content).getLocalUri());
                item = image;
            } else {
                TextView text = new TextView(context);
                text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent() : "[" + message.getObjectName() + "]");
                item = text;
            }
            row.addView(item);
            return row;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }
    }
}
