// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner.holder), not served by any
// registry here: makes one MZViewHolder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
