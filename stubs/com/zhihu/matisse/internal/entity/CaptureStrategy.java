// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here: where a photo taken
// from the picker would be stored (FileProvider authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
