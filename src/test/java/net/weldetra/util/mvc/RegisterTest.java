/*
 * Walks the Register's declared fields by reflection. For each field whose type carries
 * @Controller, it checks that every @RequestMapping method of that object is found at "/" plus the
 * controller value plus the mapping value, bound to that same object.
 */
package net.weldetra.util.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.weldetra.AppHarness;
import net.weldetra.activity.MainApplication;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void mapsEveryMethodOfEveryControllerUnderSlashControllerAction() throws Exception {
        Register register = ((MainApplication) new AppHarness().activity.getApplication()).getRegister();
        int controllers = 0;
        for (Field field : Register.class.getDeclaredFields()) {
            Controller controller = field.getType().getAnnotation(Controller.class);
            if (controller == null) continue;
            controllers++;
            // No setAccessible is called, so this get succeeds only for fields visible from this
            // package, not private ones.
            Object target = field.get(register);
            // getDeclaredMethods sees only the controller class's own methods, not inherited ones.
            for (Method method : target.getClass().getDeclaredMethods()) {
                RequestMapping mapping = method.getAnnotation(RequestMapping.class);
                if (mapping == null) continue;
                ControllerHelper helper = register.getMapping("/" + controller.value() + mapping.value());
                assertEquals(method, helper.getMethod());
                assertSame(target, helper.getTarget());
            }
        }
        // Pins the count of controller fields, so adding or removing one means changing 17 here.
        assertEquals(17, controllers);
        // A lookup without the leading slash gives null.
        assertNull(register.getMapping("app/list"));
    }
}
