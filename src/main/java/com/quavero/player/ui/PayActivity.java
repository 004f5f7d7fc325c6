/*
 * Shows purchase options, creates an order and hands it to a payment channel. loadPricing sends
 * the stored order numbers to prices/pricing with request code 1; the code-1 branch of
 * onApiSuccess either leaves the screen when those orders or a non-member purchase are reported
 * paid, or fills the price, channel and buy-log lists and restarts the marquee. Tapping pay posts
 * the selected price and channel to orders/create with code 2; the code-2 branch stores the
 * returned order number and starts AlipayTask or PaymentLauncher. The stored order numbers link
 * both requests: every created order goes along with later pricing loads until a response reports
 * them paid.
 */
package com.quavero.player.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import account.AccountHelper;

import adapters.PayChannelAdapter;
import adapters.PriceAdapter;

import alipay.AlipayTask;

import base.BaseActivity;

import callbacks.PricingLoader;

import com.pleasurepeach.media.R;
import com.quavero.player.ui.custom.MarqueeTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import models.BuyLog;
import models.PayChannel;
import models.PayChannelType;
import models.Price;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import payment.PaymentHelper;
import payment.PaymentLauncher;

import utils.ApiTask;
import utils.HorizontalItemDecoration;
import utils.Prefs;
import utils.VerticalItemDecoration;

