/*
 * Models one configurable property of a trigger or action rule, read from and written to JSON by
 * Gson: a list of candidate values, the index of the chosen one, optional comparison operators
 * (lops) with their own chosen index, and, for multi-select types, a list of chosen indexes. The
 * integer valueType is compared against ItemType indices and decides which of these selection
 * states counts and how getCurrentValueDesc builds the display text. The setters that take a
 * value, lop text or trigger Property search the lists and store the matching index, so the lists
 * must be set before them. The getters read those indexes back and treat any out-of-range index as
 * nothing chosen.
 */
package com.galdarix.ubot.bean.ifttt;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class IftttProperty implements Serializable{

    private static final String TAG = "IftttProperty";
    /**
     * Placeholder text that the description getters return whenever no valid selection exists.
     */
    private static final String DESC_NOT_SET = "未设置";
    /**
     * getCurrentDescAsName prefixes the description only for this value; any other value,
     * including the Gson default 0 when the key is absent, leaves it out.
     */
    public static final int DES_MATCH_TYPE_SHOULD_CONTAIN_NAME = 1;

    /**
     * Sentinel written to both currentValueIndex and selectedLopIndex when a lookup finds no
     * match; the getters treat any negative index as unset.
     */
    public static final int CURRENT_VALUE_INDEX_NOT_SELECTED = -1;
    /**
     * Input-type properties keep their typed text in the first entry, so this index is both
     * written and read for them.
     */
    public static final int CURRENT_VALUE_INDEX_FIRST_SELECTED = 0;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("desc")
    private String description;

    @Expose
    @SerializedName("valueType")
    private int valueType;

    @Expose
    @SerializedName("values")
    List<IftttPropertyValue> values;

    @Expose
    @SerializedName("selectedIndex")
    private int currentValueIndex; //当前选择的value在values中的index

    @Expose
    @SerializedName("selectedLopIndex")
    private int selectedLopIndex; //当前选择的lop在lops中的index

    @Expose
    @SerializedName("lops")
    private List<IftttPropertyValue> lops; //如果value是检测的,这里用来记录lop的值

    @Expose
    @SerializedName("descMatchType") //用来指定是否让动作或触发条件的区域名称和属性名称之间匹配
    private int desMatchType;//1、 属性描述需包含设备名 eg：设备xx开  2、 属性描述不需要包含设备名

    @Expose
    @SerializedName(value = "selectedIndexes")
    private List<Integer> selectedIndexes;//当valueType等于多选时，记录选中的index下标

    /**
     * 当valueType等于多值范围时，记录选中的value中最小值与最大值
     * 数组的第一个元素是最小值，第二个元素是最大值
     */
    private int[] multiValueArray = {Integer.MIN_VALUE, Integer.MAX_VALUE};

    //目前只用于多值选择界面，显示与界面某复选框无关，用于功能内部逻辑
    @Expose(serialize = false, deserialize = false)
    private transient boolean show = true;


    /**
     * Joins the valueDesc of each chosen entry in ascending index order with no separator, e.g.
     * indexes [2,0] over descs "A","B","C" give "AC"; sorting works in place, so the stored list
     * becomes [0,2]. A null or empty selection gives the placeholder.
     */
    private String getMultiValueRangeSelectedValueDesc() {
        if (selectedIndexes != null && selectedIndexes.size() > 0) {
            Collections.sort(selectedIndexes);
            String desc = "";
            for (int i = 0; i < selectedIndexes.size(); i++) {
                desc += values.get(selectedIndexes.get(i)).getValueDesc();
            }
            return desc;
        } else {
            return DESC_NOT_SET;
        }
    }

    /**
     * Exact, case-sensitive match on the machine value; null entries and null values are skipped,
     * and false means no entry matched.
     */
    public boolean containsValue(String target) {
        for (IftttPropertyValue value : values) {
            if (value == null || value.getValue() == null) continue;
            if (value.getValue().equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No separator is inserted, so description "Lamp" with current desc "on" gives "Lampon" when
     * the match type is 1.
     */
    public String getCurrentDescAsName() {
        if (desMatchType == DES_MATCH_TYPE_SHOULD_CONTAIN_NAME) {
            return description + getCurrentValueDesc();
        } else {
            return getCurrentValueDesc();
        }
    }

    /**
     * Returns an empty string rather than null when no valid entry is selected.
     */
    public String getCurrentValue() {
        IftttPropertyValue bean = getCurrentValueBean();
        return bean != null ? bean.getValue() : "";
    }

    /**
     * The range check turns the NOT_SELECTED sentinel and any stale index into null instead of an
     * exception.
     */
    public IftttPropertyValue getCurrentValueBean() {
        if (currentValueIndex >= 0 && currentValueIndex < values.size()) {
            return values.get(currentValueIndex);
        } else {
            return null;
        }
    }

    /**
     * Picks one of three text builders by valueType: the joined multi-range descs, the typed input
     * text, or the lop prefix followed by the chosen value's desc.
     */
    public String getCurrentValueDesc() {
        if (isMultiValueRange()) {
            return getMultiValueRangeSelectedValueDesc();
        } else if (isInputValue()) {
            if (values == null || values.isEmpty()
                    || currentValueIndex < 0 || currentValueIndex >= values.size()) {
                return DESC_NOT_SET;
            }
            // The index only decides set versus unset; the text always comes from entry 0, where
            // setSelectedIndexByValue stores what was typed.
            IftttPropertyValue bean = values.get(CURRENT_VALUE_INDEX_FIRST_SELECTED);
            return (bean == null || bean.getValue() == null) ? DESC_NOT_SET : bean.getValue();
        } else {
            String result;
            if (currentValueIndex >= 0 && currentValueIndex < values.size()) {
                IftttPropertyValue bean = values.get(currentValueIndex);
                result = (bean != null) ? bean.getValueDesc() : DESC_NOT_SET;
            } else {
                result = DESC_NOT_SET;
            }
            // 有lop可选但未选择lop时视为未设置
            if (TextUtils.isEmpty(getSelectedLopValue()) && lops != null && lops.size() > 0) {
                return DESC_NOT_SET;
            }
            // For example lop ">=" with value desc "30" gives ">=30".
            return getSelectedLopValue() + result;
        }
    }

    public int getCurrentValueIndex() {
        return currentValueIndex;
    }

    public int getDesMatchType() {
        return desMatchType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Builds name plus the 1-based index, e.g. name "scene" at index 2 gives "scene3"; a negative
     * index gives "", and other types return the name unchanged.
     */
    public String getDetailDifferentNameCurrentName() {
        if (isDetailDifferentName()) {
            return currentValueIndex >= 0 ? (name + (currentValueIndex + 1)) : "";
        } else {
            return name;
        }
    }

    public List<IftttPropertyValue> getLops() {
        return lops;
    }

    /**
     * 多选时生成值
     *
     * @return
     */
    public String[] getMultiSelectedValues() {
        // This local array hides the field of the same name, so the field is reached through
        // this.values; element 0 holds the start value and element 1 the end value.
        String[] values = {"", ""};
        if (selectedIndexes == null || this.values == null) {
            return values;
        }
        // Sorting is in place and reorders the stored selectedIndexes list.
        Collections.sort(selectedIndexes);
        boolean hasConfigedStart = false;//为true时表示起始值已经配置好了，不再执行该if语句
        for (int i = 0; i < selectedIndexes.size(); i++) {
            int selectedIndex = selectedIndexes.get(i);
            // Only the smallest in-range index sets the start value.
            if (!hasConfigedStart && selectedIndex >= 0 && selectedIndex < this.values.size()) {
                values[0] = this.values.get(selectedIndex).getValue();
                hasConfigedStart = true;
            }
            // Each selection overwrites the end with the value right after it, so the end belongs
            // to the entry after the last one chosen. With values "0","2","4","6" and selection
            // [1,2], the start is "2" and the end is "6".
            if (selectedIndex >= 0 && selectedIndex < this.values.size() - 1) {
                values[1] = this.values.get(selectedIndex + 1).getValue();
            } else if (selectedIndex == this.values.size() -1) {
                values[1] = "";
            }
        }
        return values;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    public int getSelectedLopIndex() {
        return selectedLopIndex;
    }

    /**
     * The empty string for an unset lop is what getCurrentValueDesc checks to decide that a lop is
     * still missing.
     */
    public String getSelectedLopValue() {
        if (lops != null && selectedLopIndex >= 0 && selectedLopIndex < lops.size()) {
            return lops.get(selectedLopIndex).getValue();
        }
        return "";
    }

    /**
     * Builds a new list on each call, keeping the original order and skipping null entries and
     * those flagged hidden.
     */
    public List<IftttPropertyValue> getShowedValues() {
    	List<IftttPropertyValue> result = new ArrayList<>();
    	for (IftttPropertyValue ipv : values) {
    		if (ipv != null && !ipv.isHidden()) {
    			result.add(ipv);
    		}
    	}
    	return result;
    }

    public int getValueType() {
        return valueType;
    }

    public List<IftttPropertyValue> getValues() {
        return values;
    }

    /**
     * Each of the is* checks below compares valueType with the index of one ItemType constant;
     * isDetailNameInValue accepts either of two.
     */
    public boolean isCharboxSingle() {
        return valueType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE.getIndex();
    }

    /**
     * Unlike getCurrentValueBean, this also tolerates a null values list.
     */
    public boolean isCurrentValueIndexValid() {
        return values != null && currentValueIndex >= 0 && currentValueIndex < values.size();
    }

    public boolean isDetail() {
        return valueType == DevicePropertyItemView.ItemType.DETAIL.getIndex();
    }

    public boolean isDetailDifferentName() {
        return valueType == DevicePropertyItemView.ItemType.DETAIL_DIFFERENT_NAME.getIndex();
    }

    public boolean isDetailNameInValue() {
        return valueType == DevicePropertyItemView.ItemType.DETAIL_NAME_IN_VALUE.getIndex() ||
                valueType == DevicePropertyItemView.ItemType.DETAIL_NAME_IN_VALUE_WITH_DEFAULT.getIndex();
    }

    public boolean isDetailRangeValue() {
        return valueType == DevicePropertyItemView.ItemType.DETAIL_RANGE.getIndex();
    }

    public boolean isDetailWithDefault() {
        return valueType == DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex();
    }

    public boolean isDetailWithLop() {
        return valueType == DevicePropertyItemView.ItemType.DETAIL_WITH_LOP.getIndex();
    }

    public boolean isInputValue() {
        return valueType == DevicePropertyItemView.ItemType.INPUT_WITH_DEFAULT.getIndex();
    }

    public boolean isMultiValueRange() {
        return valueType == DevicePropertyItemView.ItemType.MULTIVALUE_RANGE.getIndex();
    }

    public boolean isSelectedLopIndexValid() {
        return lops != null && selectedLopIndex >= 0 && selectedLopIndex < lops.size();
    }

    public boolean isShow() {
		return show;
	}

    /**
     * The first entry whose value matches wins, so duplicates resolve to the lowest index; no
     * match or a null list clears the selection.
     */
    public void setCurrentValueByValue(String value) {
        int i;
        if (values != null) {
            for (i = 0; i < values.size(); i++) {
                IftttPropertyValue bean = values.get(i);
                if (bean == null || bean.getValue() == null) {
                    continue;
                }
                if (bean.getValue().equals(value)) {
                    currentValueIndex = i;
                    return;
                }
            }
        }
        currentValueIndex = CURRENT_VALUE_INDEX_NOT_SELECTED;
    }

    /**
     * 设置当前value所在的values中的index
     *
     * @param currentValueIndex
     */
    public void setCurrentValueIndex(int currentValueIndex) {
        // Stored without a range check; the getters later treat an out-of-range index as unset.
        this.currentValueIndex = currentValueIndex;
    }

    public void setDesMatchType(int desMatchType) {
        this.desMatchType = desMatchType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Inverse of getDetailDifferentNameCurrentName: "scene3" minus every occurrence of the name
     * leaves "3", which gives index 2. A remainder that is not all digits, a wrong type or a
     * missing name gives -1, and "scene0" also ends at -1.
     */
    public void setDetailDifferentNameCurrentValue(String value) {
        int i;
        if (isDetailDifferentName() && value != null && value.contains(name)) {
            String index = value.replace(name, "");
            if (Pattern.matches("\\d+", index)) {
                i = Integer.valueOf(index) - 1;
            } else {
                i = -1;
            }
        } else {
            i = -1;
        }
        currentValueIndex = i;
    }

    /**
     * 根据触发条件设置selected值
     *
     * @param property
     * @return true：设置值成功；false：设置值失败
     */
    public boolean setDetailNameInValueCurrentIndex(Property property) {
        // Matches the entry's name, not its value, against the trigger's property name; the first
        // match wins. Missing input is logged and returns false, and no match returns false with
        // the index unchanged.
        if (values == null || property == null || property.getProperty() == null) {
            LogUtil.e(TAG, "setDetailNameInValueCurrentIndex triggerProperty=" + property + ", values=" + values);
            return false;
        }
        for (int i = 0; i < values.size(); i++) {
            IftttPropertyValue ipv = values.get(i);
            if (ipv == null || ipv.getName() == null) {
                continue;
            }
            if (ipv.getName().equals(property.getProperty())) {
                currentValueIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Maps an operator and a value string to a fixed list index, e.g. "<=" with "3" gives index 2.
     * An operator or value outside these cases leaves currentValueIndex unchanged but still
     * returns true; false comes only from a null list or a null property.
     */
    public boolean setDetailRangeValueCurrentIndex(Property property) {
        if (values == null || property == null) {
            LogUtil.e(TAG, "setDetailNameInValueCurrentIndex triggerProperty=" + property + ", values=" + values);
            return false;
        }
        // Only the "<=" and ">=" constants are handled here; any other operator sets nothing.
        if (property.getLop().equals(IftttPropertyValue.LESS_THAN_OR_EQUAL)) {
            switch (property.getValue()) {
                case "7":
                    currentValueIndex = 1;
                    break;
                case "5":
                    currentValueIndex = 0;
                    break;
                case "3":
                    currentValueIndex = 2;
                    break;
                case "1":
                    currentValueIndex = 3;
                    break;
            }
        } else if (property.getLop().equals(IftttPropertyValue.MORE_THAN_OR_EQUAL)) {
            switch (property.getValue()) {
                case "0":
                    currentValueIndex = 3;
                    break;
                case "2":
                    currentValueIndex = 2;
                    break;
                case "4":
                    currentValueIndex = 0;
                    break;
                case "6":
                    currentValueIndex = 1;
                    break;
            }
        }
        return true;
    }

    public void setLops(List<IftttPropertyValue> lops) {
        this.lops = lops;
    }

    /**
     * 当valueType是多值范围，这function记录选中的value。
     *
     * @param tp
     */
    public void setMultiRangeSelectedIndexes(Property tp) {
        // Each call updates a single bound of multiValueArray, ">=" for the lower and "<" for the
        // upper, and the bounds persist on this object. A full range therefore needs one call per
        // trigger condition, and earlier bounds still apply.
        LogUtil.d(TAG, "setMultiRangeSelectedIndexes this=" + this + ", tp=" + tp);
        // Acts only when the type is multi-value range, the Property names this property and
        // values is non-empty; otherwise it logs and leaves the state as it was.
        if (isMultiValueRange() && null != tp && null != name && name.equals(tp.getProperty())
                && null != values && values.size() != 0) {
            try {
                if (null != tp.getLop() && tp.getLop().equals(">=")) {
                    multiValueArray[0] = Integer.parseInt(tp.getValue());
                } else if (null != tp.getLop() && tp.getLop().equals("<")) {
                    multiValueArray[1] = Integer.parseInt(tp.getValue());
                }
            } catch (NumberFormatException nfe) {
                // A value that cannot be parsed is logged, and that bound keeps its previous
                // value.
                LogUtil.d(TAG, "setMultiRangeSelectedIndexes NumberFormatException tp.getValue=" + tp.getValue() + ",nfe=" + nfe);
            }
            // Both bounds still at their starting extremes means no condition has applied, so the
            // existing selection is left alone.
            if (multiValueArray[0] == Integer.MIN_VALUE && multiValueArray[1] == Integer.MAX_VALUE) {
                LogUtil.e(TAG, "setMultiRangeSelectedIndexes all values of multiValueArray are invalid");
                return;
            }
            // The selection is rebuilt from nothing on each accepted call.
            selectedIndexes.clear();
            // For bounds [20, 40) and values "10","20","30","40", indexes 1 and 2 are chosen and
            // checked and the others are unchecked; non-numeric entries are skipped and keep their
            // checked flag.
            for (int i = 0; i < values.size(); i++) {
                int value;
                try {
                    value = Integer.parseInt(values.get(i).getValue());
                } catch (NumberFormatException nfe) {
                    LogUtil.d(TAG, "setMultiRangeSelectedIndexes for loop: NumberFormatException " + values.get(i).getValue());
                    continue;
                }
                // The lower bound is inclusive and the upper bound exclusive.
                if (value >= multiValueArray[0] && value < multiValueArray[1]) {
                    selectedIndexes.add(Integer.valueOf(i));
                    values.get(i).setChecked(true);
                } else {
                    values.get(i).setChecked(false);
                }
            }
        } else {
            LogUtil.e(TAG, "setMultiRangeSelectedIndexes ignore because valueType=" + valueType + ", name=" + name);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Non-empty text overwrites the value of entry 0 and selects it; null or empty text only
     * clears the index and leaves entry 0 as it was.
     */
    public void setSelectedIndexByValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            currentValueIndex = 0;
            values.get(currentValueIndex).setValue(value);
        } else {
            currentValueIndex = CURRENT_VALUE_INDEX_NOT_SELECTED;
        }
    }

    /**
     * 用于多值选择
     *
     * @param selectedIndexes
     */
    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        // Keeps the given list itself, so the sorting done by the getters also reorders the
        // caller's list.
        this.selectedIndexes = selectedIndexes;
    }

    public void setSelectedLopIndex(int selectedLopIndex) {
        this.selectedLopIndex = selectedLopIndex;
    }

    /**
     * Same lookup as setCurrentValueByValue, but over lops, and it writes selectedLopIndex.
     */
    public void setSelectedLopIndexByLopValue(String lopValue) {
        int i;
        if (lops != null) {
            for (i = 0; i < lops.size(); i++) {
                IftttPropertyValue bean = lops.get(i);
                if (bean == null || bean.getValue() == null) {
                    continue;
                }
                if (bean.getValue().equals(lopValue)) {
                    selectedLopIndex = i;
                    return;
                }
            }
        }
        selectedLopIndex = CURRENT_VALUE_INDEX_NOT_SELECTED;
    }

    public void setShow(boolean show) {
    	this.show = show;
    }

    public void setValueType(int value) {
        valueType = value;
    }

    public void setValues(List<IftttPropertyValue> values) {
        this.values = values;
    }

    /**
     * 是否让动作或触发条件的区域名称和属性名称之间匹配
     *
     * @return true: 需要
     * false: 不需要
     */
    public boolean shouldDescContainName() {
        return desMatchType == DES_MATCH_TYPE_SHOULD_CONTAIN_NAME;
    }

    @Override
    public String toString() {
        return "IftttProperty{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", valueType=" + valueType +
                ", values=" + values +
                ", currentValueIndex=" + currentValueIndex +
                ", selectedLopIndex=" + selectedLopIndex +
                ", lops=" + lops +
                ", desMatchType=" + desMatchType +
                ", selectedIndexes=" + selectedIndexes +
                ", show=" + show +
                '}';
    }
}
