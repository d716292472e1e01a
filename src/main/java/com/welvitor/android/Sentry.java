/*
 * Gathers OS, device and package details once at init, attaches them and breadcrumbs to each
 * captured event, and sends events to the Sentry server described by a DSN. One holder instance
 * carries the parsed DSN, base URL, SSL flag, contexts and a single-thread executor. captureEvent
 * builds an EventRequest, and sendRequest either passes it to the executor as a SendEventTask or
 * stores it in EventStore when no connection is seen. initWithHandler must run before
 * captureEvent, since appContext, contexts and the executor are set only there.
 */
package com.welvitor.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class Sentry {

    /**
     * Only debugLog reads this flag.
     */
    public static boolean enabled = false;
    private Executor executor;
    boolean verifySsl;
    Context appContext;
    PackageInfo2 packageInfo = PackageInfo2.EMPTY;
    EventBuilderSource eventBuilderSource;
    String baseUrl;
    Uri dsnUri;
    JSONObject contexts = new JSONObject();


    private final Breadcrumbs breadcrumbs = new Breadcrumbs((byte) 0);

    private Sentry() {
    }

    /**
     * Package-visible constructor whose parameter is ignored; it only delegates to the private
     * one.
     */
    Sentry(byte ignored) {
        this();
    }

    static Sentry getInstance() {
        return SentryHolder.INSTANCE;
    }

    static String getLastPathSegment(Uri uri) {
        String path = uri.getPath();
        // Returns the text after the last slash, so /api/42 gives 42. A path with no slash comes
        // back whole, because lastIndexOf returns -1.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    // Returns the first stack frame that belongs to the app's package, or the fallback
    static String findAppStackFrame(Throwable throwable, String fallback) {
        String packageName = SentryHolder.INSTANCE.packageInfo.packageName;
        for (StackTraceElement element : throwable.getStackTrace()) {
            if (element.toString().contains(packageName)) {
                fallback = element.toString();
                break;
            }
        }
        return fallback;
    }

    static String buildAuthHeader(Uri uri) {
        StringBuilder header = new StringBuilder();
        // Removing @host from an authority such as pub:sec@host leaves pub:sec, which splits into
        // publicKey pub and secretKey sec. pub@host gives only a public key, and the secret part
        // is left out of the header.
        String[] credentials = uri.getAuthority().replace("@" + uri.getHost(), "").split(":");
        String publicKey = credentials[0];
        String secretKey = credentials.length > 1 ? credentials[1] : null;
        header.append("Sentry ").append(String.format("sentry_version=%s,", "7"))
                .append(String.format("sentry_client=sentry-android/%s,", "1.5.3"))
                .append(String.format("sentry_key=%s", publicKey));
        if (secretKey != null) {
            header.append(String.format(",sentry_secret=%s", secretKey));
        }
        return header.toString();
    }

    static DateFormat createTimestampFormat() {
        // Locale.US keeps the digits ASCII, and the UTC zone makes timestamps independent of the
        // device zone. The pattern carries no zone suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    private static JSONObject buildContexts(Context context, PackageInfo2 packageInfo) {
        JSONObject contexts = new JSONObject();

        try {
            // Each sub-builder catches its own errors and returns whatever it filled, so a failure
            // in one section still leaves the others in place.
            contexts.put("os", buildOsContext());
            contexts.put("device", buildDeviceContext(context));
            contexts.put("package", buildPackageContext(packageInfo));
        } catch (JSONException e) {
            Log.e("Sentry", "Failed to build device contexts", e);
        }

        return contexts;
    }

    private static JSONObject buildOsContext() {
        JSONObject os = new JSONObject();
        try {
            os.put("type", "os");
            os.put("name", "Android");
            os.put("version", Build.VERSION.RELEASE);
            // SDK_INT exists only from API 4, so older releases report the string SDK field
            // instead.
            if (Build.VERSION.SDK_INT < 4) {
                os.put("build", Build.VERSION.SDK);
            } else {
                os.put("build", Integer.toString(Build.VERSION.SDK_INT));
            }
            String kernelVersion = System.getProperty("os.version");
            if (isNotEmpty(kernelVersion)) {
                os.put("kernel_version", kernelVersion);
            }
        } catch (Exception ex) {
            Log.e("Sentry", "Error reading OS context", ex);
        }
        return os;
    }

    private static JSONObject buildDeviceContext(Context context) {
        JSONObject device = new JSONObject();

        try {
            device.put("family", Build.BRAND);
            device.put("model", Build.PRODUCT);
            device.put("model_id", Build.MODEL);

            String arch = System.getProperty("os.arch");
            if (isNotEmpty(arch)) {
                device.put("arch", arch);
            }

            final Resources resources = context.getResources();
            final int orientation = resources.getConfiguration().orientation;
            String orientationName;
            // Every orientation other than landscape, including undefined values, is reported as
            // portrait.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationName = "landscape";
            } else {
                orientationName = "portrait";
            }

            device.put("orientation", orientationName);

            Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
            if (windowService != null && windowService instanceof WindowManager) {
                final WindowManager windowManager = ((WindowManager) windowService);
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                // Width takes the larger dimension and height the smaller, so the value does not
                // depend on rotation. A portrait 1080 by 1920 screen is reported as 1920x1080.
                final int width = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                final int height = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                device.put("screen_resolution", String.format("%sx%s", width, height));
            }
        } catch (Exception e) {
            Log.e("Sentry", "Error reading device context", e);
        }

        return device;
    }

    private static JSONObject buildPackageContext(PackageInfo2 packageInfo) {
        final JSONObject appContext = new JSONObject();
        try {
            appContext.put("type", "package");
            appContext.put("name", packageInfo.packageName);
            appContext.put("version_name", packageInfo.versionName);
            appContext.put("version_code", Integer.toString(packageInfo.versionCode));

        } catch (JSONException e) {
            Log.e("Sentry", "Error reading package context", e);
        }

        return appContext;
    }

    public static void init(Context context, String dsn) {
        initWithHandler(context, dsn, true);
    }

    public static void initWithHandler(Context context, String dsn, final boolean enableDefaultExceptionHandler) {
        Sentry sentry = SentryHolder.INSTANCE;
        sentry.appContext = context.getApplicationContext();
        sentry.dsnUri = Uri.parse(dsn);

        final int port = sentry.dsnUri.getPort();
        final String portStr = (port >= 0) ? ":" + port : "";
        sentry.baseUrl = sentry.dsnUri.getScheme() + "://" + sentry.dsnUri.getHost() + portStr;

        sentry.packageInfo = PackageInfo2.from(sentry.appContext);
        // Only the flag is computed here; it is read when requests are sent.
        sentry.verifySsl = isVerifySsl(dsn);

        sentry.contexts = buildContexts(sentry.appContext, sentry.packageInfo);

        final SentryThreadFactory sentryThreadFactory = new SentryThreadFactory();
        // No core threads and at most one worker, which ends after 60 seconds idle. Up to 50
        // requests wait in the queue, and DiscardPolicy silently drops any beyond that.
        sentry.executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(50), sentryThreadFactory, new ThreadPoolExecutor.DiscardPolicy());

        if (enableDefaultExceptionHandler) {
            Thread.UncaughtExceptionHandler existingHandler = Thread.getDefaultUncaughtExceptionHandler();
            if(existingHandler != null) {
                Sentry.debugLog("current handler class=" +  existingHandler.getClass().getName());
            }
            // Wrapping is skipped when the current default handler is already an
            // ExceptionHandlerWrapper, so calling init again does not nest wrappers. The previous
            // handler, possibly null, is passed in.
            if (!(existingHandler instanceof ExceptionHandlerWrapper)) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerWrapper(existingHandler, EventStore.INSTANCE));
            }
            // Cached events are resent only on this path. Init with the handler option off never
            // resends them.
            sendCachedEvents();
        }
    }

    public static void captureEvent(SentryEvent event) {
        Sentry sentry = SentryHolder.INSTANCE;
        // Contexts, release and breadcrumbs are written into the caller's event before the builder
        // check, so the caller's object is changed even when another event is sent.
        event.data.put("contexts", sentry.contexts);

        event.setRelease(sentry.packageInfo.versionName);

        event.data.put("breadcrumbs", SentryHolder.INSTANCE.breadcrumbs.toJson());

        EventRequest request;
        // When eventBuilderSource is set, its built event replaces the passed one and does not
        // receive the data added above. A null build drops the capture after logging.
        if(sentry.eventBuilderSource != null){
            SentryEvent builtEvent = sentry.eventBuilderSource.build();
            if (builtEvent == null) {
                Log.e("Sentry", "SentryEventBuilder in captureEvent is null");
                return;
            }
            request = new EventRequest(builtEvent);
        } else{
            request = new EventRequest(event);
        }

        Sentry.debugLog("Request - " + request.body);
        Sentry.sendRequest(request);
    }

    private static void sendRequest(EventRequest request) {
        Sentry sentry = SentryHolder.INSTANCE;
        boolean networkConnected = false;

        // check that we have permission to get the network status.
        if (sentry.appContext.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE",
                sentry.appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {

            ConnectivityManager connectivityManager = (ConnectivityManager) sentry.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                networkConnected = true;
            }
        }

        if (!networkConnected) {
            EventStore eventStore = EventStore.INSTANCE;
            eventStore.add(request);
        } else {
            sentry.executor.execute(new SendEventTask(sentry, request));
        }
    }

    /**
     * Uses the first verify_ssl query parameter. Numbers mean true unless 0, and other text means
     * true unless it equals false ignoring case. So verify_ssl=0 and verify_ssl=FALSE give false,
     * while verify_ssl=no, a missing value or a missing parameter give true.
     */
    private static boolean isVerifySsl(String dsn) {
        boolean verifySsl = true;
        for (NameValuePair pair : (List<NameValuePair>) parseQueryParams(dsn)) {
            if (pair.getName().equals("verify_ssl")) {
                try {
                    verifySsl = Integer.parseInt(pair.getValue()) != 0;
                } catch (NumberFormatException e) {
                    verifySsl = !"false".equalsIgnoreCase(pair.getValue());
                }
                break;
            }
        }
        return verifySsl;
    }

    private static List parseQueryParams(String dsn) {
        List params = Collections.emptyList();
        try {
            URI uri = new URI(dsn);
            params = URLEncodedUtils.parse(uri, "UTF-8");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return params;
    }

    static HttpClient createSslClient(HttpClient base) {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            TrustManager[] tmlist = new TrustManager[] { new TrustAllManager() };
            ctx.init(null, tmlist, null);
            SSLSocketFactory sf = new TlsSocketFactory(ctx);
            sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            ClientConnectionManager ccm = base.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            sr.register(new Scheme("https", sf, 443));

            return new DefaultHttpClient(ccm, base.getParams());
        } catch (Exception e) {
        }

        return null;
    }

    private static void sendCachedEvents() {
        EventStore eventStore = EventStore.INSTANCE;
        List<EventRequest> requests = eventStore.getAll();
        Sentry.debugLog("Sending up " + requests.size() + " cached response(s)");

        // Each stored request goes through sendRequest again, so the same connection check chooses
        // between the executor and EventStore.add.
        for (EventRequest request : requests) {
            Sentry.sendRequest(request);
        }
    }



    static void debugLog(String msg) {
        if (enabled) {
            Log.d("Sentry", msg);
        }
    }

}
