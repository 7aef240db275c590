/*
 * Inflates every view-binding class whose source is in the databinding directory, by calling its
 * static inflate method through reflection in a themed context. Any exception fails the test with
 * the file name. A count check at the end catches a directory that has lost files.
 */
package com.simple.music.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.simple.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    // Every binding inflates its layout in the app theme; a missing or mistyped view throws.
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The app theme supplies the attributes the layouts resolve while inflating.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Music);
        LayoutInflater inflater = LayoutInflater.from(context);
        // This path is relative to the working directory; if the directory is not there, list
        // returns null and the sort throws.
        String[] files = new File("src/main/java/com/simple/music/databinding").list();
        // Sorted so the bindings inflate, and fail, in the same order on every run.
        Arrays.sort(files);
        for (String file : files) {
            Class<?> type = Class.forName("com.simple.music.databinding." + file.replace(".java", ""));
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(context), false);
                assertNotNull(file, binding.getRoot());
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the failure shows the real cause under the
                // file's name.
                throw new AssertionError(file, e.getCause());
            }
        }
        // Guards against the loop passing because it found fewer files.
        assertEquals(24, files.length);
    }
}
