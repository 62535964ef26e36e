package app.valrelin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The address settings are string resources that name port 8091 of this machine; when the
 * stand-in runs on another port, they name that port in its place.
 */
@Implements(Resources.class)
public class AddressShadow extends ShadowResources {

    /** the stand-in's port */
    public static int port = 8091;

    @RealObject
    private Resources resources;

    @Implementation
    protected CharSequence getText(int id) {
        CharSequence text = reflector(TextReflector.class, resources).getText(id);
        return port == 8091 || text == null ? text : text.toString().replace(":8091", ":" + port);
    }

    @ForType(Resources.class)
    interface TextReflector {
        @Direct
        CharSequence getText(int id);
    }
}
