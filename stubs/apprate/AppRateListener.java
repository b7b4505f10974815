/*
 * Stand-in for an app rating prompt library (not served): told when the rating dialog shows and
 * which way the user answers it.
 */
package apprate;

public interface AppRateListener {
    void onShowDialog();

    void onClickRate();

    void onClickRateLater();

    void onClickNeverRate();

    void onCancelDialog();
}
