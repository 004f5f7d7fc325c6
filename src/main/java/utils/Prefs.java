/*
 * Process-wide holder for one private SharedPreferences file, created lazily under a lock from the
 * application context so no passed-in activity is retained.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Keys: password, enablePassword, outTradeNos, isNonMemberPaid, vipExpiredAt, question, answer. */
public class Prefs {
    private static Prefs instance;
    public final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static synchronized Prefs getInstance(Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }
        return instance;
    }

    public String getPassword() {
        // An unset password reads as an empty string, never null.
        return preferences.getString("password", "");
    }
}
