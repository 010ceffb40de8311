/*
 * Stand-in for the DataBindingComponent interface that the data-binding compiler writes: the
 * holder of binding adapters handed to each binding. The project's layouts use none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
