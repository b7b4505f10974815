/*
 * Groups the resource ids for an option's label, info title and info content with the editor model
 * used to edit that option. OptionsSectionViewModel keeps a list of these.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionViewModel {

  private final int labelResId;
  private final int infoTitleResId;
  private final int infoContentResId;
  /**
   * Held as the base type. Callers reach the concrete editor through accept and an
   * OptionEditorViewModelVisitor.
   */
  private final OptionEditorViewModel editorViewModel;

  public OptionViewModel(int labelResId, int infoTitleResId, int infoContentResId, OptionEditorViewModel editorViewModel) {
    this.labelResId = labelResId;
    this.infoTitleResId = infoTitleResId;
    this.infoContentResId = infoContentResId;
    this.editorViewModel = editorViewModel;
  }

  public OptionEditorViewModel getEditorViewModel() {
    return this.editorViewModel;
  }

  public int getInfoContentResId() {
    return this.infoContentResId;
  }

  public int getInfoTitleResId() {
    return this.infoTitleResId;
  }

  public int getLabelResId() {
    return labelResId;
  }

}
