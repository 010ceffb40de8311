// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
// An entry of a list kept sorted by its item's order.
package ordering;

public class OrderedEntry {
    public final Item item;

    public OrderedEntry(Item item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "OrderedEntry{order=" + item.order + "}";
    }

    public static class Item {
        public final int order;

        public Item(int order) {
            this.order = order;
        }
    }
}
