/*
 * Shows the home menu with a player-count submenu, where a 0-to-100 seek bar maps onto MIN_PLAYERS
 * to MAX_PLAYERS. The bar position is restored from default shared preferences when the view is
 * created and saved on pause. Pressing OK passes the count to the host activity through Listener,
 * unless the lite build is asked for six or more players. In that case the full-version dialog is
 * shown instead. Back from the submenu behaves like its own back arrow.
 */
package com.valdaren.android.cards.president.app;

import static com.valdaren.android.cards.president.President.MAX_PLAYERS;
import static com.valdaren.android.cards.president.President.MIN_PLAYERS;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.app.AbstractHomeFragment;
import com.valdaren.android.cards.common.view.HomeMenuButton;
import com.valdaren.android.cards.president.President;
import com.valdaren.android.cards.president.lite.R;

public class PrtHomeFragment extends AbstractHomeFragment implements SeekBar.OnSeekBarChangeListener {
    private PrtHomeFragment.Listener listener;

    private View playersMenu;
    private HomeMenuButton playersOkButton;
    private ImageView playersBackButton;
    private SeekBar seekBar;
    private TextView seekBarCurrentValue;

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement Listener, or this cast throws on attach.
        listener = (PrtHomeFragment.Listener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onBeforeGoingBack(Runnable defaultAction) {
        // While the players submenu is open, Back returns to the main menu instead of running the
        // default action.
        if (currentMenu == playersMenu) {
            onClick(playersBackButton);
        } else {
            defaultAction.run();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == newGameButton) {
            pushMenu(playersMenu);
        } else if (v == playersBackButton) {
            popMenuTo(mainMenu);
        } else if (v == playersOkButton) {
            int nbPlayers = getNbPlayers(seekBar, seekBar.getProgress());
            // The lite build limits games to fewer than six players, and larger counts open the
            // full-version dialog.
            if (President.from2(getActivity()).isLite() && nbPlayers >= 6) {
                President.from2(getActivity()).showFullVersionDialog(getActivity());
            } else {
                listener.onNewGameButtonClicked(nbPlayers);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        playersMenu = v.findViewById(R.id.players_menu);
        playersOkButton = (HomeMenuButton) v.findViewById(R.id.ok);
        playersBackButton = (ImageView) v.findViewById(R.id.back_players);
        playersOkButton.setOnClickListener(this);
        playersBackButton.setOnClickListener(this);
        seekBar = (SeekBar) v.findViewById(R.id.seekBar);
        seekBarCurrentValue = (TextView) v.findViewById(R.id.seek_current_value);

        seekBar.setOnSeekBarChangeListener(this);
        // The max is set before the saved progress is restored, so the stored value is read on the
        // same 0-to-100 scale used in getNbPlayers.
        seekBar.setMax(100);

        loadNbPlayers();

        // The submenu starts hidden until New Game pushes it.
        playersMenu.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveNbPlayers();
    }

    private void loadNbPlayers() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Without a saved value the bar starts at 40. With a gap of 5 between the bounds, that is
        // 40*5/100 = 2 above MIN_PLAYERS.
        seekBar.setProgress(preferences.getInt("home_nb_players", 40));
        // The label is refreshed directly, because setProgress does not notify the listener when
        // the value is unchanged.
        onProgressChanged(seekBar, seekBar.getProgress(), false);
    }

    private void saveNbPlayers() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("home_nb_players", seekBar.getProgress());
        editor.commit();
    }

    private int getNbPlayers(SeekBar seekBar, int progress) {
        // Integer division rounds down, so MAX_PLAYERS is reached only at full progress and
        // progress 0 gives MIN_PLAYERS.
        return MIN_PLAYERS + ((progress * (MAX_PLAYERS - MIN_PLAYERS)) / seekBar.getMax());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Resources res = getResources();
        seekBarCurrentValue.setText(res.getString(R.string.nb_players, getNbPlayers(seekBar, progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Implemented by the host activity to start a game with the chosen number of players.
     */
    public interface Listener extends AbstractHomeFragment.Listener {
        void onNewGameButtonClicked(int nbPlayers);
    }
}
