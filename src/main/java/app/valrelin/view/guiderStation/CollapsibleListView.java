/*
 * Shows the replies under one comment as a list that can be collapsed to its first two entries or
 * expanded to all of them, with a text toggle below the list. bindReplies fills the shared
 * visibleReplies list and gives it to a new ReplyAdapter. Each later click on the toggle refills
 * that same list and notifies the adapter, so the adapter is not rebuilt between toggles. Each row
 * shows the sender name and the reply as two clickable spans. The name opens the sender's profile,
 * and the rest broadcasts a reply or delete intent carrying the comment and reply positions.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guiderStation.ReplyBean;

import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.Component.emojimaster.EmojiconTextView;
import com.sylarix.module.util.ViewHolder2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可折叠的控件
 * 需要有个toggle的地方控制显示或隐藏
 * 显示的时候显示所有的内容；隐藏的时候只显示2条内容
 */
public class CollapsibleListView extends LinearLayout implements View.OnClickListener {

    /*listview 的显示状态*/
    private final static int STATE_COLLAPSED = 1;
    /**
     * STATE_NONE marks a list short enough that no toggle is shown. currentState stays at -1 until
     * bindReplies sets it, and toggle() only tests for STATE_EXPANDED, so any other value makes
     * the next click expand.
     */
    private final static int STATE_EXPANDED = STATE_COLLAPSED + 1;
    private final static int STATE_NONE = 0;

    private int currentState = -1;

    /**
     * Number of replies shown while collapsed. bindReplies and toggle both slice replies with
     * subList(0, MAX_VISIBLE_COUNT), so replies must hold at least this many entries whenever the
     * list is collapsed.
     */
    private final static int MAX_VISIBLE_COUNT = 2;

    /*展开、收起时显示的文字*/
    private String collapseText = "收起";
    /**
     * bindReplies replaces this with a text that includes the reply count, so collapsing again
     * shows that count, e.g. "显示全部12条回复" for 12 replies.
     */
    private String expandText = "显示全部";

    private ExactlyListView listView;

    private TextView toggleView;

    private ReplyAdapter replyAdapter;

    private Context context;

    /**
     * Full reply list, kept by reference from bindReplies and read again by toggle on every click.
     */
    private List<ReplyBean> replies;

    /*可见或者显示所有的回复的内容*/
    private CopyOnWriteArrayList<ReplyBean> visibleReplies = new CopyOnWriteArrayList<>();

    public CollapsibleListView(Context context) {
        this(context, null);
    }

