/*
 * Wraps a SlidingMenu that lists navigation buttons. The current selection and the enabled flag
 * live in a MenuViewState. A button click selects the item and toggles the menu. The listener is
 * told about the click only when the menu has finished closing.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.state.MenuViewState;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MenuViewHolder implements View.OnClickListener, SlidingMenu.OnClosedListener {

   public interface Listener {
      void onItemClick(int id);
   }

   private final SlidingMenu menu;
   private Listener listener;
   private final View contentView;
   private final MenuViewState state;
   /**
    * Set when a click changes the selection, and cleared once onClosed has notified the listener.
    */
   private boolean clicked = false;

   public MenuViewHolder(View contentView, SlidingMenu menu, MenuViewState state) {
      this.contentView = contentView;
      this.state = state;
      this.menu = menu;
      ViewGroup items = (ViewGroup) contentView.findViewById(R.id.items);
      // Only Button views that are direct children of the items group get the click listener.
      for (int i = 0; i < items.getChildCount(); i++) {
         View child = items.getChildAt(i);
         if (child instanceof Button) {
            child.setOnClickListener(this);
         }
      }
      menu.setBehindWidthRes(R.dimen.menu_width);
      menu.setBehindScrollScale(0.0f);
      menu.setOnClosedListener(this);
      // Restores the saved enabled flag and the saved selection.
      enable(state.enabled);
      select(state.selection);
      final TextView menuTitle = (TextView) contentView.findViewById(R.id.menu_title);
      menuTitle.setText(contentView.getResources().getString(R.string.app_name).toUpperCase());
   }

   public void enable(boolean enable) {
      state.enabled = enable;
      // When disabled, a touch above the menu cannot open it.
      menu.setTouchModeAbove(enable ? SlidingMenu.TOUCHMODE_FULLSCREEN : SlidingMenu.TOUCHMODE_NONE);
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // Clicking the current item only toggles the menu and sends no notification.
      if (id != state.selection) {
         select(id);
         clicked = true;
      }
      menu.toggle();
   }

   @Override
   public void onClosed() {
      if (clicked) {
         if (listener != null) {
            listener.onItemClick(state.selection);
         }
         clicked = false;
      }
   }

   public void select(int id) {
      // Zero means nothing was selected, so there is no old view to clear.
      if (state.selection != 0) {
         View oldSelection = contentView.findViewById(state.selection);
         oldSelection.setSelected(false);
      }
      View newSelection = contentView.findViewById(id);
      if (newSelection != null) {
         state.selection = id;
         newSelection.setSelected(true);
      }
   }

   public void setVersion(String version) {
      // Keeps the text before the first dash, so "1.2.3-beta" shows as "1.2.3".
      int dashIndex = version.indexOf("-");
      if (dashIndex != -1) {
         version = version.substring(0, dashIndex);
      }
      TextView versionView = (TextView) contentView.findViewById(R.id.version_number);
      versionView.setText(version);
   }

   public void close() {
      if (menu.isMenuShowing()) {
         menu.toggle();
      }
   }

   public MenuViewState getState() {
      return state;
   }

   public void open() {
      if (!menu.isMenuShowing()) {
         menu.toggle();
      }
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }
}
