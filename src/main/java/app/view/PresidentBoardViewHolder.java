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
      int backgroundColor,
      Listener listener) {
    super(view, boardViewState, backgroundColor, listener);
  }

  @Override
  protected int provideCardsLayoutId() {
    return R.id.cards;
  }

  /**
   * Builds a new layout on every call, sized from the shifted and displayed card widths passed in.
   */
  @Override
  protected HeapSetLayout createTrickSetLayout(HeapSetState trickSetViewState, int backgroundColor, Resources resources, int cardDisplayedShift, int cardDisplayWidth) {
    HeapSetLayout.Params params = new HeapSetLayout.Params(cardDisplayedShift, cardDisplayWidth, .25F, .1F);
    HeapSetLayout trickSetLayout = new HeapSetLayout(
        params, trickSetViewState, cardViewProvider);
    return trickSetLayout;
  }

  @Override
  public void onCardClick(OpenCardSetLayout openCardSetLayout, CardView cardView) {
    // Behaves exactly as the inherited handler.
    super.onCardClick(openCardSetLayout, cardView);
  }
}
