/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: the states of a player.
 */
package com.qiniu.droid.camplayer.core;

public enum PlayerState {
    IDLE, INITIALIZED, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, RELEASED, ERROR
}
