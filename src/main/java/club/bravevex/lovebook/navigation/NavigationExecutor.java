/*
 * Wraps ARouter's Postcard in a fluent Builder that adds extras and flags to a route and then
 * starts it. init makes one Builder kept in a static field. Each build call asks ARouter for a new
 * Postcard for a path or Uri, stores it in that same Builder and returns it. The with methods then
 * add to that Postcard until navigation starts the route. init must run first, which the
 * NavigationManager constructor does; before that, build throws a NullPointerException on the null
 * builder.
 */
package club.bravevex.lovebook.navigation;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.navigation.config.Path;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

class NavigationExecutor {

    /**
     * Every build call reuses this one instance and replaces its Postcard, so a caller still
     * holding a Builder after a later build works on the newer route.
     */
    private static Builder sBuilder;

    static void init() {
        sBuilder = new Builder();
    }

    static Builder build(@NonNull @Path String path) {
        sBuilder.setPostcard(ARouter.getInstance().build(path));
        return sBuilder;
    }

    public static Builder build(@NonNull Uri url) {
        sBuilder.setPostcard(ARouter.getInstance().build(url));
        return sBuilder;
    }

    public static class Builder {
        private Postcard mPostcard;

        Builder() {
        }

        private void setPostcard(Postcard postcard) {
            this.mPostcard = postcard;
        }

        public Builder with(Bundle bundle) {
            mPostcard.with(bundle);
            return this;
        }

        public Builder withFlags(int flags) {
            mPostcard.withFlags(flags);
            return this;
        }

        Builder withStringArrayList(@NonNull String key, @Nullable ArrayList<String> value) {
            mPostcard.withStringArrayList(key, value);
            return this;
        }

        Builder withString(@NonNull String key, @Nullable String value) {
            mPostcard.withString(key, value);
            return this;
        }

        Builder withInteger(@NonNull String key, int value) {
            mPostcard.withInt(key, value);
            return this;
        }

        Builder withBoolean(@NonNull String key, boolean value) {
            mPostcard.withBoolean(key, value);
            return this;
        }

        Builder withLong(@NonNull String key, long value) {
            mPostcard.withLong(key, value);
            return this;
        }

        Builder withObject(@NonNull String key, Object value) {
            mPostcard.withObject(key, value);
            return this;
        }

        Builder withSerializable(@NonNull String key, Serializable value) {
            mPostcard.withSerializable(key, value);
            return this;
        }

        public void navigation() {
            mPostcard.navigation();
        }

        /**
         * ARouter starts the route with startActivityForResult from activity, so the result comes
         * back to that activity's onActivityResult with this requestCode.
         */
        public void navigation(Activity activity, int requestCode) {
            mPostcard.navigation(activity, requestCode);
        }
    }
}
