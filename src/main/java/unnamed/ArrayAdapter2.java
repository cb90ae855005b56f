/*
 * Describes one array type: a tag, a count, the item size of a given array, and a way to create
 * arrays of a given length.
 */
package unnamed;

interface ArrayAdapter2<T> {
   int getCount();

   int getItemSize(T array);

   String getTag();

   T newArray(int length);
}
