/*
 * Holds one candidate option of a property: a machine value, a display text that also serves as
 * the picker label, an optional name, min and max bounds kept as strings, and the mutex rules tied
 * to the option. The string constants are the comparison operators that property code matches lop
 * values against. The checked and hidden flags are per-session UI state: transient keeps them out
 * of Java serialization and Expose(false) keeps them out of Gson, so both read as false after
 * either round trip.
 */
package com.galdarix.ubot.bean.ifttt;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IftttPropertyValue implements Serializable, IPickerViewData, Cloneable {

	public static final String LESS_THAN = "<"; //小于
    public static final String LESS_THAN_OR_EQUAL = "<="; //小于等于
    public static final String EQUAL = "="; //等于
    public static final String MORE_THAN = ">"; //大于
    public static final String MORE_THAN_OR_EQUAL = ">="; //大于等于

	@Expose
    @SerializedName("value")
    private String value;
    
    @Expose
    @SerializedName("valueDesc")
    private String valueDesc;

    @Expose
    @SerializedName("mutex")
    List<IftttPropertyValueMutex> mutex;
    
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("maxValue")
    private String maxValue;

    @Expose
    @SerializedName("minValue")
    private String minValue;

    //目前只用于多值选择界面，显示与界面某复选框无关，用于功能内部逻辑
    @Expose(serialize = false, deserialize = false)
    private transient boolean checked;

    @Expose(serialize = false, deserialize = false)
    private transient boolean hidden = false;

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public List<IftttPropertyValueMutex> getMutex() {
        return mutex;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker library shows valueDesc, not the machine value.
     */
    @Override
    public String getPickerViewText() {
        return valueDesc;
    }

    public String getValue() {
        return value;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public boolean isChecked() {
		return checked;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setMutex(List<IftttPropertyValueMutex> mutex) {
        this.mutex = mutex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    @Override
    public String toString() {
        return "IftttPropertyValue{" +
                "value='" + value + '\'' +
                ", valueDesc='" + valueDesc + '\'' +
                ", mutex=" + mutex +
                ", name='" + name + '\'' +
                ", checked=" + checked +
                ", hidden=" + hidden +
                '}';
    }

    /**
     * A shallow copy made by Object.clone: the strings are immutable, but the mutex list is shared
     * between the original and the copy. Since the class implements Cloneable, the catch does not
     * run in practice and the result is not null.
     */
    @Override
    public IftttPropertyValue clone() {
        IftttPropertyValue aim = null;
        try {
            aim = (IftttPropertyValue) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return aim;
    }

}
