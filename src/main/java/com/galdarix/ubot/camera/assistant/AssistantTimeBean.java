/*
 * Holds one row of the detection-time list: a title, a subtitle and a selected flag that the
 * adapter reads to show or hide the check mark.
 */
package com.galdarix.ubot.camera.assistant;

public class AssistantTimeBean {
    private String title;
    private String subtitle;
    /**
     * Boxed Boolean, null until set. The adapter unboxes it, so it must be set before the row is
     * drawn.
     */
    private Boolean selected;
    public void setTitle(String title){
        this.title=title;
    }
    public String getTitle(){
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
