/*
 * Groups subscriptions to observables under keys of type T and passes each change from a bound
 * observable to the parent as a child change. bind makes a new observer for each call and stores
 * it, with its target, in a list for the key. The observer finds its own key by searching every
 * list, so a change that arrives after unbind finds no key and is dropped. unbind unsubscribes and
 * empties a key's list but leaves the key in the map; unbindAll also removes the keys.
 */
package minezo.binding.observer;

import minezo.binding.BindingContext;
import minezo.binding.Observable;
import minezo.binding.ObservableParent;
import minezo.binding.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ObserverMap<T> {
	
	/**
	 * Each key maps to every binding made under it, so binding the same key twice keeps both
	 * subscriptions.
	 */
	private Hashtable<T,List<BindingEntry>> bindingsByKey = new Hashtable<T,List<BindingEntry>>();
	private ObservableParent parent = null;
	
	public ObserverMap(ObservableParent parent){
		this.parent = parent;
	}
		
	/**
	 * Linear search over all keys and entries; returns null once the observer's entry has been
	 * cleared by unbind.
	 */
	private T findKeyOf(Observer observer){
		for(Map.Entry<T, List<BindingEntry>> mapEntry : bindingsByKey.entrySet())
			for(BindingEntry entry : mapEntry.getValue())
				if (entry.observer != null && entry.observer.equals(observer))
					return mapEntry.getKey();
		return null;
	}

	public void unbindAll(){
		Iterator<Map.Entry<T, List<BindingEntry>>> itor = bindingsByKey.entrySet().iterator();
		while(itor.hasNext()){
			unbind(itor.next().getKey());
			// Removing through the iterator is the only way to drop the entry during this loop
			// without a ConcurrentModificationException; unbind alone just empties the list.
			itor.remove();
		}
	}
	
	public void bind(final Observable<?> observable, final T key){
		
		if (observable == null) return;
		if (key == null ) return;
		
		List<BindingEntry> entries;
		if (bindingsByKey.containsKey(key)){
			entries = bindingsByKey.get(key);
		}else {
			entries = new ArrayList<BindingEntry>();
			bindingsByKey.put(key, entries);
		}
		
		Observer observer = new Observer(){
			@Override
			public void onPropertyChanged(
					Observable<?> observable, 
					BindingContext context,
					Collection<Object> initiators) {
				if(initiators.contains(this)) return; // Prevent infinite loop
				
				// The key is looked up at call time rather than captured, so an unbound observer
				// forwards nothing.
				T key = findKeyOf(this);
				if (key != null && parent != null){
					// The key joins the initiators before the parent is told, so the parent can
					// see which child caused the change.
					initiators.add(key);
					parent.childChanged(observable, initiators);
				}
			}
		};
		
		BindingEntry newEntry = new BindingEntry();
		newEntry.target = observable;
		newEntry.observer = observer;
		
		newEntry.target.subscribe(newEntry.observer);
		entries.add(newEntry);
	}
	
	public void unbind(final T key){
		// Key must not be null, since Hashtable.containsKey throws on a null key.
		if (!bindingsByKey.containsKey(key)) return;
		
		List<BindingEntry> entries = bindingsByKey.get(key);
		
		for(BindingEntry entry : entries){
			// Unsubscribe from observable
			if (entry.observer != null)
				entry.target.unsubscribe(entry.observer);
		}
		
		entries.clear();
	}
	
	private static class BindingEntry {
		public Observer observer = null;
		public Observable<?> target = null;
	}
}
