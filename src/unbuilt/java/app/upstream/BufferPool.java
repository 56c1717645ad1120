/*
 * Keeps a growable stack of returned Allocation objects and a count of those handed out, and drops
 * spare ones when the byte target shrinks. release pushes returned allocations and wakes any
 * waiters, while setTargetBufferSize calls trim only on a decrease. Each of its three methods
 * synchronizes on the pool.
 */
package app.upstream;

import java.util.Arrays;

public final class BufferPool {
    public int allocatedCount;
    public Allocation[] availableBuffers;
    public int availableCount;
    public final boolean allowsRecycling;
    public final int individualAllocationSize;
    public final Allocation[] singleAllocationBuffer;
    public int targetBufferSize;

    public BufferPool() {
        this.allowsRecycling = true;
        this.individualAllocationSize = 65536;
        this.availableCount = 0;
        this.availableBuffers = new Allocation[100];
        this.singleAllocationBuffer = new Allocation[1];
    }

    public final synchronized void trim() {
        // Rounds the byte target up to whole allocations. A target of 200000 gives 4; with 1
        // allocation out, 3 may stay available.
        int targetAllocationCount =
                (targetBufferSize + individualAllocationSize - 1) / individualAllocationSize;
        int targetAvailableCount = Math.max(0, targetAllocationCount - allocatedCount);
        if (targetAvailableCount >= availableCount) {
            return;
        }
        // Nulls the dropped slots so the pool stops holding them; the array keeps its size.
        Arrays.fill(availableBuffers, targetAvailableCount, availableCount, null);
        availableCount = targetAvailableCount;
    }

    public final synchronized void release(Allocation[] allocations) {
        int newAvailableCount = availableCount + allocations.length;
        // The test is >=, so filling the array exactly still grows it: 97 available plus 3
        // released in 100 slots grows the array to 200.
        if (newAvailableCount >= availableBuffers.length) {
            availableBuffers =
                    Arrays.copyOf(
                            availableBuffers,
                            Math.max(availableBuffers.length * 2, newAvailableCount));
        }
        for (Allocation allocation : allocations) {
            availableBuffers[availableCount++] = allocation;
        }
        allocatedCount -= allocations.length;
        notifyAll();
    }

    public final synchronized void setTargetBufferSize(int targetBufferSize) {
        boolean targetBufferSizeReduced = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (targetBufferSizeReduced) {
            trim();
        }
    }
}
