/*
 * View contract that adds a loading toggle and dismissal to DialogHelper.
 */
package unnamed;

public interface ProgressView2 extends DialogHelper {
   void setLoading(boolean loading);

   void dismiss();
}
