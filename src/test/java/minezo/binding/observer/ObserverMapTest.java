package minezo.binding.observer;

import static org.junit.Assert.assertEquals;

import minezo.binding.BindingContext;
import minezo.binding.Observable;
import minezo.binding.ObservableParent;
import minezo.binding.Observer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ObserverMapTest {

    /** A caller's observable: tells its observers when changed. */
    static class Value implements Observable<String> {
        final List<Observer> observers = new ArrayList<>();

        public void subscribe(Observer observer) { observers.add(observer); }

        public void unsubscribe(Observer observer) { observers.remove(observer); }

        void change(Collection<Object> initiators) {
            for (Observer observer : new ArrayList<>(observers)) {
                observer.onPropertyChanged(this, new BindingContext(), initiators);
            }
        }
    }

    private final List<Collection<Object>> changes = new ArrayList<>();
    private final ObserverMap<String> map = new ObserverMap<>(new ObservableParent() {
        public void childChanged(Observable<?> child, Collection<Object> initiators) {
            changes.add(initiators);
        }
    });

    @Test
    public void changesReachParentTaggedWithKeyUntilUnbound() {
        Value name = new Value(), age = new Value();
        map.bind(name, "name");
        map.bind(age, "age");
        name.change(new ArrayList<Object>());
        assertEquals(Arrays.asList(Arrays.asList("name")), changes);

        // An observer already among the initiators forwards nothing.
        name.change(new ArrayList<Object>(name.observers));
        assertEquals(1, changes.size());

        map.unbind("name");
        name.change(new ArrayList<Object>());
        age.change(new ArrayList<Object>());
        assertEquals(Arrays.asList(Arrays.asList("name"), Arrays.asList("age")), changes);

        map.unbindAll();
        age.change(new ArrayList<Object>());
        assertEquals(2, changes.size());
        assertEquals(0, age.observers.size());
    }
}
