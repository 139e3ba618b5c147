package com.galdarix.ubot.controlpanel70.entities;

/**
 * One preset mode of the RGB light: its id (1 to 8, sent to the light as the mode), the grid images
 * for normal and selected, and its name.
 */
public class AdjustableRGBMode {

    public int id;
    public int modeId;
    public int normalImageRes;
    public int selectedImageRes;
    public String name;

    public AdjustableRGBMode(int id, int normalImageRes, int selectedImageRes, String name) {
        this.id = id;
        this.modeId = id;
        this.normalImageRes = normalImageRes;
        this.selectedImageRes = selectedImageRes;
        this.name = name;
    }
}
