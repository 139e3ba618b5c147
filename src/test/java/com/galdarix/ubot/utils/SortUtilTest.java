package com.galdarix.ubot.utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SortUtilTest {

    @Test
    public void listedCategoriesComeFirstInTheirOrderThenTheRestByName() {
        List<String> types = new ArrayList<>(Arrays.asList("zeta", "传感器", "alpha", "网关", "灯光"));

        SortUtil.sortByFields(types, SortUtil.getFamilyOrder(), new SortUtil.SortedFieldProvider<String>() {
            @Override
            public String getField(String object) {
                return object;
            }
        });

        assertEquals(Arrays.asList("网关", "灯光", "传感器", "alpha", "zeta"), types);
    }
}
