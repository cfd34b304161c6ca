// Stand-in for the videocache fork com.ajds.videocache (not on any registry): a local caching
// proxy. getProxyUrl() gives a file:// URL for a fully cached URL, otherwise an
// http://127.0.0.1:<port>/<encoded url> address served by this object: a GET there downloads the
// original URL with OkHttp into the cache directory while streaming it to the client, reporting
// progress to the CacheListeners and state to the DownLoadStatusListeners registered for that URL
// (callbacks on the main thread). A finished download is renamed into place, the disk-usage policy
// is applied and OnShutDown.shutDown(url) is called. pauseDownload/shutDownDownload/shutdown stop
// downloads.
package com.ajds.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ajds.videocache.file.FileNameGenerator;
import com.ajds.videocache.file.LruDiskUsage;
import com.ajds.videocache.sourcestorage.DownLoadStatusListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final int STATUS_DOWNLOADING = 2;
    private static final int STATUS_PAUSED = 3;
    private static final int STATUS_FAILED = 4;
    private static final int STATUS_FINISHED = 5;

    public interface OnShutDown {
        void shutDown(String url);

        void shutDownAll();
    }

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final LruDiskUsage diskUsage;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> cacheListeners = new HashMap<>();
    private final Map<String, List<DownLoadStatusListener>> statusListeners = new HashMap<>();
    /** Downloads running now, by original URL. */
    private final Map<String, Call> downloads = new HashMap<>();
    private OnShutDown onShutDown;
    private ServerSocket serverSocket;
    private ExecutorService executor;

    protected HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        fileNameGenerator = builder.fileNameGenerator;
        diskUsage = builder.diskUsage;
        cacheRoot.mkdirs();
    }

    public File getCacheRoot() {
        return cacheRoot;
    }

    public File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    public boolean isCached(String url) {
        return url != null && getCacheFile(url).isFile();
    }

    public String getProxyUrl(String url) {
        if (isCached(url)) {
            File file = getCacheFile(url);
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        try {
            int port = ensureStarted();
            return "http://127.0.0.1:" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "proxy not started, using original url", e);
            return url;
        }
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        add(cacheListeners, url, listener);
    }

    public synchronized void registerStatusListener(DownLoadStatusListener listener, String url) {
        add(statusListeners, url, listener);
    }

    public synchronized void setOnShutDown(OnShutDown onShutDown) {
        this.onShutDown = onShutDown;
    }

    /** Stops the download of url; the partial file is dropped and listeners get status 3. */
    public void pauseDownload(String url) {
        if (cancel(url)) notifyStatus(url, STATUS_PAUSED);
    }

    /** Stops the download of url and tells OnShutDown.shutDown(url). */
    public void shutDownDownload(String url) {
        cancel(url);
        final OnShutDown callback;
        synchronized (this) {
            callback = onShutDown;
        }
        if (callback != null) {
            final String u = url;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.shutDown(u);
                }
            });
        }
    }

    /** Stops every download and the proxy itself, then tells OnShutDown.shutDownAll(). */
    public void shutdown() {
        final OnShutDown callback;
        synchronized (this) {
            for (Call call : downloads.values()) call.cancel();
            downloads.clear();
            callback = onShutDown;
            try {
                if (serverSocket != null) serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
            if (executor != null) executor.shutdownNow();
            executor = null;
        }
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.shutDownAll();
                }
            });
        }
    }

    private synchronized boolean cancel(String url) {
        Call call = downloads.remove(url);
        if (call != null) call.cancel();
        return call != null;
    }

    private static <L> void add(Map<String, List<L>> map, String url, L listener) {
        if (url == null || listener == null) return;
        List<L> list = map.get(url);
        if (list == null) map.put(url, list = new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    private synchronized int ensureStarted() throws IOException {
        if (serverSocket == null || serverSocket.isClosed()) {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "video-cache-proxy");
                    t.setDaemon(true);
                    return t;
                }
            });
            final ServerSocket socket = serverSocket;
            final ExecutorService pool = executor;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    while (!socket.isClosed()) {
                        try {
                            final Socket client = socket.accept();
                            pool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    serve(client);
                                }
                            });
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            });
        }
        return serverSocket.getLocalPort();
    }

    private void serve(Socket client) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            long rangeStart = 0;
            String line;
            while ((line = reader.readLine()) != null && line.length() > 0) {
                String lower = line.toLowerCase();
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    String spec = lower.substring(lower.indexOf("bytes=") + 6).trim();
                    int dash = spec.indexOf('-');
                    try {
                        rangeStart = Long.parseLong(dash < 0 ? spec : spec.substring(0, dash));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            if (requestLine == null) return;
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) return;
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = client.getOutputStream();
            if (isCached(url)) {
                serveFile(url, getCacheFile(url), rangeStart, out);
            } else {
                download(url, rangeStart, out);
            }
        } catch (Exception e) {
            Log.w(TAG, "proxy request failed", e);
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serveFile(String url, File file, long rangeStart, OutputStream out) throws IOException {
        long length = file.length();
        if (rangeStart >= length) rangeStart = 0;
        writeHeaders(out, rangeStart, length, null);
        notifyCache(url, file, length, length);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(rangeStart);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            out.flush();
        } finally {
            in.close();
        }
    }

    private static void writeHeaders(OutputStream out, long rangeStart, long total, String contentType) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(rangeStart > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Content-Type: ").append(contentType == null ? "application/octet-stream" : contentType).append("\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        if (total >= 0) {
            sb.append("Content-Length: ").append(total - rangeStart).append("\r\n");
            if (rangeStart > 0) {
                sb.append("Content-Range: bytes ").append(rangeStart).append('-').append(total - 1)
                        .append('/').append(total).append("\r\n");
            }
        }
        sb.append("Connection: close\r\n\r\n");
        out.write(sb.toString().getBytes("UTF-8"));
        out.flush();
    }

    /**
     * Fetches url. A request from the start of a URL that is not being downloaded yet is written to
     * the cache as well; any other request (a range, or a second client) is only passed through.
     */
    private void download(String url, long rangeStart, OutputStream out) throws IOException {
        Request.Builder rb = new Request.Builder().url(url);
        if (rangeStart > 0) rb.header("Range", "bytes=" + rangeStart + "-");
        Call call = HTTP.newCall(rb.build());
        boolean caching;
        synchronized (this) {
            caching = rangeStart == 0 && !downloads.containsKey(url);
            if (caching) downloads.put(url, call);
        }
        if (caching) notifyStatus(url, STATUS_DOWNLOADING);
        File target = getCacheFile(url);
        File temp = new File(target.getPath() + ".download");
        boolean done = false;
        try {
            Response response = call.execute();
            ResponseBody body = response.body();
            try {
                if (!response.isSuccessful() || body == null) {
                    out.write(("HTTP/1.1 " + response.code() + " " + response.message()
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                long total = body.contentLength();
                if (response.code() == 206) {
                    writeHeaders(out, rangeStart, total < 0 ? -1 : rangeStart + total, response.header("Content-Type"));
                } else {
                    writeHeaders(out, 0, total, response.header("Content-Type"));
                }
                InputStream in = body.byteStream();
                FileOutputStream file = caching ? new FileOutputStream(temp) : null;
                try {
                    byte[] buf = new byte[64 * 1024];
                    long written = 0;
                    long lastNotify = 0;
                    boolean clientOpen = true;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (clientOpen) {
                            try {
                                out.write(buf, 0, n);
                            } catch (IOException clientGone) {
                                if (!caching) throw clientGone;
                                clientOpen = false; // keep filling the cache
                            }
                        }
                        if (file != null) {
                            file.write(buf, 0, n);
                            written += n;
                            long now = System.currentTimeMillis();
                            if (now - lastNotify >= 200) {
                                lastNotify = now;
                                notifyCache(url, temp, written, total);
                            }
                        }
                    }
                    if (clientOpen) out.flush();
                } finally {
                    if (file != null) file.close();
                }
                done = true;
            } finally {
                response.close();
            }
        } finally {
            if (caching) finishDownload(url, call, temp, target, done);
        }
    }

    private void finishDownload(String url, Call call, File temp, File target, boolean done) {
        boolean stillOurs;
        synchronized (this) {
            stillOurs = downloads.get(url) == call;
            if (stillOurs) downloads.remove(url);
        }
        if (done && !call.isCanceled() && temp.renameTo(target)) {
            if (diskUsage != null) diskUsage.trim(cacheRoot);
            notifyCache(url, target, target.length(), target.length());
            notifyStatus(url, STATUS_FINISHED);
            final OnShutDown callback;
            synchronized (this) {
                callback = onShutDown;
            }
            if (callback != null) {
                final String u = url;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.shutDown(u);
                    }
                });
            }
            return;
        }
        temp.delete();
        // A cancelled download was paused or shut down; whoever stopped it reports that.
        if (stillOurs && !call.isCanceled()) notifyStatus(url, STATUS_FAILED);
    }

    private void notifyCache(final String url, final File file, final long cached, final long total) {
        final List<CacheListener> list;
        synchronized (this) {
            List<CacheListener> l = cacheListeners.get(url);
            if (l == null || l.isEmpty()) return;
            list = new ArrayList<>(l);
        }
        final int percent = total > 0 ? (int) (cached * 100 / total) : 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (CacheListener listener : list) listener.onCacheAvailable(file, url, percent, cached, total);
            }
        });
    }

    private void notifyStatus(final String url, final int status) {
        final List<DownLoadStatusListener> list;
        synchronized (this) {
            List<DownLoadStatusListener> l = statusListeners.get(url);
            if (l == null || l.isEmpty()) return;
            list = new ArrayList<>(l);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownLoadStatusListener listener : list) listener.onCacheStatusChanged(status, url);
            }
        });
    }

    public static class Builder {
        File cacheRoot;
        FileNameGenerator fileNameGenerator = new FileNameGenerator() {
            @Override
            public String generate(String url) {
                return ProxyCacheUtils.computeMD5(url);
            }
        };
        LruDiskUsage diskUsage = totalSize(512L * 1024 * 1024);

        public Builder(Context context) {
            File base = context.getExternalCacheDir();
            if (base == null) base = context.getCacheDir();
            cacheRoot = new File(base, "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        /** Keeps the files in the app's own files area ("download-cache"), which the system does not clear. */
        public Builder cacheDownloadDirectory(Context context) {
            File base = context.getExternalFilesDir(null);
            if (base == null) base = context.getFilesDir();
            cacheRoot = new File(base, "download-cache");
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            diskUsage = totalSize(maxSize);
            return this;
        }

        public Builder maxCacheFilesCount(final int count) {
            diskUsage = new LruDiskUsage() {
                @Override
                protected boolean accept(File file, long totalSize, int totalCount) {
                    return totalCount <= count;
                }
            };
            return this;
        }

        public Builder diskUsage(LruDiskUsage usage) {
            diskUsage = usage;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }

        private static LruDiskUsage totalSize(final long maxSize) {
            return new LruDiskUsage() {
                @Override
                protected boolean accept(File file, long totalSize, int totalCount) {
                    return totalSize <= maxSize;
                }
            };
        }
    }
}
