// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here: a media picker.
// Matisse.from(activity).choose(...)...forResult(code) opens the system picker
// (Intent.ACTION_GET_CONTENT for the chosen types, several items when maxSelectable > 1); the
// result comes back to the activity's onActivityResult as the system picker's Intent.
package com.zhihu.matisse;

import android.app.Activity;

import java.util.Set;

public class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }
}
