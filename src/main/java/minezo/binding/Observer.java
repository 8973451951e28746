package minezo.binding;

import java.util.Collection;

/**
 * Told of a change of the Observable it subscribed to. initiators lists who has already passed
 * this change on, so that a loop can stop.
 */
public interface Observer {
    void onPropertyChanged(Observable<?> observable, BindingContext context, Collection<Object> initiators);
}
