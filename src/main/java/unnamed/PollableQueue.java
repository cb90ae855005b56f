package unnamed;

public interface PollableQueue<T> extends xh0<T> {
    @Override
    T poll();
}
