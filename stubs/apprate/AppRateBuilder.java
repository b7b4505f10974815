/*
 * Stand-in for an app rating prompt library (not served): each showIfNeeded counts a launch and,
 * from the first, the days of use, in SharedPreferences; once both reach the thresholds it shows
 * a rate / later / never dialog and tells the listener the answer. Rate opens the app's store
 * page; rate and never stop the prompts, later and a cancel start the counts again.
 */
package apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRateBuilder {

    private static final String PREFERENCES = "apprate";
    private static final String LAUNCHES = "launches";
    private static final String FIRST_USE = "firstUse";
    private static final String DONE = "done";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private final SharedPreferences preferences;
    private boolean debug = false;
    private long minDays = 0;
    private long minLaunches = 0;
    private AppRateListener listener;

    public AppRateBuilder(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True shows the dialog at every call, whatever the counts.
     */
    public AppRateBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AppRateBuilder setMinDaysUntilPrompt(long days) {
        this.minDays = days;
        return this;
    }

    public AppRateBuilder setMinLaunchesUntilPrompt(long launches) {
        this.minLaunches = launches;
        return this;
    }

    public AppRateBuilder setListener(AppRateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Counts this launch, then shows the dialog if the user has not rated nor refused yet and both
     * the launches and the days since the first one have reached their minimum.
     */
    public void showIfNeeded() {
        if (preferences.getBoolean(DONE, false) && !debug) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = preferences.getLong(LAUNCHES, 0) + 1;
        long firstUse = preferences.getLong(FIRST_USE, now);
        preferences.edit().putLong(LAUNCHES, launches).putLong(FIRST_USE, firstUse).commit();

        if (debug || (launches >= minLaunches && now - firstUse >= minDays * DAY)) {
            showDialog();
        }
    }

    private void showDialog() {
        CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + name)
                .setMessage("If you enjoy " + name + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(DONE, true).commit();
                        openStorePage();
                        if (null != listener) {
                            listener.onClickRate();
                        }
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartCounts();
                        if (null != listener) {
                            listener.onClickRateLater();
                        }
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(DONE, true).commit();
                        if (null != listener) {
                            listener.onClickNeverRate();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        restartCounts();
                        if (null != listener) {
                            listener.onCancelDialog();
                        }
                    }
                })
                .show();
        if (null != listener) {
            listener.onShowDialog();
        }
    }

    private void restartCounts() {
        preferences.edit().remove(LAUNCHES).remove(FIRST_USE).commit();
    }

    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No store app on this device: nothing to open.
        }
    }
}
