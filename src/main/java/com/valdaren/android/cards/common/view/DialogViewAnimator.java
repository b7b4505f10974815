/*
 * Animates a dialog whose root holds a message and four other text views, each driven by its own
 * TextViewAnimator over the matching part of DialogViewState. On each transition the dialog is
 * shown only while at least one child is visible, every child evaluates its own change flags, and
 * any child change forces the dialog to sync as well. A sync fully syncs all five children before
 * the dialog itself.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;
import android.widget.TextView;

import com.sysalix.android.commons.widget.animation.TextViewAnimator;
import com.sysalix.android.commons.widget.animation.ViewAnimator;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.state.DialogViewState;

public class DialogViewAnimator extends ViewAnimator {

    public final TextViewAnimator message;
    public final TextViewAnimator neutral;
    public final TextViewAnimator other;
    public final TextViewAnimator negative;
    public final TextViewAnimator positive;

    public DialogViewAnimator(View root, boolean invisibleWhenHidden, DialogViewState state) {
        super(root, invisibleWhenHidden, state);
        // A hidden child is gone, not just invisible.
        message = new TextViewAnimator((TextView)root.findViewById(R.id.message), false, state.message);
        other = new TextViewAnimator((TextView)root.findViewById(R.id.other), false, state.other);
        neutral = new TextViewAnimator((TextView)root.findViewById(R.id.neutral), false, state.neutral);
        negative = new TextViewAnimator((TextView)root.findViewById(R.id.negative), false, state.negative);
        positive = new TextViewAnimator((TextView)root.findViewById(R.id.positive), false, state.positive);

        // The dialog fades in rising from the bottom and fades out toward the top.
        setFadeAnimations(R.anim.fade_in_from_bottom, R.anim.fade_out_to_top);
        setFadeDurations(420, 200);
    }

    @Override
    public int evalTransition(int transition) {
        // Visibility is read before the children evaluate this transition, so it follows their
        // state as it stood on entry.
        setVisible(message.isVisible() || neutral.isVisible() || other.isVisible()
                || negative.isVisible() || positive.isVisible());

        // Bitwise OR rather than ||, so every child evaluates the transition even after an earlier
        // one reports a change.
        int changes = message.evalTransition(transition)
                | neutral.evalTransition(transition)
                | other.evalTransition(transition)
                | negative.evalTransition(transition)
                | positive.evalTransition(transition);
        transition |= changes;

        // any change in a child forces a transition of the dialog itself
        if (changes != 0x0) {
            transition |= SYNC;
        }

        return super.evalTransition(transition);
    }

    @Override
    public void sync() {
        // Children are synced before the dialog's own sync.
        message.fullSync();
        neutral.fullSync();
        other.fullSync();
        negative.fullSync();
        positive.fullSync();
        super.sync();
    }
}
