/*
 * Edits an integer option with a SeekBar whose progress runs from 0 to max - min. The value is min
 * plus the progress rounded down to a whole step. The label is updated on every progress change,
 * but the option is written only when the user releases the thumb. onViewSet must run before
 * onModelSet, which uses the slider and label it looks up, and only INTEGER options are accepted.
 */
package com.valdaren.android.cards.common.view;

import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.OptionSliderEditorViewModel;

public class SliderOptionViewHolder extends AbstractOptionViewHolder implements SeekBar.OnSeekBarChangeListener {
    private SeekBar slider;
    private TextView valueView;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires for programmatic setProgress calls, so setValue updates the label too.
        this.valueView.setText("" + getValue());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();

        // Written only when the thumb is released, not on every progress step.
        options.setInteger(editorViewModel.getOptionName(), getValue());
    }

    public SliderOptionViewHolder(Listener listener) {
        super(listener);
    }

    @Override
    protected void onViewSet() {
        this.slider = (SeekBar) view.findViewById(R.id.slider);
        slider.setOnSeekBarChangeListener(this);
        this.valueView = (TextView) view.findViewById(R.id.value);
    }

    private int getValue() {
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();
        // Rounds down to a step counted from min: min 2, step 5 and progress 13 give 2 + (13 / 5)
        // * 5 = 12.
        return editorViewModel.getMin() + (slider.getProgress() / editorViewModel.getStep()) * editorViewModel.getStep();
    }

    private void setValue(int value) {
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();
        // Inverse of getValue without rounding, so a value between steps keeps its exact progress.
        slider.setProgress(value - editorViewModel.getMin());
    }

    @Override
    protected void onModelSet() {
        OptionSliderEditorViewModel editorViewModel = (OptionSliderEditorViewModel) model.getEditorViewModel();
        // Set before setValue so the new progress is not clamped to an earlier maximum.
        slider.setMax(editorViewModel.getMax() - editorViewModel.getMin());

        OptionModel optionModel = options.getModel().getOptionModel(editorViewModel.getOptionName());

        switch (optionModel.getType()) {
            case INTEGER: {
                setValue(options.getInteger(editorViewModel.getOptionName()));
                // Sets the label directly because setProgress does not report a value that has not
                // changed.
                this.valueView.setText("" + getValue());
            }
            break;
            default:
                // Any option type other than INTEGER throws.
                throw new UnsupportedOperationException();
        }
    }
}
