/*
 * Stand-in for MoPub's SDK (its served artifacts don't resolve with Maven): its start-up and the
 * GDPR question. No MoPub ad is ever loaded, so starting does nothing but tell the listener, from
 * the main thread, that it is done; whether GDPR applies is never learnt.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    /**
     * The user's consent state. With no MoPub server it stays unknown.
     */
    public static class PersonalInformationManager {

        /**
         * Null: not known whether GDPR applies.
         */
        public Boolean gdprApplies() {
            return null;
        }
    }

    private static final PersonalInformationManager PERSONAL_INFORMATION_MANAGER =
            new PersonalInformationManager();

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFinished();
            }
        });
    }

    public static PersonalInformationManager getPersonalInformationManager() {
        return PERSONAL_INFORMATION_MANAGER;
    }
}
