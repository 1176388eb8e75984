/*
 * Stand-in for the ad consent SDK (package com.ayoubfletcher.consentsdk), which no registry
 * serves and whose consent service can't be reached here. It keeps the calls the app makes: the
 * user is never placed in the EEA, a consent check answers at once, and ad requests are plain
 * requests of the ad SDK.
 */
package com.ayoubfletcher.consentsdk;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    /**
     * Receives the answer of checkConsent.
     */
    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    private final Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    /**
     * No consent service answers here, so no user is known to be in the EEA.
     */
    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    /**
     * A plain ad request of the ad SDK.
     */
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Answers at once, outside the EEA. The consent dialog is made, not shown, so that callers
     * can dismiss it in their callback.
     */
    public void checkConsent(ConsentCallback callback) {
        Builder.dialog = new Dialog(context);
        callback.onResult(false);
    }

    public static class Builder {
        /** The consent dialog of the last check, which callers dismiss. */
        public static Dialog dialog;

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }
}
