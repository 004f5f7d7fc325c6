/*
 * Process-wide holder of the API and trial URLs, read from string resources once on the first
 * getInstance call.
 */
package common;

import android.content.Context;

import com.pleasurepeach.media.R;

public class AppSettings {
    private static AppSettings instance;
    private final String apiUrl;
    private final String trialUrl;

    private AppSettings(Context context) {
        apiUrl = context.getString(R.string.api_url);
        trialUrl = context.getString(R.string.trial_url);
    }

    /**
     * synchronized so that two first calls cannot build two instances. The first caller's context
     * supplies the strings, and later contexts are ignored.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getTrialUrl() {
        return trialUrl;
    }
}
