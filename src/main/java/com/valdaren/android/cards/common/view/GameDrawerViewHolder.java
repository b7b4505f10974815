/*
 * Drives the game's left-hand drawer: a column of item buttons, a continew button, a waiting view
 * and an ad banner. The selected item and the hidden items are kept in a GameDrawerViewState, so a
 * new holder built on the same state shows the drawer as it was left. Item clicks go through
 * switchTo, which records the selection and calls the onItemSelected hook. The options item is
 * never selected. It closes the drawer instead, and the options screen is shown from
 * onDrawerClosed. An immediate open shows the waiting view, and a drawer found locked open is
 * released 2000 ms later.
 */
package com.valdaren.android.cards.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.AbstractGameFragment;
import com.valdaren.android.cards.common.app.AbstractMainActivity;
import com.valdaren.android.cards.common.app.AdFragment;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;

import java.util.ArrayList;

public class GameDrawerViewHolder extends AbstractContentDrawerViewHolder<GameDrawerViewHolder.Listener> implements View.OnClickListener {

   /**
    * Shared with whoever created the holder; selectedItemId 0 means nothing is selected.
    */
   private final GameDrawerViewState state;
   public static final int LARGE = 2;
   public static final int MEDIUM = 1;

   public interface Listener {
      void onDrawerClosed();
      void onDrawerOpened();
   }

   private View waiting;
   private Button continew;
   /**
    * Only buttons registered through addItem are here, and onClick ignores clicks from any other
    * view.
    */
   private final ArrayList<Button> items = new ArrayList<Button>(4);
   /**
    * Set by showOptions and read in onDrawerClosed, which defers the options screen until the
    * close has finished.
    */
   private boolean willShowOptions = false;

   public GameDrawerViewHolder(DrawerLayout dl, GameDrawerViewState state) {
      super(dl, Gravity.LEFT, R.id.game_drawer, R.id.game_drawer_content);
      this.state = state;
      waiting = contentView.findViewById(R.id.waiting);
      waiting.setVisibility(View.GONE);
      continew = (Button) contentView.findViewById(R.id.continew);
      continew.setOnClickListener(this);
      // Re-hides items that the saved state marks as disabled.
      for (Integer itemId : state.disableItemIds) {
         enableItem(itemId, false);
      }
      resize(MEDIUM);

      // The view's context is cast to Activity; the banner is loaded only when an AdFragment can
      // be found.
      AdFragment adFragment = AdFragment.from((Activity) contentView.getContext());
      if (adFragment != null) {
         adFragment.loadBanner((Activity) contentView.getContext(), contentView, AdFragment.BannerPlacement.GAME_DRAWER);
      }

      // Only the options item is registered here; subclasses register their own items through
      // addItem.
      if (hasItem(R.id.drawer_options)) {
         addItem(R.id.drawer_options);
      }
   }

   private void setWait(boolean wait) {
      waiting.setVisibility(wait ? View.VISIBLE : View.GONE);
      continew.setVisibility(wait ? View.GONE : View.VISIBLE);
   }

   private void showOptions() {
      willShowOptions = true;
      close();
   }

   private void switchTo(int newItemId) {
      // The options item closes the drawer rather than becoming the selection, and picking the
      // current selection again does nothing, so onItemSelected fires only on a real change.
      if (newItemId == R.id.drawer_options) {
         showOptions();
      } else if (newItemId != state.selectedItemId) {
         clearSelection();
         Button newButton = (Button) contentView.findViewById(newItemId);
         newButton.setSelected(true);
         state.selectedItemId = newItemId;
         onItemSelected(newItemId);
      }
   }

   protected void addItem(int itemId) {
      final Button item = (Button) contentView.findViewById(itemId);
      item.setOnClickListener(this);
      items.add(item);
   }

   public void clearSelection() {
      // Zero stands for no selection, so there is no button to deselect.
      if (state.selectedItemId != 0) {
         Button oldButton = (Button) contentView.findViewById(state.selectedItemId);
         oldButton.setSelected(false);
         state.selectedItemId = 0;
      }
   }

