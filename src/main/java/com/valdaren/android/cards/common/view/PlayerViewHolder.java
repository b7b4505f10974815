/*
 * Drives one player's seat: name label, optional info line with its wrapper, dealer marker, action
 * text, contract value with icon, and a row of badges. Text and visibility changes go through
 * animators built on sub-states of a PlayerViewState, and all of them share one AnimationGroup, so
 * animate plays pending changes together. The info, wrapper, action and dealer views may be
 * missing from the layout; their animators are then null, and setAction(String, boolean),
 * setInfo(String) and setDealer do nothing. Badges and the contract icon live in the state and are
 * replayed by the constructor, so a new holder on the same state shows them again.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.sysalix.android.commons.widget.animation.AnimationGroup;
import com.sysalix.android.commons.widget.animation.TextViewAnimator;
import com.sysalix.android.commons.widget.animation.ViewAnimator;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.PlayerViewState;

public class PlayerViewHolder implements Animatable {
    public final PlayerPosition position;

    private final Context context;

    private final View dealerView;

    private final TextView actionView;
    private final TextView labelView;
    private final View infoWrapperView;
    private final TextView infoView;

    private final LinearLayout badgesView;

    private final TextViewAnimator actionViewAnimator;
    private final ViewAnimator dealerViewAnimator;
    private final TextViewAnimator labelViewAnimator;
    private final ViewAnimator infoWrapperViewAnimator;
    private final TextViewAnimator infoViewAnimator;

    private final TextViewAnimator contract;

    private final PlayerViewState state;

    protected final AnimationGroup animableSet = new AnimationGroup();

    public PlayerViewHolder(PlayerPosition position, View root, PlayerViewState state) {
        this.position = position;
        this.state = state;

        labelView = (TextView) root.findViewById(R.id.name);
        infoWrapperView = root.findViewById(R.id.info_wrapper);
        infoView = (TextView) root.findViewById(R.id.info);
        dealerView = root.findViewById(R.id.dealer);
        actionView = (TextView) root.findViewById(R.id.action);

        labelViewAnimator = new TextViewAnimator(labelView, false, state.labelState);
        infoViewAnimator = (infoView == null) ? null : new TextViewAnimator(infoView, false, state.infoState);
        infoWrapperViewAnimator = (infoWrapperView == null) ? null : new ViewAnimator(infoWrapperView, false, state.infoWrapperState);
        actionViewAnimator = (actionView == null) ? null : new TextViewAnimator(actionView, false, state.actionState);
        dealerViewAnimator = (dealerView == null) ? null : new ViewAnimator(dealerView, false, state.dealerState);

        animableSet.addAnimation(labelViewAnimator);
        animableSet.addAnimation(infoViewAnimator);
        animableSet.addAnimation(actionViewAnimator);
        animableSet.addAnimation(dealerViewAnimator);
        animableSet.addAnimation(infoWrapperViewAnimator);

        this.context = root.getContext();

        badgesView = (LinearLayout) root.findViewById(R.id.badges);

        contract = new TextViewAnimator((TextView) root.findViewById(R.id.contract), false, state.contract);
        animableSet.addAnimation(contract);

        // Reapplies the stored icon; writing the same value back to state changes nothing.
        setContractIcon(state.contractIconResId);

        // Uses createBadge rather than addBadge because these texts are already in state.badges
        // and must not be added to it again.
        for (String badge: state.badges) {
            createBadge(badge);
        }
    }

    private void createBadge(String text) {
        // Adding a badge clears and hides any action text first.
        setAction(null, false);

        TextView badgeView = (TextView) View.inflate(context, R.layout.badge, null);
        badgeView.setText(text);
        badgesView.addView(badgeView);
    }

    public void addBadge(String text) {
        // Duplicate texts are ignored, so this method shows each badge at most once.
        if (state.badges.contains(text)) { return; }

        createBadge(text);

        state.badges.add(text);
    }

    public void clearBadges() {
        // Removes both the views and the stored texts, so a later holder built on this state shows
        // no badges.
        badgesView.removeAllViews();
        state.badges.clear();
    }

    public void setAction(int id, boolean forceUpdate) {
        setAction(actionView.getResources().getString(id), forceUpdate);
    }

    public void setContractIcon(int resource) {
        // Stored so the constructor can restore it; the drawable goes to the right of the contract
        // text, and resource 0 removes it.
        state.contractIconResId = resource;
        ((TextView) contract.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }

    public void setContractValue(String value) {
        // A null value hides the contract view and also sets its text to null.
        contract.setVisible(value != null);
        contract.setText(value);
    }

    public void setInfo(int id) {
        setInfo(infoView.getResources().getString(id));
    }

    public void setLabel(int id) {
        setLabel(labelView.getResources().getString(id));
    }

    public void setAction(String action, boolean forceUpdate) {
        if (actionViewAnimator == null) { return; }

        // forceUpdate is handed to the animator along with the text; null text hides the view.
        actionViewAnimator.setText(action);
        actionViewAnimator.setForceUpdate(forceUpdate);
        actionViewAnimator.setVisible(action != null);
    }

    public void setInfo(String info) {
        if (infoViewAnimator == null) { return; }

        // The wrapper, when present, is shown and hidden together with the info text.
        if (infoWrapperViewAnimator != null) infoWrapperViewAnimator.setVisible(info != null);

        infoViewAnimator.setText(info);
        infoViewAnimator.setVisible(info != null);
    }

    public void setLabel(String label) {
        labelViewAnimator.setText(label);
        labelViewAnimator.setVisible(label != null);
    }

    @Override
    public void animate(long duration, Interpolator interpolator, Runnable onFinish) {
        // Delegates to the shared group, so every animator runs with the same duration and
        // interpolator.
        animableSet.animate(duration, interpolator, onFinish);
    }

    public void setDealer(boolean dealer) {
        if (dealerViewAnimator != null) {
            dealerViewAnimator.setVisible(dealer);
        }
    }
}
