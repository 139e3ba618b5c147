/*
 * Replacement for the app's TempPickerView of Android-PickerView: up to three independent wheel columns of items; on
 * confirm it reports the picked indexes to OnOptionsSelectListener, on cancel it calls OnCancelSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class TempPickerView<T> extends BasePickerView {

    private final WheelView[] wheels = new WheelView[3];
    private OnOptionsSelectListener optionsSelectListener;
    private OnCancelSelectListener cancelSelectListener;

    public TempPickerView(Context context) {
        super(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addColumn();
            wheels[i].setItems(null);
        }
    }

    public void setPicker(List<T> options1, boolean linkage) {
        setPicker(options1, null, null, linkage);
    }

    public void setPicker(List<T> options1, List<T> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    public void setPicker(List<T> options1, List<T> options2, List<T> options3, boolean linkage) {
        wheels[0].setItems(options1);
        wheels[1].setItems(options2);
        wheels[2].setItems(options3);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
    }

    public void setSelectOptions(int option1) {
        wheels[0].setCurrentItem(option1);
    }

    public void setSelectOptions(int option1, int option2) {
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    public void setOnCancelSelectListener(OnCancelSelectListener listener) {
        cancelSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
        dismiss();
    }

    @Override
    protected void onCancel() {
        if (cancelSelectListener != null) {
            cancelSelectListener.onCancelSelect();
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface OnCancelSelectListener {
        void onCancelSelect();
    }
}
