/*
 * Binds a text option to an EditText. onViewSet finds the field. onModelSet fills it with the
 * option's current string from the editor model's option name. The typed value is written back to
 * the options only when the field loses focus. The TextWatcher callbacks are all empty.
 */
package com.valdaren.android.cards.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionInputEditorViewModel;

public class InputOptionViewHolder extends AbstractOptionViewHolder implements TextWatcher, View.OnFocusChangeListener {

   private EditText inputView;

   public InputOptionViewHolder(Listener listener) {
      super(listener);
   }


   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

   }

   @Override
   public void onFocusChange(View view, boolean focus) {
      if (!focus) {
          OptionInputEditorViewModel evm = (OptionInputEditorViewModel) model.getEditorViewModel();
          // Saves on focus loss only, so typing does not write the option on every keystroke.
          options.setString(evm.getOptionName(), inputView.getText().toString());
      }
   }

   @Override
   protected void onModelSet() {
      OptionInputEditorViewModel evm = (OptionInputEditorViewModel) model.getEditorViewModel();
      // Detaches the watcher while setting text in code, so loading a value does not trigger
      // text-change callbacks.
      inputView.removeTextChangedListener(this);
      inputView.setText(options.getString(evm.getOptionName()));
      inputView.addTextChangedListener(this);
      inputView.setOnFocusChangeListener(this);
   }

   @Override
   protected void onViewSet() {
      // onModelSet uses inputView, so this must run first.
      inputView = (EditText) view.findViewById(R.id.input);
   }
}
