/*
 * Renders each live-room message as one list row, showing either a chat bubble or a one-line
 * activity notice depending on the message type. getView reuses the row, fills the level badge and
 * builds spannable text whose sender nick is a clickable span. It then picks a background.
 * Phone-number nicks are masked by filterPhoneNick before display. Tapping a nick runs
 * SenderClickSpan, which posts a sticky SenderInfoEvent on the default EventBus for whichever
 * subscriber handles it. Chat bubbles that wrap to two or more lines swap to a multi-line
 * background after layout through changeBg.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.event.SenderInfoEvent;

import com.bean.CustomMsgBean;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewHolder2;
import com.util.SmileyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间消息
 */
public class LiveShowChatAdapter extends U1CityAdapter<CustomMsgBean> {

    /**
     * Converts message text into a span with smiley images; created once per adapter and reused
     * for every row.
     */
    private SmileyUtil smilyUtil;
    private Context context;

    public LiveShowChatAdapter(Context context) {
        super(context);
        this.context = context;
        smilyUtil = new SmileyUtil(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is passed in, so the branches below set
        // visibility, text and background again; a message type not handled in the switch leaves a
        // recycled row showing its previous contents.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_show_msg, null);
        }
        // 消息类型：0(聊天) 1(进入直播间) 6(购买了商品) 7(添加商品到购物车)
        TextView otherMsgTextView = ViewHolder2.findViewCached(convertView, R.id.type_msg_other_tv);
        TextView chatMsgTextView = ViewHolder2.findViewCached(convertView, R.id.type_msg_chat_tv);
        TextView levelTextView = ViewHolder2.findViewCached(convertView, R.id.msg_customer_level_tv);
        RelativeLayout parent_rl = ViewHolder2.findViewCached(convertView, R.id.msg_chat_rl);
        CustomMsgBean msgBean = getModels().get(position);
        if (msgBean != null) {
            // LinkMovementMethod is what lets the ClickableSpan on the nick receive taps in both
            // text views.
            chatMsgTextView.setMovementMethod(LinkMovementMethod.getInstance());
            otherMsgTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Sender type "2" hides the level badge and any other type shows "Lv." plus the level;
            // the chat case below may change this again.
            if (msgBean.getSenderType().equalsIgnoreCase("2")) {
                levelTextView.setVisibility(View.GONE);
            } else {
                levelTextView.setVisibility(View.VISIBLE);
                levelTextView.setText("Lv." + msgBean.getLevel());
            }
            // Besides the types listed above, type 8 is a notice whose text comes from the message
            // content.
            switch (msgBean.getMessageType()) {
                case 0:
                    otherMsgTextView.setVisibility(View.GONE);
                    chatMsgTextView.setVisibility(View.VISIBLE);
                    parent_rl.setVisibility(View.VISIBLE);
                    // An empty nick gives no prefix; otherwise the masked nick plus ": " becomes
                    // the prefix, for example "123****8901: " for a nick accepted as a phone
                    // number.
                    String nick = StringUtils.isEmpty(msgBean.getNick()) ? "" : filterPhoneNick(msgBean.getNick()) + ": ";
                    // Smileys are rendered at size 16; the result may be null, which the append
                    // further down checks before use.
                    SpannableString msg = smilyUtil.toSmileySpan(msgBean.getContent(), getContext(), 16);
                    SpannableString spNick = new SpannableString(nick);
                    // Only a non-empty nick gets the click span.
                    if (nick.length() > 0) {
                        spNick.setSpan(new SenderClickSpan(msgBean), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Sender type "0" with a level starts the text with three full-width spaces
                    // ahead of the nick, paired with the visible badge; without a level the badge
                    // is hidden and the nick starts the text.
                    if (!StringUtils.isEmpty(msgBean.getSenderType()) && msgBean.getSenderType().equals("0")) {
                        levelTextView.setVisibility(View.VISIBLE);
                        if (StringUtils.isEmpty(msgBean.getLevel())) {
                            levelTextView.setVisibility(View.GONE);
                            chatMsgTextView.setText(spNick);
                        } else {
                            chatMsgTextView.setText("　　　");
                            chatMsgTextView.append(spNick);
                            levelTextView.setText("Lv." + msgBean.getLevel());
                        }

                    } else {
                        // Every other sender type hides the badge, overriding the earlier
                        // visibility choice, and gets no leading spaces.
                        levelTextView.setVisibility(View.GONE);
                        parent_rl.setBackgroundResource(R.drawable.bg_chat_msg);
                        chatMsgTextView.setText(spNick);
                    }
                    if (msg != null) {
                        chatMsgTextView.append(msg);
                    }
                    // isOwnMember "1" picks the own-customer background; changeBg may later
                    // replace either choice with its multi-line variant.
                    if (msgBean.getIsOwnMember().equals("1")) { //自己的专属顾客
                        parent_rl.setBackgroundResource(R.drawable.bg_own_customer_chat);
                        changeBg(parent_rl, chatMsgTextView, R.drawable.bg_own_customer_chat_mul);
                    } else {
                        parent_rl.setBackgroundResource(R.drawable.bg_chat_msg);
                        changeBg(parent_rl, chatMsgTextView, R.drawable.bg_chat_msg_mul);
                    }
                    break;
                case 1: //进入直播间
                    otherMsgTextView.setVisibility(View.VISIBLE);
                    chatMsgTextView.setVisibility(View.GONE);
                    otherMsgTextView.setTextColor(Color.WHITE);
                    delWithOtherMsg(msgBean, " 来了", msgBean.getSenderType(), filterPhoneNick(msgBean.getNick()), otherMsgTextView, parent_rl);
                    break;
                case 6: // 购买了商品
                    chatMsgTextView.setVisibility(View.GONE);
                    otherMsgTextView.setVisibility(View.VISIBLE);
                    otherMsgTextView.setTextColor(Color.WHITE);
                    String name = filterPhoneNick(msgBean.getNick());
                    delWithOtherMsg(msgBean, " 购买了商品", msgBean.getSenderType(), name, otherMsgTextView, parent_rl);
                    break;
                case 7: //添加商品到购物车
                    chatMsgTextView.setVisibility(View.GONE);
                    otherMsgTextView.setVisibility(View.VISIBLE);
                    otherMsgTextView.setTextColor(Color.WHITE);
                    String cartStr = filterPhoneNick(msgBean.getNick());
                    delWithOtherMsg(msgBean, " 添加商品至购物车", msgBean.getSenderType(), cartStr, otherMsgTextView, parent_rl);
                    break;
                case 8:
                    otherMsgTextView.setVisibility(View.VISIBLE);
                    chatMsgTextView.setVisibility(View.GONE);
                    // The nick is stripped from the content because delWithOtherMsg already
                    // prepends the clickable nick; e.g. nick "abc" and content "abc won" give
                    // "abc" followed by " won".
                    delWithOtherMsg(msgBean, msgBean.getNick() == null ? msgBean.getContent() : msgBean.getContent().replace(msgBean.getNick(), ""), msgBean.getSenderType(), filterPhoneNick(msgBean.getNick()), otherMsgTextView, parent_rl);
                    break;
            }
        }

        return convertView;

    }

    /**
     * 过滤电话号码名称
     */
    private String filterPhoneNick(String nick) {
        // Returns null for empty input and the input unchanged when it is not a phone number.
        // Otherwise it keeps the first three and last four characters around four asterisks, e.g.
        // "12345678901" becomes "123****8901".
        if (!StringUtils.isEmpty(nick)) {
            if (Validator.isPhoneNumber(nick)) {
                nick = nick.substring(0, 3) + "****" + nick.substring(nick.length() - 4, nick.length());
            }
        } else {
            nick = null;
        }
        return nick;
    }

    /**
     * 消息其它分类聊天
     */
    private void delWithOtherMsg(CustomMsgBean msgBean, String showContent, String senderType, String senderName, TextView otherMsgTextView, RelativeLayout parent_rl) {
        // Produces nick-then-text; when the name is empty no span is added and only showContent is
        // shown.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!StringUtils.isEmpty(senderName)) {
            SpannableString spNick = new SpannableString(senderName);
            spNick.setSpan(new SenderClickSpan(msgBean), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spNick);
        }
        builder.append(showContent);
        // Type "2" senders start at the edge, while others get three full-width spaces in front,
        // matching the indented chat rows.
        if (senderType.equals("2")) {
            otherMsgTextView.setText(builder);
        } else {
            otherMsgTextView.setText("　　　");
            otherMsgTextView.append(builder);
        }
        // Every notice row gets the same background at alpha 200 of 255.
        parent_rl.setBackgroundResource(R.drawable.shape_bg_d49695);
        parent_rl.getBackground().setAlpha(200);
    }

    /**
     * 改变背景
     */
    private void changeBg(final View parent_rl, final TextView chatMsgTextView, final int ownMultiLineBg) {

        // getLineCount is only meaningful after the text has been laid out, so the check is posted
        // to run later; a single line keeps the background already set.
        chatMsgTextView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = chatMsgTextView.getLineCount();
                if (lineCount >= 2) {
                    parent_rl.setBackgroundResource(ownMultiLineBg);
                }
            }
        });
    }


    /**
     * Click span for a sender nick; each span keeps the message it was built for, so a tap reports
     * that message's sender.
     */
    private class SenderClickSpan extends ClickableSpan implements View.OnClickListener {
        private CustomMsgBean msgBean;

        SenderClickSpan(CustomMsgBean msgBean) {
            this.msgBean = msgBean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link colour and underline that the superclass applies with a fixed
            // colour and no underline.
            ds.setColor(Color.parseColor("#FFF17D"));
            ds.setUnderlineText(false);
        }


        @Override
        public void onClick(View v) {
            if (msgBean != null) {
                SenderInfoEvent mBean;
                // Maps the sender type to the event code: "0" gives 0, any other value not parsed
                // as 2 gives 1, and 2 gives -1 with the nick and avatar attached as well.
                if (VersionParser.toInt(msgBean.getSenderType()) != 2) {
                    if (msgBean.getSenderType().equalsIgnoreCase("0")) {
                        mBean = new SenderInfoEvent(0, msgBean.getSenderId());
                    } else {
                        mBean = new SenderInfoEvent(1, msgBean.getSenderId());
                    }
                } else {
                    mBean = new SenderInfoEvent(-1, msgBean.getSenderId());
                    mBean.setNick(msgBean.getNick());
                    mBean.setAvatar(msgBean.getAvatar());
                }
                // Sticky posting means a subscriber registered after the tap still receives the
                // latest event.
                EventBus.getDefault().postSticky(mBean);

            }

        }

    }


}
