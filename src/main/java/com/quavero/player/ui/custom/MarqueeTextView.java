/*
 * Rotates BuyLog lines through a TextView using a main-thread Handler. scrollRunnable reschedules
 * itself while running is true, so setting running and posting scrollRunnable starts the cycle,
 * and clearing running stops it after the next tick.
 */
package com.quavero.player.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import models.BuyLog;

/** Shows the buy logs one after another, every 3 s while running. */
public class MarqueeTextView extends AppCompatTextView {
    public boolean running;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private List<BuyLog> items = new ArrayList<>();
    private int index;

    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!items.isEmpty()) {
                // index only grows and is wrapped by modulo, so with 3 logs the text shows items
                // 0, 1, 2, 0 and so on. An empty list leaves the text unchanged but keeps
                // rescheduling.
                BuyLog log = items.get(index++ % items.size());
                setText(log.nickname + " " + log.time + " 开通了" + log.productName);
            }
            if (running) {
                handler.postDelayed(this, 3000);
            }
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<BuyLog> items) {
        this.items = items;
    }
}
