// Stand-in for DevUtils' ResourceUtils (dev.utils.app.ResourceUtils), not served by any registry
// here: the Resources of the context given to DevUtils.init.
package dev.utils.app;

import android.content.res.Resources;

import dev.DevUtils;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Resources getResources() {
        return DevUtils.getContext().getResources();
    }
}
