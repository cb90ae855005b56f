package unnamed;

public interface FusionQueue<T> extends SimpleQueue<T> {

  /**
   * Returns the mode actually granted; 0 means no fusion.
   */
  int requestFusion(int mode);
}
