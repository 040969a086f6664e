/*
 * Abstract singly linked node holding a mutable long value; subclasses define link, and createNode
 * builds a BasicNode by default.
 */
package unnamed;

public abstract class LinkedNode {

    public long value;
    public LinkedNode next;

    public LinkedNode(long initialValue) {
        this.value = initialValue;
    }

    public abstract void link(LinkedNode next);

    public LinkedNode createNode(long replicaId) {
        return new BasicNode(replicaId);
    }
}