   public void enableItem(int itemId, boolean enable) {
      if (!hasItem(itemId)) {
         return;
      }
      // Disabled items use GONE, so they also give up their space in the layout.
      contentView.findViewById(itemId).setVisibility(enable ? View.VISIBLE : View.GONE);
      if (enable) {
         // The cast to Integer makes this remove by value rather than by index. The else branch
         // keeps the list free of duplicates.
         state.disableItemIds.remove((Integer) itemId);
      } else if (!state.disableItemIds.contains(itemId)) {
         state.disableItemIds.add(itemId);
      }
   }

   public boolean isItemEnable(int itemId) {
      Button item = (Button) contentView.findViewById(itemId);
      // An id with no view in the drawer counts as not enabled.
      return item != null && item.getVisibility() == View.VISIBLE;
   }

   @Override
   public void onClick(View view) {
      if (view == continew) {
         close();
      } else {
         if (items.indexOf(view) != -1) {
            switchTo(view.getId());
         }
      }
   }

   public void onDestroy() {
      AdFragment adFragment = AdFragment.from((Activity) contentView.getContext());
      if (adFragment!= null) {
         adFragment.destroyBanners(contentView);
      }
   }

   @Override
   public void onDrawerClosed(View view) {
      super.onDrawerClosed(view);
      // The listener is cast to AbstractGameFragment to reach its activity.
      FragmentActivity activity = listener == null ? null : ((AbstractGameFragment) this.listener).getActivity();
      AdFragment adFragment = AdFragment.from(activity);
      if (adFragment!= null) {
         // The banner is torn down and loaded again on every close.
         adFragment.destroyBanners(contentView);
         adFragment.loadBanner(activity, contentView, AdFragment.BannerPlacement.GAME_DRAWER);
      }
      if (listener != null) {
         listener.onDrawerClosed();
      }
      // The flag is cleared before the options fragment is shown. This step also needs a non-null
      // listener whose activity is an AbstractMainActivity.
      if (willShowOptions) {
         willShowOptions = false;
         ((AbstractMainActivity) ((AbstractGameFragment) this.listener).getActivity()).showOptionsFragment(true);
      }
   }

   @Override
   public void onDrawerOpened(View view) {
      super.onDrawerOpened(view);
      if (listener != null) {
         listener.onDrawerOpened();
      }
      // Drawer locked open: release it after a short wait
      if (drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
         drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
               // Swaps the waiting view back for the continew button.
               setWait(false);
               lock(false);
            }
         }, 2000);
      }
   }

   @Override
   public void open(boolean immediate) {
      // The waiting view replaces the continew button until onDrawerOpened releases a locked
      // drawer.
      if (immediate) {
         setWait(true);
      }
      super.open(immediate);
   }

   public void selectItem(int itemId) {
      selectItem(itemId, false);
   }

   public void selectItem(int itemId, boolean reset) {
      if (!hasItem(itemId)) {
         return;
      }
      // Clearing first means that with reset set, re-selecting the current item still fires
      // onItemSelected. For example, with item A selected, selectItem(A, true) sets the selection
      // to 0, and switchTo then treats A as new.
      if (reset) {
         clearSelection();
      }
      switchTo(itemId);
   }

   public int getSelection() {
      return state.selectedItemId;
   }

   public boolean hasItem(int itemId) {
      return contentView.findViewById(itemId) != null;
   }

   protected void onItemSelected(int newItemId) {
      // DO NOTHING
   }

   /**
    * Takes the button out of its parent layout and out of the clickable list. The id must exist in
    * the drawer.
    */
   protected void removeItem(int itemId) {
      View itemLayout = contentView.findViewById(itemId);
      ((ViewGroup) itemLayout.getParent()).removeView(itemLayout);
      items.remove(itemLayout);
   }

   public void resize(int mode) {
      // LARGE picks the wide dimension; any other mode, MEDIUM included, picks the default width.
      super.resizeToDim(mode == LARGE ? R.dimen.game_drawer_width_lg : R.dimen.game_drawer_width);
   }

   public boolean willShowOptions() {
      return willShowOptions;
   }
}
