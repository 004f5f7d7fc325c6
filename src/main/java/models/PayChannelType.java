/*
 * Maps payment code strings to type numbers and type numbers to display names; the two switches
 * must list the same numbers.
 */
package models;

public class PayChannelType {

    public static int fromCode(String code) {
        switch (code) {
            case "alipay":
                return 1;
            case "wxpay":
                return 2;
            case "h5pay":
                return 4;
            // Unknown codes give 0, which getName turns into an empty name; a null code throws
            // NullPointerException at the switch.
            default:
                return 0;
        }
    }

    public static String getName(int type) {
        switch (type) {
            case 1:
                return "支付宝";
            case 2:
                return "微信支付";
            case 4:
                return "网页支付";
            default:
                return "";
        }
    }
}
