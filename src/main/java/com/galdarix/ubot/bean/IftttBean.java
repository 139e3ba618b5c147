/*
 * Gson-mapped container for a list of Ifttt rules plus location and audit strings. copy shares
 * every field reference. removeIfttt and updateIftttWithoutTouchOriginal each give a bean holding
 * a new list, so the list held by this bean is not changed by either method.
 */
package com.galdarix.ubot.bean;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IftttBean {
    @Expose
    @SerializedName(value = "ifttts")
    private List<Ifttt> ifttts = new ArrayList<>();

    @Expose
    @SerializedName(value = "location")
    private Location location;

    @Expose
    @SerializedName(value = "creator")
    private String creator;

    @Expose
    @SerializedName(value = "createDate")
    private String createDate;

    @Expose
    @SerializedName(value = "lastEditor")
    private String lastEditor;

    @Expose
    @SerializedName(value = "lastModifyDate")
    private String lastModifyDate;

    @Expose
    @SerializedName(value = "iftttDescription")
    private String iftttDescription;

    @Expose
    @SerializedName(value = "executeTimes")
    private String executeTimes;

    /**
     * Typed as Object, so whatever Gson builds for this key is kept and handed back as is.
     */
    @Expose
    @SerializedName(value = "lastExecuteDate")
    private Object lastExecuteDate;

    /**
     * Only the rule lists are compared, element by element through Ifttt.equals; location and the
     * audit strings are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqu = false;
        if (obj == null || !(obj instanceof IftttBean)) {
            return isEqu;
        }

        IftttBean ii = (IftttBean) obj;
        if (ifttts == null){
            return ii.getIfttts() == null;
        } else {
            return ifttts.equals(ii.getIfttts());
        }
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreator() {
        return creator;
    }

    public String getDescription() {
        return iftttDescription;
    }

    public String getExecuteTimes() {
        return executeTimes;
    }

    public List<Ifttt> getIfttts() {
        return ifttts;
    }

    public String getLastEditor() {
        return lastEditor;
    }

    public Object getLastExecuteDate() {
        return lastExecuteDate;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public Location getLocation() {
        return location;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.iftttDescription = description;
    }

    public void setExecuteTimes(String executeTimes) {
        this.executeTimes = executeTimes;
    }

    public void setIfttts(List<Ifttt> ifttts) {
        this.ifttts = ifttts;
    }

    public void setLastEditor(String lastEditor) {
        this.lastEditor = lastEditor;
    }

    public void setLastExecuteDate(Object lastExecuteDate) {
        this.lastExecuteDate = lastExecuteDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "IftttBean{" +
                "ifttts=" + ifttts +
                ", location=" + location +
                ", creator='" + creator + '\'' +
                ", createDate='" + createDate + '\'' +
                ", lastEditor='" + lastEditor + '\'' +
                ", lastModifyDate='" + lastModifyDate + '\'' +
                ", iftttDescription='" + iftttDescription + '\'' +
                ", executeTimes='" + executeTimes + '\'' +
                ", lastExecuteDate=" + lastExecuteDate +
                '}';
    }

    /**
     * Shallow: the copy holds the same list, Location and Ifttt objects, so a caller must swap in
     * a new list before adding or removing entries.
     */
    public IftttBean copy() {
        IftttBean b = new IftttBean();
        b.setIfttts(ifttts);
        b.setLocation(location);
        b.setLastModifyDate(lastModifyDate);
        b.setLastExecuteDate(lastExecuteDate);
        b.setLastEditor(lastEditor);
        b.setExecuteTimes(executeTimes);
        b.setDescription(iftttDescription);
        b.setCreator(creator);
        b.setCreateDate(createDate);

        return b;
    }

    /**
     * Returns a copy without any rule whose id equals aIfttt's id; a null argument gives a plain
     * copy.
     */
    public IftttBean removeIfttt(Ifttt aIfttt) {
        IftttBean iftttBean = copy();
        if (aIfttt == null) {
            Log.d("IftttBean", "removeIfttt with null ifttt");
            return iftttBean;
        }

        if (iftttBean.getIfttts() != null && iftttBean.getIfttts().size() > 0) {
            // The copy still shares this bean's list, so it gets its own ArrayList here before any
            // removal.
            iftttBean.setIfttts(new ArrayList<>(iftttBean.getIfttts()));
            for (int i = iftttBean.getIfttts().size() - 1; i >= 0; i--) {
                Ifttt ifttt = iftttBean.getIfttts().get(i);
                // aIfttt must have a non-null id and the list must hold no null entries, or this
                // call throws.
                if (aIfttt.getId().equals(ifttt.getId())) {
                    iftttBean.getIfttts().remove(ifttt);
                }
            }
        }

        return iftttBean;
    }

    /**
     * 更新计算场景，不改变原始对象，只改变拷贝对象
     * @param aIfttt
     */
    public IftttBean updateIftttWithoutTouchOriginal(Ifttt aIfttt) {
        // A null argument returns this bean itself, not a copy.
        if (aIfttt == null) {
            return this;
        }

        IftttBean backUp = copy();

        // A new list, so the shared list is not touched. Entries with a matching id are swapped
        // for a shallow clone of aIfttt and all others stay the same objects. If nothing matches,
        // or aIfttt's id is null, aIfttt is not added.
        List<Ifttt> newIfttts = new ArrayList<>();
        for (Ifttt i : backUp.getIfttts()) {
            if (aIfttt.getId() != null && aIfttt.getId().equals(i.getId())) {
                newIfttts.add(aIfttt.clone());
            } else {
                newIfttts.add(i);
            }
        }

        backUp.setIfttts(newIfttts);
        return backUp;
    }
}
