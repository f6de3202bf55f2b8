/*
 * Under Robolectric, checks that JGApplication.getInstance() returns the very application object
 * the test environment created at start.
 */
package com.tellalin.rubber;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.tellalin.rubber.config.JGApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStarts() {
        assertSame(RuntimeEnvironment.getApplication(), JGApplication.getInstance());
    }
}
