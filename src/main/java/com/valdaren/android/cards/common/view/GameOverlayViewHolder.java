/*
 * Generic base for overlays on the game screen. It holds the overlay's state, its listener, the
 * layout's resources and an AnimationGroup. The animate method hands the duration, interpolator
 * and completion callback to that group, so subclasses only add their animatables to animableSet.
 * The onClick method does nothing until a subclass overrides it.
 */
package com.valdaren.android.cards.common.view;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.sysalix.android.commons.widget.animation.AnimationGroup;
import com.valdaren.android.cards.common.view.state.GameOverlayViewState;

public class GameOverlayViewHolder<S extends GameOverlayViewState,  L extends GameOverlayViewHolder.Listener> implements Animatable, View.OnClickListener {

   protected final S state;
   protected final AnimationGroup animableSet;
   protected final Resources resources;
   protected final L listener;

   public interface Listener {

   }

   
   public GameOverlayViewHolder(View layout, S state, L listener) {
      animableSet = new AnimationGroup("overlay");
      this.state = state;
      this.listener = listener;
      this.resources = layout.getResources();
   }

   @Override
   public void animate(long duration, Interpolator interpolator, final Runnable listener) {
      this.animableSet.animate(duration, interpolator, listener);
   }

   @Override
   public void onClick(View view) {

   }
}
