package club.bravevex.lovebook.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The system's answer to a screen's back press: it finishes the screen through the screen's own finish()
 * (finishAfterTransition, as a device does), so an override that sets a result runs. Robolectric's finished it behind
 * the app's back.
 */
@Implements(Activity.class)
public class ShadowBackActivity extends ShadowActivity {
    @Implementation
    @Override
    protected void onBackPressed() {
        realActivity.finishAfterTransition();
    }
}
