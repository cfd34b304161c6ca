package club.bravevex.lovebook.host;

import com.tencent.liteav.basic.module.StatusBucket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part for LiteAV: a player's status report reads the audio engine's status from a native library that can't load on the JVM; an empty one reads as zeros. */
@Implements(className = "com.tencent.liteav.audio.impl.TXCAudioEngineJNI")
public class ShadowTXCAudioEngineJNI {
    @Implementation
    protected static StatusBucket nativeGetStatus(int type) {
        return new StatusBucket();
    }
}
