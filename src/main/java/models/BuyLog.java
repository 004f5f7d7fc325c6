/*
 * One purchase record as MarqueeTextView shows it: who bought, what, and the time as ready-made
 * text.
 */
package models;

public class BuyLog {
    public String nickname;
    public String productName;
    public String time;

    public BuyLog(String nickname, String productName, String time) {
        this.nickname = nickname;
        this.productName = productName;
        this.time = time;
    }
}
