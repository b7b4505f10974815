/*
 * Binds the board view of a trick-taking game to its board state. It gives the parent holder the
 * id of the cards container and a heap-style layout for the cards played in a trick; the parent
 * calls both overrides. Card clicks go straight to the parent's handling.
 */
package app.view;

import android.content.res.Resources;
import android.view.View;

import com.valdaren.android.cards.common.view.CardView;
import com.valdaren.android.cards.common.view.HeapSetLayout;
import com.valdaren.android.cards.common.view.OpenCardSetLayout;
import com.valdaren.android.cards.common.view.TrickTakingGameBoardViewHolder;
import com.valdaren.android.cards.common.view.state.HeapSetState;
import com.valdaren.android.cards.president.lite.R;
import com.valdaren.android.cards.president.view.state.PrtGameBoardViewState;

public class PresidentBoardViewHolder
    extends TrickTakingGameBoardViewHolder<
    TrickTakingGameBoardViewHolder.Listener,
    HeapSetLayout,
    HeapSetState> {

  public PresidentBoardViewHolder(
      View view,
      PrtGameBoardViewState boardViewState,
      int nbPlayers,
      Listener listener) {
    super(view, boardViewState, nbPlayers, listener);
  }

  @Override
  protected int provideCardsLayoutId() {
    return R.id.cards;
  }

  /**
   * Builds a new layout on every call, sized from the card width and height passed in.
   */
  @Override
  protected HeapSetLayout createTrickSetLayout(HeapSetState trickSetViewState, int nbPlayers, Resources resources, int cardWidth, int cardHeight) {
    // The card size is passed through together with the two fixed fractions, and the parent's
    // cardViewProvider builds the card views inside the heap.
    HeapSetLayout.Params params = new HeapSetLayout.Params(cardWidth, cardHeight, .25F, .1F);
    return new HeapSetLayout(
        params, trickSetViewState, cardViewProvider);
  }

  @Override
  public void onCardClick(OpenCardSetLayout openCardSetLayout, CardView cardView) {
    // Defers entirely to the parent, so clicks behave exactly as in the base holder.
    super.onCardClick(openCardSetLayout, cardView);
  }
}
