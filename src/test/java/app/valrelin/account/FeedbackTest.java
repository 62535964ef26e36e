package app.valrelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.settting.OpinionActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Job 9, feedback (the older opinion screen, started by its intent).
 */
public class FeedbackTest extends ScreenTest {

    @Test
    public void sendFeedback() throws Exception {
        signInLegacy();
        OpinionActivity opinion = start(OpinionActivity.class);
        ((TextView) opinion.findViewById(R.id.et_opinion_content)).setText("希望增加按门店筛选顾客");
        opinion.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("sent", opinion::isFinishing);
        JsonObject advice = backend.data("advises").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("希望增加按门店筛选顾客", advice.get("AdviseContent").getAsString());
        assertEquals(2001, advice.get("GuiderId").getAsInt());
    }

    @Test
    public void overlongFeedbackIsCountedAndKept() throws Exception {
        signInLegacy();
        OpinionActivity opinion = start(OpinionActivity.class);
        TextView content = opinion.findViewById(R.id.et_opinion_content);
        content.setText(new String(new char[245]).replace('\0', '好'));
        assertEquals("5", text(opinion, R.id.tv_etoutofbound));
        content.setText(new String(new char[251]).replace('\0', '好'));
        assertEquals("-1", text(opinion, R.id.tv_etoutofbound));
        assertEquals(Color.RED, ((TextView) opinion.findViewById(R.id.tv_etoutofbound)).getCurrentTextColor());
        opinion.findViewById(R.id.tv_rightBtn).performClick();
        settle(300);
        assertFalse(opinion.isFinishing());
        assertTrue(backend.data("advises") == null || backend.data("advises").getAsJsonArray().size() == 0);
    }
}
