/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: the options a player call is made with (none when null).
 */
package com.qiniu.droid.camplayer;

public class PlayerOptionBinding {

    private final QNPlayerOption option;

    public PlayerOptionBinding(QNPlayerOption option) {
        this.option = option;
    }
}
