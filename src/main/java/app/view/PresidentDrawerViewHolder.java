/*
 * Adds a scores entry to the game's side drawer. When that entry is selected, a new scores
 * fragment becomes the drawer content; every other selection is left to the parent.
 */
package app.view;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valdaren.android.cards.common.view.TrickTakingGameDrawerViewHolder;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;
import com.valdaren.android.cards.president.app.PrtScoresDrawerFragment;
import com.valdaren.android.cards.president.lite.R;

public class PresidentDrawerViewHolder extends TrickTakingGameDrawerViewHolder {

  public PresidentDrawerViewHolder(DrawerLayout drawerLayout,
                                   GameDrawerViewState gameDrawerViewState) {
    super(drawerLayout, gameDrawerViewState);
    // The entry is added after the parent constructor has run, so it exists before any selection
    // can arrive.
    addItem(R.id.drawer_scores);
  }

  @Override
  protected void onItemSelected(int id) {
    // The parent's handling runs first for every id, the scores id included.
    super.onItemSelected(id);
    if (id == R.id.drawer_scores) {
      showScoresFragment();
    }
  }

  private void showScoresFragment() {
    setContent(new PrtScoresDrawerFragment());
  }
}
