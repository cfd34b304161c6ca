/*
 * Holder kinds for the download list; DownloadingHolder passes DOWNLOADING to its base.
 */
package club.bravevex.lovebook.download;

public enum Type {
    DOWNLOADING, // 正在下载
    DOWNLOADED; // 已下载

}