    public CollapsibleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its root, so the list and the toggle become
        // children of this LinearLayout and can be found through the returned view.
        View view = inflate(context, R.layout.collapsible_listview, CollapsibleListView.this);
        view.setPadding(0, -1, 0, 0);
        listView = (ExactlyListView) view.findViewById(R.id.collapsible_list_view);
        toggleView = (TextView) view.findViewById(R.id.desc_op_tv);
        toggleView.setOnClickListener(this);
    }

    private int replyCount;

    /**
     * 列表的初始化工作
     * @param replyCount 回复的数量
     * @param replies 回复的列表
     * @param context 上下文
     * @param parentPosition 所属评论的位置
     */
    public void bindReplies(int replyCount, List<ReplyBean> replies, Context context, int parentPosition) {
        // The collapse decision uses the replyCount argument, while the slicing uses replies
        // itself. Callers must therefore pass at least two replies when replyCount is 3 or more,
        // or subList throws IndexOutOfBoundsException.
        this.replies = replies;
        this.context = context;
        this.replyCount = replyCount;
        // Cleared first because the same view can be bound again for another comment, and stale
        // entries would otherwise stay in the shared list.
        visibleReplies.clear();
        // Example: replyCount 2 shows both replies with no toggle. replyCount 5 shows two replies
        // and a toggle whose text includes 5.
        if (replyCount < 3) {
            toggleView.setVisibility(GONE);
            visibleReplies.addAll(this.replies);
            currentState = STATE_NONE;
        } else {
            visibleReplies.addAll(this.replies.subList(0, MAX_VISIBLE_COUNT));
            currentState = STATE_COLLAPSED;
            toggleView.setVisibility(VISIBLE);
            expandText = "显示全部" + this.replyCount + "条回复";
            toggleView.setText(expandText);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_drop_down_yel);
            toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            toggleView.setCompoundDrawablePadding(8);
        }
        // The adapter keeps parentPosition and shares visibleReplies by reference, which lets
        // toggle redraw the rows with notifyDataSetChanged alone.
        replyAdapter = new ReplyAdapter(context, visibleReplies, parentPosition);
        listView.setAdapter(replyAdapter);
    }

    /**
     * 隐藏或者显示所有的消息
     */
    private void toggle() {
        visibleReplies.clear();
        // This branch tests replies.size() rather than the bound replyCount, so a list of two or
        // fewer replies hides the toggle whatever count was passed in.
        if (replies.size() <= MAX_VISIBLE_COUNT) {
            currentState = STATE_NONE;
            toggleView.setVisibility(GONE);
        } else {
            toggleView.setVisibility(VISIBLE);
            // Expanded goes to collapsed, which restores the down arrow, the count text and the
            // first two replies. Any other state expands to all replies with the up arrow and the
            // collapse text.
            if (currentState == STATE_EXPANDED) {
                toggleView.setText(expandText);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_drop_down_yel);
                toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                toggleView.setCompoundDrawablePadding(8);

                currentState = STATE_COLLAPSED;
                visibleReplies.addAll(replies.subList(0, MAX_VISIBLE_COUNT));
            } else {
                toggleView.setText(collapseText);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_drop_up_yel);
                toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                toggleView.setCompoundDrawablePadding(8);

                currentState = STATE_EXPANDED;
                visibleReplies.addAll(replies);
            }
            replyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * 回复适配器
     */
    class ReplyAdapter extends BaseAdapter {

        /**
         * This is the same list object as visibleReplies, so size changes made by toggle show up
         * in getCount.
         */
        private List<ReplyBean> replies;

        private Context context;

        private int parentPosition;

        public ReplyAdapter(Context context, List<ReplyBean> replies, int parentPosition) {
            this.context = context;
            this.replies = replies;
            this.parentPosition = parentPosition;
        }

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (null == convertView) {
                // A recycled row is reused, and only its text is rewritten below.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, null);
            }

            EmojiconTextView replyTv = (EmojiconTextView) ViewHolder2.findViewCached(convertView, R.id.item_reply_content_tv);
            replyTv.setUseSystemDefault(false);
            // LinkMovementMethod is what lets the ClickableSpan objects set below receive taps.
            replyTv.setMovementMethod(LinkMovementMethod.getInstance());

            final ReplyBean model = replies.get(i);
            if (null != model) {

                // The name span runs from index 0 to the trimmed name length, and the action span
                // runs from there to the end. Example: name "Amy" and content "hi" give "Amy :
                // hi", with the name span at 0–3 and the action span at 3–8.
                String html = model.getFromName() + " : " + model.getReplyContent();
                SpannableString replyString = new SpannableString(html);
                replyString.setSpan(new UserNameSpan(model), 0, model.getFromName().trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                replyString.setSpan(new ReplyActionSpan(model, parentPosition, i), model.getFromName().trim().length(), html.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                replyTv.setText(replyString);
            }
            return convertView;
        }
    }

    class UserNameSpan extends ClickableSpan implements View.OnClickListener {

        private ReplyBean reply;

        public UserNameSpan(ReplyBean reply) {
            this.reply = reply;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The name is drawn in grey with no underline, so the link reads as plain text.
            ds.setColor(Color.parseColor("#666666"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            // Tapping your own name does nothing. Any other name opens the sender's profile, using
            // the context stored by bindReplies.
            if (reply.getFromId() != AppSettings.currentGuider.getGuiderId()) {
                Navigator.openCustomerInfo(context, reply.getFromId(), reply.getFromName());
            }
        }
    }

    class ReplyActionSpan extends ClickableSpan implements View.OnClickListener {

        private ReplyBean reply;

        private int parentPosition;

        //当前属于哪条回复
        private int replyPosition;

        public ReplyActionSpan(ReplyBean reply, int parentPosition, int replyPosition) {
            this.reply = reply;
            this.parentPosition = parentPosition;
            this.replyPosition = replyPosition;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#999999"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent replyIntent = new Intent();
            // The action depends on the current guider: the sender gets a delete request and the
            // recipient gets a reply request. The position extras let the receiver find the
            // comment by parentPosition and the reply within it by replyPosition.
            if (AppSettings.currentGuider.getGuiderId() == reply.getFromId()) {
                replyIntent.setAction("DETELE_DYNAMIC_REPLY");
            } else if (AppSettings.currentGuider.getGuiderId() == reply.getToId()) {
                replyIntent.setAction("REPLY_DYNAMIC");
            }
            replyIntent.putExtra("parentPosition", parentPosition);
            replyIntent.putExtra("replyPosition", replyPosition);
            replyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            replyIntent.putExtra("model", reply);
            // Sent as a broadcast from the context given to bindReplies, so any receiver
            // registered for these actions handles it.
            context.sendBroadcast(replyIntent);
        }
    }
}
