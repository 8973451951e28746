package minezo.binding;

import java.util.Collection;

/**
 * Told when one of its children changes, with the initiators of that change.
 */
public interface ObservableParent {
    void childChanged(Observable<?> child, Collection<Object> initiators);
}
