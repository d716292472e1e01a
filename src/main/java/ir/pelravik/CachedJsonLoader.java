/*
 * Fetches text by POSTing to url with optional form params and keeps the body in a disk cache.
 * Each cache file is named from the SHA-1 of the url plus params and is served while younger than
 * maxAgeSeconds. getJson, getText and refresh each compute the file name, try the cache and fall
 * back to the network. fetchRemote writes a cache file as a timestamp long followed by the text,
 * and readCache reads them back in that order. Errors are swallowed and surface only as null
 * results. Setters return this for chaining, and setCacheDir should be called before use.
 */
package ir.pelravik;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;

final class CachedJsonLoader {
    String url;
    boolean useCache = true;
    /**
     * Appended after the hash in each cache file name.
     */
    String fileExtension = "dat";

    /**
     * When null the POST has no body; the names and values also feed the cache key.
     */
    List<NameValuePair> params = null;
    private String cacheDir = "";
    private String cacheFileName;
    /**
     * Default of one minute; cacheForDay raises it to 86400.
     */
    private long maxAgeSeconds = 60; //seconds
    private int connectTimeout = 10000; // milliseconds
    private int readTimeout = 10000; // milliseconds
    private char[] hexDigits =
            "0123456789ABCDEF".toCharArray();

    /**
     * Appends "\n" after every line, so non-empty output always ends with a newline and "\r\n"
     * endings become "\n". An IOException mid-read returns the text read so far, and the stream is
     * closed in every case.
     */
    private static String readStream(final InputStream is) {
        final StringBuilder out = new StringBuilder();
        final BufferedReader in = new BufferedReader(new InputStreamReader(is));

        try {
            for (; ; ) {
                final String line = in.readLine();
                if (line != null) {
                    out.append(line).append("\n");
                } else {
                    break;
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {

            }
        }

        return out.toString();
    }


    /**
     * Returns null if hashing fails, which buildCacheKey turns into the name "null.dat" by string
     * concatenation.
     */
    private String sha1Hex(final String str) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");

            final byte[] bytes = str.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            final byte[] sha1hash = digest.digest();

            final char[] hexChars = new char[sha1hash.length * 2];
            for (int j = 0;j < sha1hash.length;j++) {
                // The mask turns signed bytes into 0 to 255; without it a byte such as -1 would
                // give a negative index. For 0x3F (63): 63 >>> 4 = 3 gives '3' and 63 & 15 = 15
                // gives 'F'. Twenty SHA-1 bytes give 40 characters.
                final int v = sha1hash[j] & 0xFF;
                hexChars[j * 2] = hexDigits[v >>> 4];
                hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
            }

            return new String(hexChars);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Uses a new client per call with both timeouts. It relies on cacheFileName having been set by
     * the caller, which the public methods do whenever useCache is true. Any network failure
     * returns null, while a failed cache write is ignored and the body is still returned.
     */
    private String fetchRemote() {
        try {
            final BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
            HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
            final DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            final HttpPost post = new HttpPost(url);
            if (params != null)
                post.setEntity(new UrlEncodedFormEntity(params));
            final String remoteJson = readStream(httpClient.execute(post).getEntity().getContent());
            if (useCache) {
                long time = System.currentTimeMillis();
                ObjectOutputStream os = null;
                try {
                    os = new ObjectOutputStream(new FileOutputStream(cacheDir + "/" + cacheFileName));
                    // The write order, long then UTF string, must match the read order in
                    // readCache.
                    os.writeLong(time);
                    os.writeUTF(remoteJson);
                } catch (Exception ignored) {
                } finally {
                    if (os != null) {
                        try {
                            os.flush();
                        } catch (IOException ignored) {
                        }
                        try {
                            os.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
            return remoteJson;
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Concatenates url and each name and value with no separators, so url "U" with a=1, b=2 gives
     * "Ua1b2", hashed and suffixed with ".dat"; the order of params changes the key.
     */
    private String buildCacheKey() {
        String key = url;
        if (params != null)
            for (NameValuePair p : params) {
                key += p.getName() + p.getValue();
            }
        return sha1Hex(key) + "." + fileExtension;
    }

    private void deleteCache() {
        new File(cacheDir + "/" + cacheFileName).delete();
    }

    /**
     * The entry is stale when its age in milliseconds exceeds maxAgeSeconds * 1000: with the
     * default 60, a 61-second-old file is deleted and null is returned. A missing or unreadable
     * file also returns null after deleteCache.
     */
    private String readCache() {
        String string = null;
        ObjectInputStream o = null;
        try {
            o = new ObjectInputStream(new FileInputStream(cacheDir + "/" + cacheFileName));
            long time = o.readLong();
            if (System.currentTimeMillis() - time > maxAgeSeconds * 1000) {
                new File(cacheDir + "/" + cacheFileName).delete();
            } else {
                string = o.readUTF();
            }
        } catch (Exception ignored) {
            deleteCache();
        } finally {
            if (o != null)
                try {
                    o.close();
                } catch (IOException ignored) {
                }
        }
        return string;
    }

    final CachedJsonLoader cacheForDay() {
        maxAgeSeconds = 24 * 60 * 60;
        return this;
    }

    final CachedJsonLoader setConnectTimeout(final int _connectTimeout) {
        connectTimeout = _connectTimeout;
        return this;
    }

    final CachedJsonLoader setCacheDir(String _cacheDir) {
        new File(_cacheDir).mkdirs();
        cacheDir = _cacheDir;
        return this;
    }

    final CachedJsonLoader setReadTimeout(final int _readTimeout) {
        readTimeout = _readTimeout;
        return this;
    }

    /**
     * A failed fetch leaves the result null. If the cached text does not parse, that file is
     * deleted and null is returned without going to the network in the same call.
     */
    final JSONArray getJson() {
        String str = null;
        if (useCache) {
            cacheFileName = buildCacheKey();
            str = readCache();
        }
        JSONArray result = null;
        if (str == null) {
            str = fetchRemote();
            try {
                result = new JSONArray(str);
            } catch (Exception ignored) {
            }
        } else {
            try {
                result = new JSONArray(str);
            } catch (Exception e) {
                if (useCache)
                    deleteCache();
            }
        }
        return result;
    }

    /**
     * Returns the raw cached or fetched text without checking it, or null if both fail.
     */
    final String getText() {
        String str = null;
        if (useCache) {
            cacheFileName = buildCacheKey();
            str = readCache();
        }
        if (str == null) {
            str = fetchRemote();
        }
        return str;
    }

    /**
     * Goes to the network only when there is no fresh cache entry, and discards the body, so it
     * just refills the cache.
     */
    final void refresh() {
        String str = null;
        if (useCache) {
            cacheFileName = buildCacheKey();
            str = readCache();
        }
        if (str == null)
            fetchRemote();
    }
}
