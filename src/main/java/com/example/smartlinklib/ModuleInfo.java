/*
 * Holds a module name through a getter and setter; the description setter stores nothing.
 */
package com.example.smartlinklib;

@Deprecated
public class ModuleInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
    }
}
