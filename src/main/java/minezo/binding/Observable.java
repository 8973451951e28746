package minezo.binding;

/**
 * A value that tells its subscribed observers when it changes.
 */
public interface Observable<T> {
    void subscribe(Observer observer);

    void unsubscribe(Observer observer);
}
