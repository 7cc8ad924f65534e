/*
 * JUnit rule that uses reflection after each test to set the private mOnCreateInvoked of the
 * DalrodexStartup singleton back to false, so that the next test's application onCreate runs
 * start-up again.
 */
package com.dalrodex;

import com.dalrodex.playscapeapp.DalrodexStartup;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new DalrodexApp for each test but keeps static state, so the once-per-process
 * start-up guard is cleared after each test.
 */
public class StartupReset extends ExternalResource {
    @Override
    protected void after() {
        try {
            Field invoked = DalrodexStartup.class.getDeclaredField("mOnCreateInvoked");
            invoked.setAccessible(true);
            invoked.setBoolean(DalrodexStartup.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            // If the field is renamed or changes type, the test fails here instead of silently
            // leaving the guard set.
            throw new AssertionError(e);
        }
    }
}
