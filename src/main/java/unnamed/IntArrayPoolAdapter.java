/*
 * Describes int arrays to an array pool: an array's size is its length, new arrays are allocated
 * at the requested size, and the pool gets a fixed tag and a fixed count of 4.
 */
package unnamed;

public final class IntArrayPoolAdapter implements ArrayAdapter2<int[]> {
    @Override
    public int getItemSize(final int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(final int size) {
        return new int[size];
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
