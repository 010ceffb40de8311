// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
// A node of a singly linked list.
package linked;

public class Node {
    public Node next;
}
