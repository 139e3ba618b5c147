/*
 * Replacement for NumberPickerView (cn.carbswang): a wheel of texts (the layout gives them with
 * app:npv_DisplayedValues="@array/..."), built on the framework NumberPicker; getValue() is the index picked and
 * getContentByCurrValue() its text.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.galdarix.ubot.R;

public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
            CharSequence[] values = a.getTextArray(R.styleable.NumberPickerView_npv_DisplayedValues);
            a.recycle();
            if (values != null && values.length > 0) {
                String[] texts = new String[values.length];
                for (int i = 0; i < values.length; i++) {
                    texts[i] = String.valueOf(values[i]);
                }
                setMinValue(0);
                setMaxValue(texts.length - 1);
                setDisplayedValues(texts);
            }
        }
    }

    /** The text shown for the current value. */
    public String getContentByCurrValue() {
        String[] texts = getDisplayedValues();
        int index = getValue() - getMinValue();
        return texts != null && index >= 0 && index < texts.length ? texts[index] : String.valueOf(getValue());
    }
}
