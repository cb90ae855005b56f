/*
 * SimpleQueue that also negotiates a fusion mode with its consumer.
 */
package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface FusionQueue<T> extends SimpleQueue<T> {

  int requestFusion(int mode);
}
