/*
 * Declares one visit overload per editor model, so each editor kind is handled in its own method.
 */
package com.valdaren.android.cards.common.model.options;

public interface OptionEditorViewModelVisitor {

  void visit(OptionCheckBoxEditorViewModel viewModel);

  void visit(OptionChoiceEditorViewModel viewModel);

  void visit(OptionInputEditorViewModel viewModel);

  void visit(OptionSliderEditorViewModel viewModel);

  void visit(PayingOptionEditorViewModel viewModel);

}
