/*
 * Stand-in for androidx.databinding.DataBindingComponent from the data-binding runtime, which no
 * registry here serves. The bindings only pass it along; this app never supplies one.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
