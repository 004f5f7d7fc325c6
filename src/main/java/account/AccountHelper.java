/*
 * Stores the membership expiry from a login response and answers whether it still lies in the
 * future; the two methods share only the Prefs key.
 */
package account;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Prefs;

/** Membership: the server's "vip_expired_at" kept as millis in Prefs "vipExpiredAt" (0 for none). */
public class AccountHelper {

    public static void saveAccountInfo(Context context, JSONObject result) throws JSONException, ParseException {
        long expiredAt = 0;
        if (!result.isNull("vip_expired_at")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Parsed in the device's default time zone. A string that does not match the pattern
            // throws ParseException to the caller, and then nothing is saved.
            expiredAt = format.parse(result.getString("vip_expired_at")).getTime();
        }
        Prefs.getInstance(context).preferences.edit().putLong("vipExpiredAt", expiredAt).apply();
    }

    public static boolean isVip(Context context) {
        // An expiry of 0, or any instant already past, counts as non-member.
        return Prefs.getInstance(context).preferences.getLong("vipExpiredAt", 0) > System.currentTimeMillis();
    }
}
