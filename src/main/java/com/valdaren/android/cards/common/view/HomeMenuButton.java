package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * {@link android.widget.ImageButton} that greys its drawable while pressed or disabled.
 */
public class HomeMenuButton extends ImageButton {
   public HomeMenuButton(Context context) {
      this(context, null);
   }

   public HomeMenuButton(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public HomeMenuButton(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if (!enabled) {
         // A grey multiply tint marks the disabled state. Enabling clears any filter on the
         // drawable.
         getDrawable().setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
      } else {
         getDrawable().clearColorFilter();
      }
   }

   @Override
   public void setPressed(boolean pressed) {
      // Pressed and disabled share one filter on the drawable. Releasing clears it only while
      // enabled, so a disabled button stays grey.
      super.setPressed(pressed);

      if (pressed) {
         getDrawable().setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
      } else if (isEnabled()) {
         getDrawable().clearColorFilter();
      }
   }
}
