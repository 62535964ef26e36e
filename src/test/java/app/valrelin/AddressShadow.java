package app.valrelin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The address settings are string resources that name port 8091 of this machine; when the
 * stand-in runs on another port, those set here name that port in its place.
 */
@Implements(Resources.class)
public class AddressShadow extends ShadowResources {

    /** the stand-in's port for a string resource, by its id */
    public static final Map<Integer, Integer> ports = new HashMap<>();

    @RealObject
    private Resources resources;

    @Implementation
    protected CharSequence getText(int id) {
        CharSequence text = reflector(TextReflector.class, resources).getText(id);
        return ports.containsKey(id) ? text.toString().replace(":8091", ":" + ports.get(id)) : text;
    }

    @ForType(Resources.class)
    interface TextReflector {
        @Direct
        CharSequence getText(int id);
    }
}
