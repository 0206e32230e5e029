/*
 * Application subclass that sets up process-wide services at start-up and gives other code a
 * shared Volley request queue and static helpers over the default SharedPreferences. onCreate
 * records the singleton, writes the settings defaults and configures the default Realm database.
 * Requests added through addToRequestQueue go to a lazily built queue backed by an SslHurlStack.
 * For every HTTPS connection, that stack calls back into createSslSocketFactory and
 * createHostnameVerifier. The socket factory's trust store holds only the certificate bundled as a
 * raw resource, and chain checks pass through an AppTrustManager wrapper.
 */
package com.allarex.pksafety.app;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.allarex.pksafety.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AppController extends Application {
    private static final String TAG = AppController.class.getSimpleName();
    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static AppController instance;
    private final HurlStack hurlStack;
    private RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * apply queues the write to disk asynchronously and returns without waiting; the other put
     * helpers behave the same way.
     */
    public static void putIntPreference(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putStringPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false here, as 0 in getIntPreference and as the empty string in
     * getStringPreference.
     */
    public static boolean getBooleanPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Expects the factory's first trust manager to be an X509TrustManager; an empty array or
     * another type throws. Only that first manager is kept, wrapped so every check goes through
     * AppTrustManager.
     */
    private TrustManager[] wrapTrustManagers(TrustManager[] trustManagers) {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{new AppTrustManager(this, originalTrustManager)};
    }

    public static int getIntPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    final HostnameVerifier createHostnameVerifier() {
        return new AppHostnameVerifier(this);
    }

    /**
     * Built on first use and reused afterwards, so every request travels through hurlStack and its
     * TLS setup; Volley debug logging is switched off once, when the queue is created.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            VolleyLog.DEBUG = false;
            requestQueue = Volley.newRequestQueue(getApplicationContext(), hurlStack);
        }
        return requestQueue;
    }

    public static String getStringPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * Runs for every connection SslHurlStack opens, so the trust store is rebuilt each time. The
     * steps: parse the X.509 certificate from the raw resource, load an empty BKS store (null
     * stream and password initialise it), add the certificate under alias "ca", derive trust
     * managers from that store, wrap them, and start a TLS context with no client key managers and
     * the default random source.
     */
    final SSLSocketFactory createSslSocketFactory() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream servicesInputStream = getResources().openRawResource(R.raw.aiemmcom);
        Certificate services = certificateFactory.generateCertificate(servicesInputStream);
        servicesInputStream.close();
        KeyStore localTrustStore = KeyStore.getInstance("BKS");
        localTrustStore.load(null, null);
        localTrustStore.setCertificateEntry("ca", services);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(localTrustStore);
        TrustManager[] wrappedTrustManagers = this.wrapTrustManagers(tmf.getTrustManagers());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }

    /**
     * Each request is tagged with the class name, so all pending requests can be cancelled
     * together through RequestQueue.cancelAll with the same tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance works for anything started from here on.
        instance = this;
        // Stores the settings screen's defaults (PDP Engine values) before any screen reads them.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        // Realm.init must run before the configuration is built and installed.
        Realm.init(this);
        RealmConfiguration.Builder realmBuilder = new RealmConfiguration.Builder();
        realmBuilder.name("default.realm");
        realmBuilder.schemaVersion(1L);
        // Together with schema version 1, any schema change that has no migration makes Realm
        // delete the stored database and start empty instead of failing to open.
        realmBuilder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(realmBuilder.build());
    }

    /**
     * The stack is created before the application context is attached. It calls back into this
     * object only when a connection opens, after onCreate, when getResources is usable.
     */
    public AppController() {
        hurlStack = new SslHurlStack(this);
    }
}
