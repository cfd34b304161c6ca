package club.bravevex.lovebook.contentProvider;

/**
 * Older name of {@link club.bravevex.lovebook.download.DbContentProvider}: the same provider, so
 * getUri() gives the uri that DownloadManagers announces its changes on.
 */
public class DbContentProvider extends club.bravevex.lovebook.download.DbContentProvider {
}
