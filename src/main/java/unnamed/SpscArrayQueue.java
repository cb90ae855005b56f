/*
 * Bounded queue on a ring of atomic slots whose count is rounded up to a power of two, so an index
 * maps to a slot by masking. offer and poll each advance their own counter and publish slot and
 * counter writes with lazySet; a null slot is what tells the two sides apart, so null elements are
 * refused. offer also updates the plain producerLookAhead field, so it relies on one producing
 * thread at a time.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements PollableQueue<E> {
    private static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    final AtomicLong consumerIndex;
    final int lookAheadStep;
    final int mask;
    final AtomicLong producerIndex = new AtomicLong();
    long producerLookAhead;

    public SpscArrayQueue(int capacity) {
        super(io.reactivex.rxjava3.internal.util.Pow2.roundToPowerOfTwo(capacity));
        this.mask = length() - 1;
        this.consumerIndex = new AtomicLong();
        // Uses the requested capacity, not the rounded size, capped by a system property that
        // defaults to 4096; for capacity 10 the array has 16 slots, mask 15, and step 2.
        this.lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP.intValue());
    }

    @Override
    public boolean isEmpty() {
        return this.producerIndex.get() == this.consumerIndex.get();
    }

    @Override
    public boolean offer(E e) {
        E e2 = e;
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        int mask = this.mask;
        long index = this.producerIndex.get();
        int offset = calcCircularIndex(index, mask);
        long lookAheadIndex;
        // Rather than testing every slot, the producer probes lookAheadStep slots ahead and, if
        // that slot is empty, skips further checks until producerLookAhead; otherwise it tests
        // only its own slot, and finding that one occupied means full.
        if (index >= this.producerLookAhead) {
            lookAheadIndex = ((long) this.lookAheadStep) + index;
            if (lvElement(calcCircularIndex(lookAheadIndex, mask)) == null) {
                this.producerLookAhead = lookAheadIndex;
            } else if (lvElement(offset) != null) {
                return false;
            }
        }
        soElement(offset, e2);
        lookAheadIndex = 1 + index;
        soProducerIndex(lookAheadIndex);
        return true;
    }

    @Override
    public boolean offer(E v1, E v2) {
        return offer(v1) && offer(v2);
    }

    @Override
    public E poll() {
        // A null slot means empty; the consumer index advances before the slot is cleared, and
        // clearing the slot is what lets the producer reuse it.
        long consumerIndex = this.consumerIndex.get();
        int offset = calcElementOffset(consumerIndex);
        E element = lvElement(offset);
        if (element == null) {
            return null;
        }
        soConsumerIndex(1 + consumerIndex);
        soElement(offset, null);
        return element;
    }

    @Override
    public void clear() {
        do {
        } while (poll() != null || !isEmpty());
    }

    E lvElement(int i) {
        return get(i);
    }

    void soElement(int i, E e) {
        lazySet(i, e);
    }

    void soProducerIndex(long newIndex) {
        this.producerIndex.lazySet(newIndex);
    }

    void soConsumerIndex(long newIndex) {
        this.consumerIndex.lazySet(newIndex);
    }

    int calcElementOffset(long index) {
        return ((int) index) & this.mask;
    }

    int calcCircularIndex(long index, int mask) {
        return ((int) index) & mask;
    }
}
