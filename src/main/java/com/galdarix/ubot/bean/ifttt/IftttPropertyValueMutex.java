/*
 * Describes one mutex rule attached to an option: a target name, an index to select, a hide flag,
 * a list of option indexes to hide and a value string, all filled from JSON by Gson. Its two
 * predicates turn the integer fields into yes or no answers; applying the rule is left to callers.
 */
package com.galdarix.ubot.bean.ifttt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IftttPropertyValueMutex implements Serializable {

    /**
     * A sentinel far outside any list index; through the field initializer it stays the default
     * when the JSON has no selectedIndex, and shouldSelected is then false.
     */
    public static final int INVALID_SELECTED_INDEX = -1000;
    /**
     * Only the exact value 1 means hide; 0, the default when the key is absent, or any other
     * number does not.
     */
    public static final int HIDDEN_VALUE_HIDE = 1;

    @Expose
    @SerializedName("name")
    private String name;
    
    @Expose
    @SerializedName("selectedIndex")
    private int selectedIndex = INVALID_SELECTED_INDEX;
    
    @Expose
    @SerializedName("hidden")
    private int hidden;
    
    @Expose
    @SerializedName("hiddenValueIndexes")
    private List<Integer> hiddenValueIndexes;
    
    @Expose
    @SerializedName("value")
    private String value;

    public int getHidden() {
        return hidden;
    }

    public List<Integer> getHiddenValueIndexes() {
        return hiddenValueIndexes;
    }

    public String getName() {
        return name;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getValue() {
        return value;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public void setHiddenValueIndexes(List<Integer> hiddenValueIndexes) {
        this.hiddenValueIndexes = hiddenValueIndexes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean shouldHide() {
        return hidden == HIDDEN_VALUE_HIDE;
    }

    public boolean shouldSelected() {
        return selectedIndex != INVALID_SELECTED_INDEX;
    }

	@Override
	public String toString() {
		return "IftttPropertyValueMutex{" +
				"name='" + name + '\'' +
				", selectedIndex=" + selectedIndex +
				", hidden=" + hidden +
				", hiddenValueIndexes=" + hiddenValueIndexes +
				", value='" + value + '\'' +
				'}';
	}
}
