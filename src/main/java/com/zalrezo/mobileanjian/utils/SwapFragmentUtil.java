/*
 * Switches which support-library fragment is visible inside one container, using each fragment's
 * fully qualified class name as its FragmentManager tag. The three swapFragment overloads share
 * one flow. Each looks the target up by tag, builds it by reflection if it is absent, and stops if
 * it is already visible. It then hides the current fragment and either shows the target, if it is
 * already added, or adds it, committing with commitAllowingStateLoss. The overloads differ in
 * whether the back stack entry is optional and in how a new target is constructed, while
 * hideFragmentForException resets visibility so only fragments of one class show.
 */
package com.zalrezo.mobileanjian.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SwapFragmentUtil {
    public static void swapFragment(String fragemntClassName, String currentFragmentClass, FragmentManager fragmentManager, int containLayout)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // The transaction is begun before the early returns below; on those paths it is never
        // committed.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragemntClassName);
        if (fragment == null) {
            // Class.newInstance needs a public no-argument constructor; any reflection failure
            // propagates through the declared exceptions.
            fragment = (Fragment) Class.forName(fragemntClassName).newInstance();
        } else if (fragment.isVisible()) {
            // The target is already on screen, so there is nothing to change and the call does
            // nothing.
            return;
        }

        Fragment isHide;
        // A null or empty current name means no fragment gets hidden.
        if (currentFragmentClass != null && !currentFragmentClass.equals("")) {
            isHide = fragmentManager.findFragmentByTag(currentFragmentClass);
        } else {
            isHide = null;
        }

        // If there is no current fragment to hide, the target is shown when it is already added,
        // and added otherwise.
        if (isHide != null) {
            fragmentTransaction.hide(isHide);
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                if (currentFragmentClass != null) {
                    // Example: target "a.B" is not yet added and current "a.A" is found. The
                    // transaction hides A, adds B tagged "a.B", and records a back stack entry
                    // named "a.A", so popping that entry reverses both the hide and the add.
                    fragmentTransaction.addToBackStack(currentFragmentClass);
                }

                fragmentTransaction.add(containLayout, fragment, fragemntClassName);
            }
        } else if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(containLayout, fragment, fragemntClassName);
        }

        // Allows the commit even after the host's state is saved; in that case this change can be
        // lost on restore instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Same flow as the overload above, with two additions: a back stack entry is recorded only
     * when addtoBackStack is true, and the call returns early when the current and target names
     * are equal.
     */
    public static void swapFragment(String fragemntClassName, String currentFragmentClass, FragmentManager fragmentManager,
                                    int containLayout, boolean addtoBackStack)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragemntClassName);
        if (fragment == null) {
            fragment = (Fragment) Class.forName(fragemntClassName).newInstance();
        } else if (fragment.isVisible()) {
            return;
        }

        Fragment isHide;
        if (currentFragmentClass != null && !currentFragmentClass.equals("")) {
            // Swapping to the fragment that is already current leaves everything as it is.
            if (currentFragmentClass.equals(fragemntClassName)) {
                return;
            }

            isHide = fragmentManager.findFragmentByTag(currentFragmentClass);
        } else {
            isHide = null;
        }

        if (isHide != null) {
            fragmentTransaction.hide(isHide);
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                // Only a fresh add is recorded; showing an already-added target never creates a
                // back stack entry.
                if (currentFragmentClass != null && addtoBackStack) {
                    fragmentTransaction.addToBackStack(currentFragmentClass);
                }

                fragmentTransaction.add(containLayout, fragment, fragemntClassName);
            }
        } else if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(containLayout, fragment, fragemntClassName);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * For fragments that need a model, a new instance is built through the class's own factory
     * instead of a no-argument constructor. The model is ignored when a fragment with that tag
     * already exists.
     */
    public static void swapFragment(String fragemntClassName, String currentFragmentClass, FragmentManager fragmentManager,
                                    int containLayout, boolean addtoBackStack, Object model)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(fragemntClassName);
        if (fragment == null) {
            Class clazz = Class.forName(fragemntClassName);

            // The fragment class is expected to provide a static newInstance(Object) factory
            Method method = clazz.getDeclaredMethod("newInstance", Object.class);
            // The null receiver means the factory must be static. getDeclaredMethod only finds a
            // method declared on that exact class, not one inherited from a superclass. Exceptions
            // thrown inside the factory arrive wrapped in InvocationTargetException.
            fragment = (Fragment) method.invoke(null, model);
        } else if (fragment.isVisible()) {
            return;
        }

        Fragment isHide;
        if (currentFragmentClass != null && !currentFragmentClass.equals("")) {
            if (currentFragmentClass.equals(fragemntClassName)) {
                return;
            }

            isHide = fragmentManager.findFragmentByTag(currentFragmentClass);
        } else {
            isHide = null;
        }

        if (isHide != null) {
            fragmentTransaction.hide(isHide);
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                if (currentFragmentClass != null && addtoBackStack) {
                    fragmentTransaction.addToBackStack(currentFragmentClass);
                }

                fragmentTransaction.add(containLayout, fragment, fragemntClassName);
            }
        } else if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(containLayout, fragment, fragemntClassName);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows every fragment whose runtime class name equals currentFragmentClass and hides all
     * others, matching by class rather than by tag. A null or empty list means nothing is
     * committed.
     */
    public static void hideFragmentForException(FragmentManager fragmentManager, String currentFragmentClass) {
        List<Fragment> framgents = fragmentManager.getFragments();
        if ((framgents != null) && (!framgents.isEmpty())) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : framgents) {
                if (fragment.getClass().getName().equals(currentFragmentClass)) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
            // Uses commit, so this must run before the host's state is saved, or FragmentManager
            // throws IllegalStateException.
            transaction.commit();
        }
    }
}
