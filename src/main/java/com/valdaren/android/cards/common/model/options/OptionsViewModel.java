/*
 * Root of the options view tree: an ordered list of sections, each holding its own option view
 * models.
 */
package com.valdaren.android.cards.common.model.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsViewModel {

  private final List<OptionsSectionViewModel> sectionsViewModel = new ArrayList<>();

  public void add(OptionsSectionViewModel viewModel) {
    this.sectionsViewModel.add(viewModel);
  }

  public List<OptionsSectionViewModel> getSectionsViewModel() {
    // A read-only live view. Sections can be added only through add.
    return Collections.unmodifiableList(sectionsViewModel);
  }

}
