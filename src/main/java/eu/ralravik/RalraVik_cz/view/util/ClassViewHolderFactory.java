package eu.ralravik.RalraVik_cz.view.util;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Factory that creates viewholders by instantiating classes.
 * Class needs constructor with View param, or View and ViewGroup params. In that case, constructor with View and ViewGroup params is used.
 * (Parent does not have to be directly in view hierarchy.)
 *
 * @param <H>  common parent to HI
 * @param <HI> viewholder implementation
 */
public class ClassViewHolderFactory<H> implements ViewHolderFactory<H> {

    private final Class<? extends H> holderClass;

    public ClassViewHolderFactory(Class<? extends H> holderClass) {
        this.holderClass = holderClass;
    }

    @Override
    public boolean isHolderValid(Object holderObject) {
        // Tests whether the holder is an instance of holderClass or one of its subclasses.
        return holderClass.isInstance(holderObject);
    }

    @Override
    public H makeViewHolder(View v, ViewGroup parent) {
        try {
            // getConstructors lists only public constructors, so a non-public two-argument
            // constructor is never picked.
            for (Constructor c : holderClass.getConstructors()) {
                Class[] params = c.getParameterTypes();
                if (params.length == 2 && params[0] == View.class && params[1] == ViewGroup.class) {
                    return (H) c.newInstance(v, parent);
                }
            }
            // Reached only when no public (View, ViewGroup) constructor exists; a missing public
            // (View) constructor then fails with NoSuchMethodException.
            return (H) holderClass.getConstructor(View.class).newInstance(v);
        } catch (InstantiationException e) {
            // Each failure is rethrown unchecked, wrapping only the cause.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e.getCause());
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
