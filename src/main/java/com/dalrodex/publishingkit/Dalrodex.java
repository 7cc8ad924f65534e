/*
 * Supplies the single lifecycle handler that the host activity forwards its events to. It first
 * tries to build a custom handler through a factory class found by reflection. If any step fails
 * or yields null, it falls back to DalrodexActivityLifeCycle. The result lives in a static field
 * shared by all callers.
 */
package com.dalrodex.publishingkit;

import android.app.Activity;

import com.dalrodex.utils.L;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Dalrodex {
	private static final String LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME = "DalrodexActivityLifeCycleFactoryImpl";
	private static final String GET_ACTIVITY_LIFE_CYCLE_METHOD_NAME = "getActivityLifeCycle";
	private static ActivityLifeCycle sLifeCycle;
	
	/**
	 * Built on the first call and then cached. Later calls return the same object and ignore their
	 * activity argument. The factory must be DalrodexActivityLifeCycleFactoryImpl in this
	 * package, with a no-arg constructor and a public getActivityLifeCycle(Activity). Every
	 * reflection failure is only logged.
	 */
	public static ActivityLifeCycle getActivityLifeCycle(Activity activity) {
		if (sLifeCycle == null) {
			Class<?> factoryClass;
			try {
				// The name is built from this class's package, giving
				// com.dalrodex.publishingkit.DalrodexActivityLifeCycleFactoryImpl.
				factoryClass = Class.forName(Dalrodex.class.getPackage().getName() + '.' + LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME);
				try {
					Object inst = factoryClass.newInstance();
					try {
						Method method = factoryClass.getMethod(GET_ACTIVITY_LIFE_CYCLE_METHOD_NAME, Activity.class);
						try {
							// A factory that returns null leaves sLifeCycle unset and leads to the
							// default below. A result that is not an ActivityLifeCycle throws
							// ClassCastException to the caller, since no catch here handles it.
							sLifeCycle = (ActivityLifeCycle) method.invoke(inst, activity);
						} catch (IllegalArgumentException e) {
							if (L.isEnabled()) {
								L.d("%s Unable to instansiate %s, using default implementation.", e.getClass().getSimpleName(), LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME);
							}
						} catch (InvocationTargetException e) {
							if (L.isEnabled()) {
								// The logged class name is InvocationTargetException itself, not
								// the exception the factory method threw.
								L.d("%s Unable to instansiate %s, using default implementation.", e.getClass().getSimpleName(), LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME);
							}
						}
					} catch (NoSuchMethodException e) {
						if (L.isEnabled()) {
							L.d("%s Unable to instansiate %s, using default implementation.", e.getClass().getSimpleName(), LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME);
						}
					}
				} catch (InstantiationException e) {
					if (L.isEnabled()) {
						L.d("%s Unable to instansiate %s, using default implementation.", e.getClass().getSimpleName(), LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME);
					}
				} catch (IllegalAccessException e) {
					if (L.isEnabled()) {
						L.d("%s Unable to instansiate %s, using default implementation.", e.getClass().getSimpleName(), LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME);
					}
				}
			} catch (ClassNotFoundException e) {
				if (L.isEnabled()) {
					L.d("%s Unable to instansiate %s, using default implementation.", e.getClass().getSimpleName(), LIFE_CYCLE_FACTORY_IMPL_CLASS_NAME);
				}
			}
			// Reached after any failure above, so the default handler is used whenever the factory
			// path produced nothing.
			if (sLifeCycle == null) {
				sLifeCycle = new DalrodexActivityLifeCycle(activity);
			}
		}
		return sLifeCycle;
	}
}
