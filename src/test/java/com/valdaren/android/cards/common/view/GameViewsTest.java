/*
 * Tests three game-screen views alone, built on the Robolectric application context with no
 * activity. A CardView's visibility must follow its alpha after a zero-length animation. A seat
 * holder must still set its info text when the layout has no info wrapper. An open card set laid
 * out at the four outer side positions must get the expected top.
 */
package com.valdaren.android.cards.common.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.OpenCardSetState;
import com.valdaren.android.cards.common.view.state.PlayerViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game screen's views on their own: a card, a seat, and the anchors of the card sets.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewsTest {

    /**
     * This is a per-instance field, so each test gets the application that Robolectric provides
     * for it.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aHiddenCardShownAtOnceIsVisibleAgain() {
        CardView view = new CardView(context, new Card(CardColor.Club, CardType.Ace), new ColorDrawable());
        // The alpha is a target that animate applies; with duration 0 it takes effect at once, and
        // alpha 0 is expected to hide the view, not only make it clear.
        view.alpha(0);
        view.animate(0, null, () -> { });
        assertEquals(View.INVISIBLE, view.getVisibility());

        view.alpha(1);
        view.animate(0, null, () -> { });
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void aSeatWithoutAnInfoWrapperStillShowsItsInfo() {
        LinearLayout root = new LinearLayout(context);
        // The root holds only the name, info and contract text views, with no wrapper around info,
        // which is the layout under test.
        for (int id : new int[] {R.id.name, R.id.info, R.id.contract}) {
            TextView text = new TextView(context);
            text.setId(id);
            root.addView(text);
        }
        PlayerViewHolder holder = new PlayerViewHolder(PlayerPosition.South, root, new PlayerViewState(PlayerPosition.South, null));

        holder.setInfo("3 cards");
        // The info text is checked after a zero-length animate, so setInfo alone may defer the
        // change until the holder animates.
        holder.animate(0, null, () -> { });
        assertEquals("3 cards", ((TextView) root.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void sideSetsSitAtAQuarterAndThreeQuartersOfALayoutBelowTheTop() {
        OpenCardSetLayout set = new OpenCardSetLayout(new OpenCardSetLayout.Params(0, 0, 60, 80, 20, 10, 0, 0, 0, 0, false, false),
                new OpenCardSetState(null), null);
        // A layout 800 high whose top is 100 below its parent's: a quarter down is 200.
        CardsLayout.Position[] positions = {CardsLayout.Position.OUT_LEFT_TOP, CardsLayout.Position.OUT_RIGHT_TOP,
                CardsLayout.Position.OUT_LEFT_BOTTOM, CardsLayout.Position.OUT_RIGHT_BOTTOM};
        // Each expected top is its middle less 40: 200 − 40 = 160 for the two top positions and
        // 600 − 40 = 560 for the two bottom ones. The layout's offset of 100 from its parent does
        // not enter set.top.
        int[] middles = {200, 200, 600, 600};
        for (int i = 0; i < positions.length; i++) {
            // Every position lays out the same set and overwrites set.top, so each result is
            // asserted right after its own call.
            positions[i].layout(set, 0, 100, 800, 900);
            assertEquals(positions[i].name(), middles[i] - 40, set.top);
        }
    }
}
