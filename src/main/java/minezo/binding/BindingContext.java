package minezo.binding;

/**
 * The context a change is made in, handed on to observers with it.
 */
public class BindingContext {
}
