/*
 * Unbounded linked queue where producers may offer concurrently. offer atomically swaps a new node
 * in as the producer end and then links the old end to it. poll advances the consumer end one node
 * at a time. Both ends start at one empty sentinel node, and the node the consumer points at holds
 * no value, so the queue is empty when the two ends are the same node.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class LinkedPollableQueue<T> implements PollableQueue<T> {
    private final AtomicReference<Node<T>> producerNode = new AtomicReference<>();
    /**
     * poll advances this end with a plain lazySet, not a compare-and-set, so only one thread may
     * poll at a time.
     */
    private final AtomicReference<Node<T>> consumerNode = new AtomicReference<>();

    /**
     * The node is itself the AtomicReference to its next node; value is a plain field written
     * before the node is linked in.
     */
    static final class Node<E> extends AtomicReference<Node<E>> {
        private E value;

        Node() {
        }

        public Node<E> getNext() {
            return (Node) get();
        }

        public void setNext(Node<E> node) {
            lazySet(node);
        }

        Node(E e) {
            setValue(e);
        }

        /**
         * Clears the value because the node becomes the new sentinel, which must not keep the
         * element reachable.
         */
        public E takeValue() {
            E taken = getValue();
            setValue(null);
            return taken;
        }

        public E getValue() {
            return this.value;
        }

        public void setValue(E e) {
            this.value = e;
        }
    }

    /**
     * One empty node at both ends is the empty state that isEmpty tests for.
     */
    public LinkedPollableQueue() {
        Node<T> node = new Node<>();
        setConsumer(node);
        swapProducer(node);
    }

    @Override
    public void clear() {
        // Polls until poll returns null or the queue reads empty after a poll.
        do {
        } while (poll() != null && !isEmpty());
    }

    Node<T> getConsumerNode() {
        return this.consumerNode.get();
    }

    /**
     * Same read as getConsumerNode; isEmpty uses this one.
     */
    Node<T> getConsumerNodeSnapshot() {
        return this.consumerNode.get();
    }

    Node<T> getProducerNode() {
        return this.producerNode.get();
    }

    void setConsumer(Node<T> node) {
        this.consumerNode.lazySet(node);
    }

    /**
     * getAndSet gives each concurrent offer a distinct predecessor, so element order is the order
     * of these swaps.
     */
    Node<T> swapProducer(Node<T> node) {
        return this.producerNode.getAndSet(node);
    }

    @Override
    public boolean isEmpty() {
        // After an offer has swapped but not yet linked, this already reads non-empty, and poll
        // then waits for the link.
        return getConsumerNodeSnapshot() == getProducerNode();
    }

    @Override
    public boolean offer(T t) {
        // Null is refused because poll returns null to mean empty.
        if (t != null) {
            Node<T> node = new Node<>(t);
            // Example: on an empty queue, offer(a) moves the producer end from the sentinel to
            // node A, then sets the sentinel's next to A.
            swapProducer(node).setNext(node);
            return true;
        }
        throw new NullPointerException("Null is not a valid element");
    }

    @Override
    public boolean offer(T v1, T v2) {
        offer(v1);
        offer(v2);
        return true;
    }

    @Override
    public T poll() {
        Node<T> current = getConsumerNode();
        Node<T> node = current.getNext();
        // Fast path: the next node is linked, so its value is taken and that node becomes the new
        // sentinel.
        if (node != null) {
            T t = node.takeValue();
            setConsumer(node);
            return t;
        } else if (current == getProducerNode()) {
            return null;
        } else {
            // A producer has swapped in a node but not linked it yet; wait for the link.
            do {
                node = current.getNext();
            } while (node == null);
            T t2 = node.takeValue();
            setConsumer(node);
            return t2;
        }
    }
}