public class PayActivity extends BaseActivity implements ApiTask.Callback, View.OnClickListener,
        PaymentLauncher.Callback, AlipayTask.Callback, PaymentHelper.Callback {

    public PaymentLauncher paymentLauncher;
    public View container;
    public PriceAdapter priceAdapter;
    public PayChannelAdapter payChannelAdapter;
    public List<Price> priceList = new ArrayList<>();
    public List<PayChannel> payChannelList = new ArrayList<>();
    public List<BuyLog> buyLogList = new ArrayList<>();
    public CheckBox agreementCheck;
    public MarqueeTextView marqueeView;
    public PaymentHelper logsAdapter;
    public NestedScrollView scrollView;
    public TextView notesView;
    public ImageView bannerView;
    /**
     * Banner aspect ratio 349:176, used by onCreate to derive the banner height from the available
     * width.
     */
    public int bannerRatioWidth = 349;
    public int bannerRatioHeight = 176;
    /**
     * From the isLaunch extra; when true a paid result starts MainActivity before finishing, and
     * the value is passed on to MobileLoginActivity.
     */
    public boolean isLaunch = false;
    /**
     * From the isClosable extra, default true; false hides the close button instead of giving it a
     * click listener.
     */
    public boolean isClosable = true;
    public SwipeRefreshLayout refreshLayout;

    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        Intent intent = getIntent();
        isLaunch = intent.getBooleanExtra("isLaunch", false);
        isClosable = intent.getBooleanExtra("isClosable", true);

        View payCloseView = findViewById(R.id.payClose);
        if (isClosable) {
            payCloseView.setOnClickListener(this);
        } else {
            payCloseView.setVisibility(View.GONE);
        }

        container = findViewById(R.id.container);

        agreementCheck = findViewById(R.id.agreement);
        // Span offsets are character indices into this exact text: 7 to 13 covers the first
        // bracketed title and 14 to 20 the second, each end exclusive, so changing the wording
        // means moving them too.
        SpannableString string = new SpannableString("我已阅读并同意《用户协议》和《隐私协议》 ");
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PayActivity.this, WebActivity.class);
                intent.putExtra("url", "http://legal.example/app/privacy_policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link text in primaryColor instead of the default link styling.
                ds.setColor(getResources().getColor(R.color.primaryColor));
            }
        };
        // The second bracketed title opens the privacy page in WebActivity.
        string.setSpan(privacyPolicySpan, 14, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PayActivity.this, WebActivity.class);
                intent.putExtra("url", "http://legal.example/app/user_agreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.primaryColor));
            }
        };
        // The first bracketed title opens the user-agreement page in WebActivity.
        string.setSpan(userAgreementSpan, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementCheck.setText(string);
        // LinkMovementMethod routes taps on the text to the spans' onClick; without it the titles
        // would not react.
        agreementCheck.setMovementMethod(LinkMovementMethod.getInstance());

        marqueeView = findViewById(R.id.marqueeTextView);
        marqueeView.setItems(buyLogList);
        logsAdapter = new PaymentHelper(this, this);

        scrollView = findViewById(R.id.scrollView);
        notesView = findViewById(R.id.notes);
        bannerView = findViewById(R.id.banner);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        width -= getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        // The float cast keeps 176/349 from truncating to 0 in integer division. Example: a 1080
        // px screen with 32 px margins leaves 1016 px, and 1016 × 176 / 349 ≈ 512.37 is cut to a
        // height of 512.
        int height = (int) (width * ((float) bannerRatioHeight / bannerRatioWidth));
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        // Without existing layout params, new ones fill the parent's width; otherwise only the
        // height is replaced.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        bannerView.setLayoutParams(params);

        container = findViewById(R.id.container);
        paymentLauncher = new PaymentLauncher(this, container, this);

        findViewById(R.id.pay).setOnClickListener(this);

        priceAdapter = new PriceAdapter(this, priceList);
        payChannelAdapter = new PayChannelAdapter(this, payChannelList);
        RecyclerView pricesView = findViewById(R.id.pricesRecyclerView);
        pricesView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pricesView.addItemDecoration(new HorizontalItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                getResources().getDimensionPixelSize(R.dimen.item_prices_horizontal_margin))
        );
        pricesView.setAdapter(priceAdapter);

        RecyclerView payChannelsView = findViewById(R.id.payChannelsRecyclerView);
        payChannelsView.setLayoutManager(new LinearLayoutManager(this));
        payChannelsView.addItemDecoration(new VerticalItemDecoration(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin)));
        payChannelsView.setAdapter(payChannelAdapter);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reruns the same load that onCreate starts.
        refreshLayout.setOnRefreshListener(this::loadPricing);

        loadPricing();
    }

    public void loadPricing() {
        // The marquee is stopped before reloading; onApiSuccess refills buyLogList and restarts
        // scrolling once the new data is in.
        if (marqueeView.running) {
            marqueeView.running = false;
            marqueeView.handler.removeCallbacks(marqueeView.scrollRunnable);
        }

        ApiTask marker = new ApiTask(this, "prices/pricing", this, 1);
        // When the swipe gesture started this load its spinner is already showing, so the task's
        // showLoading flag is turned off.
        if (refreshLayout.isRefreshing()) {
            marker.showLoading = false;
        }

        JSONObject requestParams = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The default is an empty set, so with no stored orders an empty out_trade_nos array
            // is sent.
            for (String outTradeNo : Prefs.getInstance(this).preferences.getStringSet("outTradeNos", new HashSet<>())) {
                jsonArray.put(outTradeNo);
            }
            requestParams.put("out_trade_nos", jsonArray);
        } catch (JSONException e) {
            Toast.makeText(this, "JSON载入错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // The request runs even after a JSONException, with whatever params were built by then.
        marker.execute(requestParams);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onApiSuccess(JSONObject result, int code) {
        // Code 1 is the pricing response from loadPricing; code 2 is the order created from
        // onClick.
        if (code == 1) {
            refreshLayout.setRefreshing(false);
            // Cleared before parsing so a refresh replaces the lists; if parsing fails partway,
            // they keep what was read up to that point.
            priceList.clear();
            payChannelList.clear();
            buyLogList.clear();
            try {
                AccountHelper.saveAccountInfo(this, result);
                boolean isOutTradeNosPaid = result.getBoolean("is_out_trade_nos_paid");
                // The stored order numbers are all dropped once reported paid, so later loads stop
                // sending them.
                if (isOutTradeNosPaid) {
                    Prefs store = Prefs.getInstance(this);
                    SharedPreferences.Editor editor = store.preferences.edit();
                    Set<String> outTradeNos = new HashSet<>();
                    editor.putStringSet("outTradeNos", outTradeNos);
                    editor.apply();
                }
                // A non-member purchase is handled first: the flag is stored, MobileLoginActivity
                // opens with the same isLaunch, and the method returns before the lists, adapters
                // or marquee are touched.
                if (result.getBoolean("is_non_member_paid")) {
                    Prefs store = Prefs.getInstance(this);
                    SharedPreferences.Editor editor = store.preferences.edit();
                    editor.putBoolean("isNonMemberPaid", true);
                    editor.apply();
                    Intent intent = new Intent(this, MobileLoginActivity.class);
                    intent.putExtra("isLaunch", this.isLaunch);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Paid orders close this screen; MainActivity is started first only when the
                // screen was opened at launch.
                if (isOutTradeNosPaid) {
                    if (isLaunch) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    return;
                }

                JSONArray pricesArray = result.getJSONArray("prices");
                for (int i = 0; i < pricesArray.length(); i++) {
                    JSONObject priceObj = pricesArray.getJSONObject(i);
                    // badge may be JSON null and is then stored as Java null; the other fields are
                    // required, and a missing one ends parsing with a JSONException.
                    priceList.add(new Price(
                            priceObj.getInt("id"),
                            priceObj.getString("name"),
                            !priceObj.isNull("badge") ? priceObj.getString("badge") : null,
                            priceObj.getString("amount"),
                            priceObj.getString("desc")
                    ));
                }

                JSONArray channelsArray = result.getJSONArray("pay_channels");
                for (int i = 0; i < channelsArray.length(); i++) {
                    JSONObject channelObj = channelsArray.getJSONObject(i);
                    payChannelList.add(new PayChannel(
                            channelObj.getInt("id"),
                            PayChannelType.fromCode(channelObj.getString("code"))
                    ));
                }

                JSONArray logsArray = result.getJSONArray("buy_logs");
                for (int i = 0; i < logsArray.length(); i++) {
                    JSONObject logObj = logsArray.getJSONObject(i);
                    buyLogList.add(new BuyLog(
                            logObj.getString("nickname"),
                            logObj.getString("product_name"),
                            logObj.getString("time")
                    ));
                }

                // notes is rendered as HTML only when present and non-empty; otherwise the view is
                // hidden so an earlier note does not stay visible.
                if (!result.isNull("notes") && !result.getString("notes").isEmpty()) {
                    notesView.setVisibility(View.VISIBLE);
                    Spanned spanned = Html.fromHtml(result.getString("notes"));
                    notesView.setText(spanned);
                } else {
                    notesView.setVisibility(View.GONE);
                }
            } catch (JSONException | ParseException e) {
                // ParseException is caught together with JSONException, so either failure gives
                // the same toast and still reaches the adapter refresh and marquee restart below.
                Toast.makeText(this, "JSON解析错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            priceAdapter.notifyDataSetChanged();
            payChannelAdapter.notifyDataSetChanged();
            scrollView.setVisibility(View.VISIBLE);

            // Restarts the marquee stopped in loadPricing; the running check stops a second
            // scrollRunnable from being posted.
            if (!marqueeView.running) {
                marqueeView.running = true;
                marqueeView.handler.post(marqueeView.scrollRunnable);
            }
        } else if (code == 2) {
            try {
                String outTradeNo = result.getString("out_trade_no");
                Prefs store = Prefs.getInstance(this);
                // The set returned by getStringSet must not be modified, so it is copied and a new
                // set is written. Example: stored {A} plus returned B saves {A, B}.
                Set<String> outTradeNos = new HashSet<>(store.preferences.getStringSet("outTradeNos", new HashSet<>()));
                outTradeNos.add(outTradeNo);
                SharedPreferences.Editor editor = store.preferences.edit();
                editor.putStringSet("outTradeNos", outTradeNos);
                editor.apply();

                // Code 1 goes to AlipayTask with pay_params; 2 and 4 open pay_url through
                // PaymentLauncher; any other code keeps the stored order but starts no payment.
                int payChannel = PayChannelType.fromCode(result.getString("pay_channel_code"));
                if (payChannel == 1) {
                    AlipayTask alipayHandler = new AlipayTask(this, result.getString("pay_params"), this);
                    alipayHandler.execute();
                } else if (payChannel == 2 || payChannel == 4) {
                    paymentLauncher.launch(result.getString("pay_url"));
                }
            } catch (JSONException e) {
                Toast.makeText(this, "JSON解析错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onApiError(String msg, int code, int failType) {
        // Ends the pull-to-refresh spinner so a failed load does not leave it spinning; code and
        // failType are ignored.
        refreshLayout.setRefreshing(false);
        Toast.makeText(PayActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay) {
            // An order is created only with the agreement box checked; otherwise a toast asks for
            // it and nothing is sent.
            if (!agreementCheck.isChecked()) {
                Toast.makeText(PayActivity.this, "请阅读并同意相关协议!", Toast.LENGTH_SHORT).show();
                return;
            }

            AsyncTask<JSONObject, Void, String> marker = new ApiTask(this, "orders/create", this, 2);

            JSONObject orderParams = new JSONObject();
            try {
                // Ids come from the items at each adapter's selectedPosition; request code 2 sends
                // the response to the order branch of onApiSuccess.
                orderParams.put("price_id", priceAdapter.prices.get(priceAdapter.selectedPosition).id.intValue());
                orderParams.put("pay_channel_id", payChannelAdapter.payChannels.get(payChannelAdapter.selectedPosition).id.intValue());
            } catch (JSONException e) {
                Toast.makeText(PayActivity.this, "JSON载入错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            marker.execute(orderParams);
        } else if (view.getId() == R.id.payClose) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing scrollRunnable keeps the handler from running marquee steps after the activity
        // is destroyed.
        if (marqueeView != null && marqueeView.running) {
            marqueeView.running = false;
            marqueeView.handler.removeCallbacks(marqueeView.scrollRunnable);
        }
    }

    /**
     * runOnUiThread runs the loader at once when called on the main thread, and otherwise queues
     * it there.
     */
    public void runOnUiIfLaunch(boolean isRequested) {
        if (isRequested) {
            // PricingLoader is posted to the UI thread only when isRequested is true.
            runOnUiThread(new PricingLoader(this, 11));
        }
    }
}
