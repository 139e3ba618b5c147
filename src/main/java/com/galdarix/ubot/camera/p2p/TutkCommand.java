/*
 * Empty package-private class that declares no members.
 */
package com.galdarix.ubot.camera.p2p;

class TutkCommand {
}
