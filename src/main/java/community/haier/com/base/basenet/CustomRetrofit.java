/*
 * Builds a Retrofit for a given base URL whose HTTPS connections use the trust manager from
 * SSLSocketFactoryImp and a hostname check against the four hosts held in VerityUrls. One shared
 * instance is created lazily. Each buildRetrofit call makes new interceptors, TLS objects and
 * clients, so the setup is repeated every time it is called. Responses are decoded with Gson, and
 * calls are exposed as RxJava observables.
 */
package community.haier.com.base.basenet;

import android.util.Log;

import com.galdarix.dev.common.utils.LoggingInterceptor;

import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomRetrofit {

    private static CustomRetrofit instance;
    private CustomRetrofit(){

    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static CustomRetrofit getInstance(){

        // 单例模式
        if (instance == null) {
            synchronized (CustomRetrofit.class) {
                if (instance == null) {
                    instance = new CustomRetrofit();
                }
            }
        }
        return instance;
    }

    /**
     * The api argument becomes the base URL, and Retrofit throws at build time unless it ends in a
     * slash.
     */
    public Retrofit buildRetrofit(String api){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("okhttp",message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        SSLSocketFactoryImp sslSocketFactory = null;
        HostnameVerifier hostnameVerifier = null;

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            sslSocketFactory = new SSLSocketFactoryImp(keyStore);
            // OkHttp calls this after the TLS handshake, and a false result fails the connection.
            hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // The certificate must match the requested host and at least one of the four
                    // VerityUrls hosts; a session that matches its own host but none of the four
                    // stored hosts is rejected. VerityUrls is read on each call, so later changes
                    // apply to new handshakes.
                    boolean isVerify = isHostVerified(session, hostname)
                            && (isHostVerified(session, VerityUrls.getInstance().getFirstUrl())
                            || isHostVerified(session, VerityUrls.getInstance().getSecondUrl())
                            || isHostVerified(session, VerityUrls.getInstance().getThirdUrl())
                            || isHostVerified(session, VerityUrls.getInstance().getFourthUrl()));

                    // Logs each peer certificate's fields; any exception here is only logged and
                    // does not change the result.
                    try {
                        X509Certificate[] certificates=session.getPeerCertificateChain();

                        if(certificates != null && certificates.length > 0){

                            for (int i = 0 ; i < certificates.length ; i++){
                                X509Certificate x509Certificate = certificates[i];
                                Log.e("isVerify","x509Certificates" + i + "  getSigAlgName:"  +  x509Certificate.getSigAlgName()
                                        + "   getSigAlgOID:" +  x509Certificate.getSigAlgOID()
                                        + "   getIssuerDN:" +  x509Certificate.getIssuerDN()
                                        + "   getNotAfter:" + x509Certificate.getNotAfter()
                                        + "   getSerialNumber:" + x509Certificate.getSerialNumber()
                                        + "   getSigAlgParams:" + x509Certificate.getSigAlgParams()
                                        + "   getSubjectDN:" + x509Certificate.getSubjectDN()
                                        + "   getVersion:" + x509Certificate.getVersion());


                            }
                        }

                    } catch (Exception e) {

                        Log.e("isVerify " ,  "Exception::::" +  e.toString());
                    }

                    // Logs the match for each stored host; the value returned is the one computed
                    // above.
                    Log.e("isVerify " , VerityUrls.getInstance().getFirstUrl() + ":" + isHostVerified(session, VerityUrls.getInstance().getFirstUrl()) + "\n" +
                            "    " + VerityUrls.getInstance().getSecondUrl() + ":" +  isHostVerified(session, VerityUrls.getInstance().getSecondUrl()) + " \n" +
                            "   " + VerityUrls.getInstance().getThirdUrl() + ":" +  isHostVerified(session, VerityUrls.getInstance().getThirdUrl()) + " \n" +
                            "   " + VerityUrls.getInstance().getFourthUrl() + ":" +  isHostVerified(session, VerityUrls.getInstance().getFourthUrl()));
                    return isVerify;
                }
            };
        } catch (Exception e) {
            // Failures while creating the key stores or the TLS context end here, so buildRetrofit
            // throws rather than return a client without the custom TLS setup.
            throw new IllegalStateException("SSL setup failed", e);
        }


        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggingInterceptor().setLevel(LoggingInterceptor.Level.BODY))
                .addInterceptor(new RequestInterceptor())
                .sslSocketFactory(sslSocketFactory.getSslContext().getSocketFactory(), sslSocketFactory.getTrustManager())
                .hostnameVerifier(hostnameVerifier)
                .build();

        // This client backs the returned Retrofit: a 10-second connect timeout, the context's
        // socket factory paired with the custom trust manager, the hostname verifier above, and
        // body logging.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslSocketFactory.getSslContext().getSocketFactory(), sslSocketFactory.getTrustManager())
                .hostnameVerifier(hostnameVerifier)
                .addInterceptor(new LoggingInterceptor().setLevel(LoggingInterceptor.Level.BODY))
                .build();


        // Gson turns response bodies into objects, and the RxJava adapter lets service methods
        // return Observables.
        Retrofit client_r_m = new Retrofit.Builder()
                .baseUrl(api)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        return client_r_m;
    }

    /**
     * Delegates to the platform default hostname verifier, which checks whether the session's peer
     * certificate is valid for the given name.
     */
    private boolean isHostVerified(SSLSession session,String host){
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return hostnameVerifier.verify(host,session);
    }


}
