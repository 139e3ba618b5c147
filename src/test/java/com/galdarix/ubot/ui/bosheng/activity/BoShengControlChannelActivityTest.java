package com.galdarix.ubot.ui.bosheng.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.ui.music.activity.MusicBaseActivity;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A background-music channel that is off opens under its control bar, and its switch turns it on. */
@RunWith(RobolectricTestRunner.class)
public class BoShengControlChannelActivityTest {

    static final String MAC = "0007A8B1C383";
    /** The channel of the favourites' case (the app's device center keeps a channel from one case to the next). */
    static final String LISTED = "0007A8B1C393";

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void switchTurnsTheChannelOn() {
        AppHost host = new AppHost();
        ControlScreens.open(host, BoShengControlChannelActivity.class, MAC,
                "201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40", "onOffStatus", "0");
        host.waitFor("the channel's switch", () -> host.shown("iv_switch"));
        host.click("iv_switch");
        host.waitFor("the channel on", () -> "1".equals(ControlScreens.attribute(MAC, "onOffStatus")));
        assertEquals("1", ControlScreens.attribute(MAC, "onOffStatus"));
    }

    /** A song tapped in the favourites after the channel went off opens the channel and plays that song. */
    @Test
    public void songTappedWhileTheChannelIsOffPlaysThatSong() {
        AppHost host = new AppHost();
        ControlScreens.open(host, BoShengControlChannelActivity.class, LISTED, "201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40",
                "onOffStatus", "1", "favouriteListItem0", "歌一$&甲", "favouriteListItem1", "歌二$&乙");
        // the channel keeps its source buttons hidden (it reads as in party mode); the favourites open as their button opens them
        ((BoShengControlChannelActivity) host.current()).onFavoriteClick();
        host.runUntil(BoShengControlMusicListActivity.class.getName(), AppHost.WAIT);
        RecyclerView songs = (RecyclerView) host.view("music_list_lv");
        host.waitFor("the second song listed", () -> songs.findViewHolderForAdapterPosition(1) != null);
        uSDKDeviceManager.getSingleInstance().getDevice(LISTED).reportAttribute("onOffStatus", "0");
        host.waitFor("the channel off on the list, its songs listed again",
                () -> !((MusicBaseActivity) host.current()).isPowerOn && songs.findViewHolderForAdapterPosition(1) != null);

        songs.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.runUntil(BoShengControlMusicPlayActivity.class.getName(), AppHost.WAIT);
        host.waitFor("a song selected on the channel", () -> ControlScreens.received(LISTED, "selectedListItem", "selectedListItemNo") != null);
        assertEquals("2", ControlScreens.received(LISTED, "selectedListItem", "selectedListItemNo"));
    }
}
