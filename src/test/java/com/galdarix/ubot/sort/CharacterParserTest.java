package com.galdarix.ubot.sort;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacterParserTest {

    @Test
    public void chineseBecomesToneLessPinyinOtherCharactersStay() {
        assertEquals("ketingdeng2", CharacterParser.getInstance().getSelling("客厅灯2"));
        assertEquals("Abc", CharacterParser.getInstance().getSelling("Abc"));
    }
}
