/*
 * Drives the pay screen against the local ApiServer. It covers loading prices, channels, buy logs
 * and notes, placing orders on two channels, the agreement and unknown-price checks, the paid
 * answers that leave the screen, and the mobile login step. Most tests wait for the real pricing
 * request before acting; the paid cases call onApiSuccess directly with hand-made JSON and request
 * code 1.
 */
package com.quavero.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pleasurepeach.media.R;

import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;

import server.ApiServer;

public class PayActivityTest extends AppTest {

    private PayActivity loaded(boolean isLaunch) throws InterruptedException {
        PayActivity activity = start(PayActivity.class, new Intent(app, PayActivity.class).putExtra("isLaunch", isLaunch));
        // The scroll view turns visible once the pricing answer is shown, which marks the screen
        // as loaded.
        waitFor(() -> activity.scrollView.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Orders with the agreement checked and the given pay channel. */
    private PayActivity order(int channel) throws InterruptedException {
        PayActivity activity = loaded(false);
        activity.agreementCheck.setChecked(true);
        // Picks the channel by index directly instead of tapping a row.
        activity.payChannelAdapter.selectedPosition = channel;
        click(activity, R.id.pay);
        return activity;
    }

    private int storedOrders() {
        // Order numbers are kept as a string set in preferences; an absent set counts as zero.
        return prefs.getStringSet("outTradeNos", Set.of()).size();
    }

    @Test
    public void loadsPricesChannelsLogsAndNotes() throws Exception {
        PayActivity activity = loaded(false);
        assertEquals(3, activity.priceAdapter.getItemCount());
        assertEquals(3, activity.payChannelAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.notesView.getVisibility());
        assertTrue(text(activity, R.id.marqueeTextView).contains("开通了"));
        ApiServer.stop();
        activity.refreshLayout.setRefreshing(true);
        // With the server down, the reload must still end the refresh spinner.
        activity.loadPricing();
        waitFor(() -> !activity.refreshLayout.isRefreshing());
    }

    @Test
    public void alipayOrderIsStoredAndTheUnpaidAnswerChangesNothing() throws Exception {
        PayActivity activity = order(0);
        waitFor(() -> storedOrders() == 1);
        // Gives the follow-up paid check time to answer; an unpaid answer must neither navigate
        // nor finish.
        Thread.sleep(200);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webOrderOpensThePayPageAndComingBackReloads() throws Exception {
        PayActivity activity = order(1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = started(activity, WebActivity.class);
        assertTrue(intent.getStringExtra("url").startsWith("http://localhost:8089/pay/T"));
        assertEquals(1, storedOrders());
        activity.priceList.clear();
        // A cancelled return still reloads, refilling the emptied list to three prices.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> activity.priceList.size() == 3);
    }

    @Test
    public void payNeedsTheAgreementAndAKnownPrice() throws Exception {
        PayActivity activity = loaded(false);
        click(activity, R.id.pay);
        assertEquals("请阅读并同意相关协议!", toast());
        // Changes the first price's id so the server refuses it; its message is then toasted.
        activity.priceList.get(0).id = 99;
        activity.agreementCheck.setChecked(true);
        click(activity, R.id.pay);
        waitFor(() -> "商品或支付方式不存在".equals(toast()));
    }

    @Test
    public void paidAnswersLeaveThePayScreen() throws Exception {
        prefs.edit().putStringSet("outTradeNos", Set.of("T1")).commit();
        PayActivity activity = loaded(true);
        JSONObject answer = new JSONObject().put("is_out_trade_nos_paid", true).put("is_non_member_paid", false);
        // The second paid flag is false, so this answer only clears the stored orders and goes to
        // MainActivity.
        activity.onApiSuccess(answer, 1);
        assertEquals(0, storedOrders());
        started(activity, MainActivity.class);
        assertTrue(activity.isFinishing());

        activity = loaded(true);
        // put changes the same object, so this answer has both flags true and leads to mobile
        // login with isLaunch set.
        activity.onApiSuccess(answer.put("is_non_member_paid", true), 1);
        assertTrue(prefs.getBoolean("isNonMemberPaid", false));
        assertTrue(started(activity, MobileLoginActivity.class).getBooleanExtra("isLaunch", false));
    }

    @Test
    public void emptyNotesAreHidden() throws Exception {
        PayActivity activity = loaded(false);
        // org.json accepts unquoted keys and single-quoted strings, so this compact form parses;
        // empty notes hide the notes view.
        activity.onApiSuccess(new JSONObject("{is_out_trade_nos_paid: false, is_non_member_paid: false,"
                + " prices: [], pay_channels: [], buy_logs: [], notes: ''}"), 1);
        assertEquals(View.GONE, activity.notesView.getVisibility());
    }

    @Test
    public void mobileLoginNeedsANumberThenGoesBackThroughLaunch() throws Exception {
        MobileLoginActivity activity = start(MobileLoginActivity.class,
                new Intent(app, MobileLoginActivity.class).putExtra("isLaunch", true));
        click(activity, R.id.login);
        assertEquals("请输入手机号", toast());
        type(activity, R.id.mobile, "13800000000");
        click(activity, R.id.login);
        // The login result arrives asynchronously, so the test waits for the screen to finish and
        // then expects LaunchActivity.
        waitFor(activity::isFinishing);
        started(activity, LaunchActivity.class);
    }
}
