/*
 * Turns the concrete subclass's ViewBinding type argument into an inflated view tree and makes it
 * the activity's content. The subclass hook runs only after that. The two static inflateBinding
 * methods are also used by BaseFragment and BaseAdapter. One climbs the class hierarchy to find
 * the binding class. The other calls that class's static inflate(LayoutInflater, ViewGroup,
 * boolean) by reflection.
 */
package com.simple.music.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the binding named by the subclass's type argument, shows it and hands over to initActivity.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Stays null until onCreate has inflated the layout, so subclasses must not read it from field
     * initializers or constructors.
     */
    public T binding;
    public Context context;

    public abstract void initActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and binding are both set before initActivity runs, so the subclass hook can use
        // either; setContentView needs the inflated root, so it must follow inflation.
        context = this;
        binding = inflateBinding(getClass(), getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    /**
     * Walks up from owner to the first generic superclass and calls its binding's static inflate.
     */
    @SuppressWarnings("unchecked")
    public static <B extends ViewBinding> B inflateBinding(Class<?> owner, LayoutInflater inflater, ViewGroup parent) {
        // Precondition: some class in owner's chain must extend a parameterized type, e.g. Screen
        // extends BaseActivity<FooBinding>; for Child extends Screen the loop climbs once and
        // reads Screen's superclass.
        Type type = owner.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            owner = owner.getSuperclass();
            type = owner.getGenericSuperclass();
        }
        // Only the first type argument is read, and it must be a concrete class (not a type
        // variable), or the cast to Class fails.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        return (B) inflateBinding(bindingClass, inflater, parent, false);
    }

    public static ViewBinding inflateBinding(Class<?> bindingClass, LayoutInflater inflater, ViewGroup parent, boolean attach) {
        try {
            // The receiver is null because inflate is static; the three-argument signature must
            // match exactly, or getMethod fails.
            return (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, attach);
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including an exception thrown inside inflate itself, surface as
            // an unchecked IllegalStateException with the cause kept.
            throw new IllegalStateException(e);
        }
    }
}
