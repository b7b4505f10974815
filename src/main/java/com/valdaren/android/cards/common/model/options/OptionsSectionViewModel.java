/*
 * Groups option view models under a section icon and label, and keeps them in the order they were
 * added.
 */
package com.valdaren.android.cards.common.model.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsSectionViewModel {

  private final int iconResId;
  private final int labelResId;
  private final List<OptionViewModel> viewModels = new ArrayList<>();

  public OptionsSectionViewModel(int iconResId, int labelResId) {
    this.iconResId = iconResId;
    this.labelResId = labelResId;
  }

  public void add(OptionViewModel viewModel) {
    this.viewModels.add(viewModel);
  }

  public int getIconResId() {
    return iconResId;
  }

  public int getLabelResId() {
    return labelResId;
  }

  public List<OptionViewModel> getViewModels() {
    // Returns a read-only view. Later add calls show through it, but callers cannot change the
    // list themselves.
    return Collections.unmodifiableList(this.viewModels);
  }

}
