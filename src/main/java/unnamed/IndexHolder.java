/*
 * Lets a caller read and replace an implementer's integer index.
 */
package unnamed;

public interface IndexHolder {
    int getIndex();

    void setIndex(int n);
}
