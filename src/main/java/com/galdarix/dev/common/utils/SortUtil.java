/*
 * Orders values so that those found in a priority list come first, in that list's order, and all
 * others follow by Chinese-locale collation of their converted string form. compareWithOrder does
 * the comparison. getCodes supplies the built-in priority list, and PriorityOrderComparator adapts
 * compareWithOrder to Comparator by taking the field to compare from each element through a
 * SortedFieldProvider.
 */
package com.galdarix.dev.common.utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * 排序工具类。
 * <p>
 * 依靠{@link #compareWithOrder(Comparable, Comparable, ArrayList)}方法，在给出一个集合之后有序
 * 指定的排序可直接通过{@link #getCodes()}取得
 */

public class SortUtil {
    /**
     * Position in this list is the priority, so earlier entries sort before later ones.
     */
    private static ArrayList<String> codes = new ArrayList<String>() {
        {
            add("1007");
            add("1207");
            add("0009");
            add("0004");
            add("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440");
            add("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40");
            add("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740");
            add("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40");
            add("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40");
            add("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740");
            add("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540");
            add("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540");
            add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE");
            add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40");
            add("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40");
            add("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40");
            add("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540");
        }
    };

    /**
     * 返回指定的排序集合
     *
     * @return 指定的排序集合
     */
    public static ArrayList<String> getCodes() {
        // Returns the shared static list itself, so a caller that changes it changes the order
        // every later caller sees.
        return codes;
    }

    /**
     * 两个都不在基础集合中时，依字母排序；否则：一个在基础集合里，谁在谁排前
     *
     * @param object1   Comparable
     * @param object2   Comparable
     * @param priorList 指定的排序集合
     * @return 比较结果
     */
    public static int compareWithOrder(Comparable object1, Comparable object2, ArrayList<? extends Comparable> priorList) {
        // With no priority list, the two values are compared only by collation of their converted
        // strings.
        if (priorList == null) {
            return Collator.getInstance(Locale.CHINA).compare(CharacterParser.getInstance().convert(String.valueOf(object1)),
                    CharacterParser.getInstance().convert(String.valueOf(object2)));
        } else {
            int index1 = priorList.indexOf(object1);
            int index2 = priorList.indexOf(object2);
            if (index1 > -1 || index2 > -1) {
                // A listed value maps to its index minus size minus one, which is always negative,
                // and an unlisted value maps to zero. With size 17, index 2 against an unlisted
                // value gives -16, so the listed value comes first. Indexes 2 and 5 give -16 minus
                // -13, which is -3.
                return (index1 > -1 ? index1 - priorList.size() - 1 : 0) - (index2 > -1 ? index2 - priorList.size() - 1 : 0);
            } else {
                return Collator.getInstance(Locale.CHINA).compare(CharacterParser.getInstance().convert(String.valueOf(object1)),
                        CharacterParser.getInstance().convert(String.valueOf(object2)));
            }
        }
    }

    /**
     * 得到字段数据(需要用于比较的字段)
     *
     * @param <T>
     */
    public interface SortedFieldProvider<T> {
        String getField(T o);
    }

    private static final class PriorityOrderComparator implements Comparator {
        ArrayList priorityList ;
        SortUtil.SortedFieldProvider provider;
        PriorityOrderComparator() {
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            // Without a provider every pair compares equal, so a stable sort such as
            // Collections.sort keeps the input order.
            if(this.provider == null) {
                return 0;
            } else {
                SortUtil.SortedFieldProvider fp = this.provider;
                // A null priorityList falls through to plain collation inside compareWithOrder.
                return SortUtil.compareWithOrder(fp.getField(arg0), this.provider.getField(arg1), priorityList);
            }
        }
    }
}
