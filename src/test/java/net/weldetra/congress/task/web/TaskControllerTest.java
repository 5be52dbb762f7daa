/*
 * Checks that /local/task/getTaskCount answers the plain text 0 on a new app without a login.
 */
package net.weldetra.congress.task.web;

import static org.junit.Assert.assertEquals;

import net.weldetra.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskControllerTest {

    @Test
    public void getTaskCountAnswersZero() throws Exception {
        assertEquals("0", new AppHarness().get("/local/task/getTaskCount"));
    }
}
