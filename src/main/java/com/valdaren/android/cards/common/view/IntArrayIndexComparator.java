/*
 * Sorts indices by the values they point to in an int array. For arr {5, 1, 3}, sorting
 * makeIndexArray(3) gives [1, 2, 0].
 */
package com.valdaren.android.cards.common.view;

import java.util.Comparator;

public class IntArrayIndexComparator implements Comparator<Integer>
{
    /**
     * Read on every comparison; indices must lie within its bounds.
     */
    private int[] arr;

    public IntArrayIndexComparator(int[] arr)
    {
        this.arr = arr;
    }

    public static Integer[] makeIndexArray(int size) {
        Integer[] index = new Integer[size];
        for (int i = 0; i < size; i++) {
            index[i] = i;
        }
        return index;
    }

    @Override
    public int compare(final Integer i1, final Integer i2)
    {
        int v1 = arr[i1];
        int v2 = arr[i2];
        return v1 == v2 ? 0 : v1 < v2 ? -1 : 1;
    }
}
