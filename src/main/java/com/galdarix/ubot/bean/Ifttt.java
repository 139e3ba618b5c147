/*
 * Gson-mapped scene or automation rule: an id, a name that may carry an icon name after a "$", run
 * limits kept as strings, trigger and action lists, optional date, season and time triggers, and a
 * type code. Helpers walk the trigger and action lists to collect device MACs or a light-curtain
 * value, and the name helpers split and rebuild the "$" suffix. The transient isNew flag is
 * app-side state only. clone is shallow, which IftttBean relies on when it swaps one rule in a
 * copied list.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ifttt implements Serializable, Cloneable {
    /**
     * Values for iftttType; an int field left unset reads 0, which equals IFTTT_TYPE_NONE, and
     * isManual checks only for IFTTT_TYPE_MANUAL.
     */
    public static final int IFTTT_TYPE_MANUAL = 1;
    public static final int IFTTT_TYPE_AUTO = 2;
    public static final int IFTTT_TYPE_NONE = 0;
    public static final int IFTTT_TYPE_SCHEDULED = 3;

    /**
     * getIftttItemType always returns ITEM_TYPE_IFTTT for this class.
     */
    public static final int ITEM_TYPE_IFTTT = 1;
    public static final int ITEM_TYPE_GROUP = 2;

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as text; isActive turns it into a boolean.
     */
    @Expose
    @SerializedName("active")
    private String active;
    /**
     * These run limits are stored and compared as raw strings and are never parsed in this class.
     */
    @Expose
    @SerializedName("maxRunTimes")
    private String maxRunTimes;
    @Expose
    @SerializedName("minIntervalMinutes")
    private String minIntervalMinutes;
    @Expose
    @SerializedName("runConditionRemainMinutes")
    private String runConditionRemainMinutes;
    /**
     * Starts as an empty list so the MAC helpers can loop on a new object; a null passed to
     * setTriggers or setActions would make those loops throw.
     */
    @Expose
    @SerializedName("triggers")
    private List<Trigger> triggers = new ArrayList<>();
    @Expose
    @SerializedName("dateTrigger")
    private DateTrigger dateTrigger;
    @Expose
    @SerializedName("seasonTrigger")
    private SeasonTrigger seasonTrigger;
    @Expose
    @SerializedName("actions")
    private List<Action> actions = new ArrayList<>();
    @Expose
    @SerializedName("timeTrigger")
    private TimeTrigger timeTrigger;

    /**
     * The Java field isfrequently maps to the JSON key "sceneIsfrequently".
     */
    @Expose
    @SerializedName("sceneIsfrequently")
    private int isfrequently;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("iftttType")
    private int iftttType;

    @Expose
    @SerializedName("isModifiable")
    private boolean isModifiable;

    /**
     * App 自用字段， 标记该对象是否为新建模式
     */
    @Expose(serialize = false, deserialize = false)
    private transient boolean isNew;

    /**
     * Returns the value of a "Light_Curtain_ALLOnOff" property found under supported properties
     * whose type id passes ApplianceDefineUtil.isAllLightCurtainTypeId, or null if there is none. The break leaves only
     * the innermost loop, so a later match overrides an earlier one.
     */
    public String allLightCurtain(){
        String allLight=null;
        for (Action action:actions){
            if (action != null && action.getSupportedProperties() != null) {

                for (SupportedProperty supportedProperty:action.getSupportedProperties()){
                    if (ApplianceDefineUtil.isAllLightCurtainTypeId(supportedProperty.getTypeId())){
                        for (Property property:supportedProperty.getProperties()) {
                            if (property != null&&property.getProperty()!=null&&property.getProperty().contains("Light_Curtain_ALLOnOff")) {
                                allLight=property.getValue();
                                break;
                            }
                        }
                    }
                }

            }
        }
        return allLight;
    }
    /**
     * Checks each action's own device type id and property list. The break leaves only the
     * property loop, so the value from the last matching action wins; null means no match.
     */
    public String allLightCurtainValue(){
        String allLight=null;
        for (Action action:actions){
            if (action != null&&action.getDevTypeId()!=null&&action.getProperties()!=null&&ApplianceDefineUtil.isAllLightCurtainTypeId(action.getDevTypeId())) {
                for (Property property:action.getProperties()) {
                    if (property != null&&property.getProperty()!=null&&property.getProperty().contains("Light_Curtain_ALLOnOff")) {
                        allLight=property.getValue();
                        break;
                    }
                }
            }
        }
        return allLight;
    }
    /**
     * Compares every Gson-mapped field; isNew is left out, so a new and a loaded copy of the same
     * rule are equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqu = false;
        if (obj == null || !(obj instanceof Ifttt)) {
            return isEqu;
        }

        Ifttt ifttt = (Ifttt) obj;
        isEqu = CommonUtil.equalsSafe(id, ifttt.getId())
                && CommonUtil.equalsSafe(name, ifttt.getName())
                && CommonUtil.equalsSafe(active, ifttt.getActive())
                && CommonUtil.equalsSafe(maxRunTimes, ifttt.getMaxRunTimes())
                && CommonUtil.equalsSafe(minIntervalMinutes, ifttt.getMinIntervalMinutes())
                && CommonUtil.equalsSafe(runConditionRemainMinutes, ifttt.getRunConditionRemainMinutes())
                && CommonUtil.equalsSafe(triggers, ifttt.getTriggers())
                && CommonUtil.equalsSafe(dateTrigger, ifttt.getDateTrigger())
                && CommonUtil.equalsSafe(seasonTrigger, ifttt.getSeasonTrigger())
                && CommonUtil.equalsSafe(actions, ifttt.getActions())
                && CommonUtil.equalsSafe(timeTrigger, ifttt.getTimeTrigger())
                && CommonUtil.equalsSafe(icon, ifttt.getIcon())
                && (isfrequently == ifttt.getIsfrequently())
                && (iftttType == ifttt.getIftttType())
                && (isModifiable == ifttt.isModifiable())
        ;

        return isEqu;
    }

    /**
     * Built only from the three primitive fields, all of which equals also compares, so equal
     * rules hash alike. Example: isfrequently 1, iftttType 2, isModifiable true gives 31 * (31 * 1
     * + 2) + 1 = 1024.
     */
    @Override
    public int hashCode() {
        int result = isfrequently;
        result = 31 * result + iftttType;
        result = 31 * result + (isModifiable ? 1 : 0);
        return result;
    }

    /**
     * Keeps list order and duplicates, and skips null actions and actions without a MAC.
     */
    public List<String> getActionMacs() {
        List<String> resultList = new ArrayList<>();
        for (Action a : actions) {
            if (a != null && a.getMac() != null) {
                resultList.add(a.getMac());
            }
        }
        return resultList;
    }

    public List<Action> getActions() {
        return actions;
    }

    public String getActive() {
        return active;
    }

    public DateTrigger getDateTrigger() {
        return dateTrigger;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * name must be non-null. "Home$sofa" splits to ["Home", "sofa"] and gives "sofa"; "Home" and
     * "Home$" both split to one element, since split drops trailing empty strings, and give "".
     */
    public String getIconName() {
        String[] names = name.split("\\$");
        if (names.length == 1) {
            return "";
        }
        return names[1];
    }

    public String getId() {
        return id;
    }

    public int getIftttItemType() {
        return ITEM_TYPE_IFTTT;
    }

    /**
     * Null passes through; "Home$sofa" gives "Home", and text after the first "$" is dropped.
     */
    public String getIftttName() {
        if (name == null || !name.contains("$")) {
            return name;
        } else {
            return name.substring(0, name.indexOf("$"));
        }
    }

    public int getIftttType() {
        return iftttType;
    }

    public int getIsfrequently() {
        return isfrequently;
    }

    public String getMaxRunTimes() {
        return maxRunTimes;
    }

    public String getMinIntervalMinutes() {
        return minIntervalMinutes;
    }

    public String getName() {
        return name;
    }

    public String getRunConditionRemainMinutes() {
        return runConditionRemainMinutes;
    }

    public SeasonTrigger getSeasonTrigger() {
        return seasonTrigger;
    }

    /**
     * Same text as getIftttName for a non-null name, but a null name throws here; "$sofa" gives
     * "".
     */
    public String getSimpleName() {
        return name.split("\\$")[0];
    }

    /**
     * A null or empty filter gives an empty list, not all MACs. Actions are kept only when their
     * device type id is in the filter; null actions and actions without a MAC are skipped.
     */
    public List<String> getSpecificActionMacs(List<String> devTypeIdList) {
        List<String> resultList = new ArrayList<>();
        if (devTypeIdList == null || devTypeIdList.size() == 0) {
            return resultList;
        }

        for (Action a : actions) {
            if (a != null && a.getMac() != null) {
                if (devTypeIdList.contains(a.getDevTypeId())){
                    resultList.add(a.getMac());
                }
            }
        }
        return resultList;
    }

    /**
     * Same filtering as getSpecificActionMacs, applied to the trigger list.
     */
    public List<String> getSpecificTriggerMacs(List<String> devTypeIdList) {
        List<String> resultList = new ArrayList<>();
        if (devTypeIdList == null || devTypeIdList.size() == 0) {
            return resultList;
        }

        for (Trigger t : triggers) {
            if (t != null && t.getMac() != null) {
                if (devTypeIdList.contains(t.getDevTypeId())){
                    resultList.add(t.getMac());
                }
            }
        }
        return resultList;
    }

    public TimeTrigger getTimeTrigger() {
        return timeTrigger;
    }

    public List<String> getTriggerMacs() {
        List<String> resultList = new ArrayList<>();
        for (Trigger t : triggers) {
            if (t != null && t.getMac() != null) {
                resultList.add(t.getMac());
            }
        }
        return resultList;
    }

    public List<Trigger> getTriggers() {
        return triggers;
    }

    /**
     * Any case of "true" counts, so "TRUE" is active; null or any other text is inactive.
     */
    public boolean isActive() {
        return active != null && active.equalsIgnoreCase("true");
    }

    public boolean isManual() {
        return iftttType == IFTTT_TYPE_MANUAL;
    }

    public boolean isModifiable() {
        return isModifiable;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setDateTrigger(DateTrigger dateTrigger) {
        this.dateTrigger = dateTrigger;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * name must be non-null. "Home$old" becomes "Home$new", and "Home" becomes "Home$new".
     */
    public void setIconName(String iconName) {
        if (name.contains("$")) {
            name = name.split("\\$")[0] + "$" + iconName;
        } else {
            name = name + "$" + iconName;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIftttType(int iftttType) {
        this.iftttType = iftttType;
    }

    public void setIsfrequently(int isfrequently) {
        this.isfrequently = isfrequently;
    }

    public void setMaxRunTimes(String maxRunTimes) {
        this.maxRunTimes = maxRunTimes;
    }

    public void setMinIntervalMinutes(String minIntervalMinutes) {
        this.minIntervalMinutes = minIntervalMinutes;
    }

    public void setModifiable(boolean modifiable) {
        isModifiable = modifiable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setRunConditionRemainMinutes(String runConditionRemainMinutes) {
        this.runConditionRemainMinutes = runConditionRemainMinutes;
    }

    public void setSeasonTrigger(SeasonTrigger seasonTrigger) {
        this.seasonTrigger = seasonTrigger;
    }

    /**
     * The -1 limit keeps a trailing empty part, so "Home$" becomes "New$". Only the second part is
     * kept: "A$b$c" becomes "New$b".
     */
    public void setSimpleName(String simpleName) {
        if (name.contains("$")) {
            name = simpleName + "$" + name.split("\\$", -1)[1];
        } else {
            name = simpleName;
        }
    }

    public void setTimeTrigger(TimeTrigger timeTrigger) {
        this.timeTrigger = timeTrigger;
    }

    public void setTriggers(List<Trigger> triggers) {
        this.triggers = triggers;
    }

    @Override
    public String toString() {
        return "Ifttt{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", active='" + active + '\'' +
                ", maxRunTimes='" + maxRunTimes + '\'' +
                ", minIntervalMinutes='" + minIntervalMinutes + '\'' +
                ", runConditionRemainMinutes='" + runConditionRemainMinutes + '\'' +
                ", triggers=" + triggers +
                ", dateTrigger=" + dateTrigger +
                ", seasonTrigger=" + seasonTrigger +
                ", actions=" + actions +
                ", timeTrigger=" + timeTrigger +
                ", isfrequently=" + isfrequently +
                ", icon='" + icon + '\'' +
                ", iftttType=" + iftttType +
                ", isModifiable=" + isModifiable +
                ", isNew=" + isNew +
                '}';
    }

    /**
     * Shallow copy: the clone shares the triggers and actions lists and the trigger objects with
     * the source, so changing a shared list changes both.
     */
    @Override
    public Ifttt clone() {
        Ifttt ifttt = null;
        try {
            ifttt = (Ifttt)super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached, because Ifttt implements Cloneable; null is returned only on this path.
            e.printStackTrace();
        }
        return ifttt;
    }
}
