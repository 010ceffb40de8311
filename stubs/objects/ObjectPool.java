// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
// A pool of reusable objects.
package objects;

import java.util.ArrayDeque;

public class ObjectPool {
    public final ArrayDeque<Object> items = new ArrayDeque<>();
}
