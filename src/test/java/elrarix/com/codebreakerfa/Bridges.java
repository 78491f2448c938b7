/*
 * Helpers that let Robolectric tests reach an activity's WebView and the objects it registered as
 * JavaScript interfaces under a name, then call their methods and read their private fields by
 * reflection. Tests first fetch a bridge with bridge(), then drive it with call() and inspect
 * state with field() or lastUrl().
 */
package elrarix.com.codebreakerfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches the JavaScript bridges of an activity's WebView the way its pages do.
 */
final class Bridges {
    private Bridges() {
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    static Object bridge(Activity activity, String name) {
        return shadowOf(webView(activity)).getJavascriptInterface(name);
    }

    /** The URL the activity's WebView loaded last, once the posted screen changes have run. */
    static String lastUrl(Activity activity) {
        // Runs the tasks queued on the main looper first; without it, a page load queued by a
        // bridge call would not have run yet and the previous URL would come back.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * Matches on name and argument count only, never on parameter types, and searches only methods
     * declared by the target's own class, not inherited ones; boxed arguments such as an Integer
     * are unboxed by invoke for int parameters.
     */
    static Object call(Object target, String name, Object... args) throws Throwable {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the bridge's own exception or error, so a test such as
                    // assertThrows(Error.class, ...) sees it instead of the reflection wrapper.
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Looks only in the runtime class itself, so a field declared in a superclass raises
     * NoSuchFieldException.
     */
    static Object field(Object target, String name) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
