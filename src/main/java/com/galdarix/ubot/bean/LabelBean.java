/*
 * A selectable label with a display name and a value. equals and hashCode both use the two fields,
 * so labels can be found and removed in collections by content.
 */
package com.galdarix.ubot.bean;

/**
 * 标签选择中的一个标签（如星期几、每天）：显示名称及取值。两个标签名称与取值相同即相等。
 */
public class LabelBean {

    private String name;
    private String value;

    public LabelBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LabelBean)) {
            return false;
        }
        LabelBean other = (LabelBean) o;
        // Each field is compared with null handled, so two labels that both have a null name are
        // still equal when their values match.
        return (name == null ? other.name == null : name.equals(other.name))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals and treats null as 0, so equal labels always give the
        // same hash.
        return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }
}
