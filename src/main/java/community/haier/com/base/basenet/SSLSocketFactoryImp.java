/*
 * Supplies a TLS context whose single trust manager first runs the platform's default trust
 * managers on the server chain. It then checks each certificate for its validity period and a
 * rejected proxy subject marker. For certificates whose common name is on a fixed host list, it
 * also requires an accepted issuer organization. CustomRetrofit passes the context's own socket
 * factory and this trust manager, taken from getSslContext and getTrustManager, to OkHttp, so the
 * checks run through those two accessors.
 */
package community.haier.com.base.basenet;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryImp extends SSLSocketFactory {
    /**
     * Created at field initialization, so a missing TLS algorithm surfaces as
     * NoSuchAlgorithmException from the constructor.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");
    private TrustManager trustManager = null;

    public SSLSocketFactoryImp(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException {

        trustManager = new X509TrustManager() {

            //检查服务端证书
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if(chain == null){
                    //如果证书链为空，则抛出异常，认定为校验失败
                    throw new CertificateException("checkServerTrusted X509Certificate[] is null ");
                }
                if(chain.length < 0){
                    //如果证书链长度<0,抛出异常，同样也认定为校验失败
                    throw new CertificateException("checkServerTrusted X509Certificate[] is empty ");
                }
                // Each default platform trust manager must accept the chain, and a
                // CertificateException from them propagates and fails the handshake. Factory setup
                // errors are only printed, and the checks below still run.
                try {

                    //默认的证书管理者配置
                    TrustManagerFactory defTrustManagerFactory = TrustManagerFactory.getInstance("X509");
                    //用默认的keyStore初始化证书管理器
                    defTrustManagerFactory.init((KeyStore) null);

                    //从证书管理器中获取所有的管理器
                    TrustManager[] servTrustManagers = defTrustManagerFactory.getTrustManagers();
                    //遍历所有的TrustManager
                    for (TrustManager servTrustManager : servTrustManagers) {
                        //用系统证书对服务端证书进行校验
                        ((X509TrustManager) servTrustManager).checkServerTrusted(chain, authType);
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();

                }

                for (int i =0 ; i < chain.length ; i++){
                    X509Certificate cert  = chain[i];
                    // Throws CertificateException when the current time is outside a certificate's
                    // validity period, for every certificate in the chain, including
                    // intermediates.
                    cert.checkValidity();


                    String subject = cert.getSubjectDN().getName();

                    // 拒绝抓包代理签发的证书
                    if (subject.contains("https://charlesproxy.com/ssl,CN=Charles")) {
                        throw new CertificateException("issuer o error");
                    }

                    // Each comma-separated subject part containing CN= is compared by exact string
                    // equality with the list entries, which are wildcard patterns. Only a common
                    // name written exactly as one of those patterns sets mIscheck, and when
                    // several parts contain CN= the last one decides.
                    String data[] = subject.split(",");
                    boolean mIscheck = false;

                    for (String d : data) {
                        Log.d("isVerify", "data:" + d + "   mIscheck:" + mIscheck);

                        if(d.contains("CN=")){

                            String new_subject = d.replace("CN=","");
                            List<String> trustedHosts = getTrustedHosts();
                            mIscheck = trustedHosts.contains(new_subject);
                            Log.d("isVerify", "data  replace   :"
                                    + new_subject + "   mIscheck:" + mIscheck);
                        }
                    }

                    // The issuer organization is checked only when the subject matched a listed
                    // host: then each issuer part containing O= must pass isTrustedIssuer or the
                    // handshake fails, while certificates with other subjects skip this check.
                    String issuer = cert.getIssuerDN().getName();

                    String datas[] = issuer.split(",");
                    for (String d : datas) {
                        Log.d("isVerify", "data:" + d + "   mIscheck:" + mIscheck);
                        if (d.contains("O=")) {
                            if(mIscheck) {
                                String new_issuer = d.replace("O=", "");
                                if(!isTrustedIssuer(new_issuer)){
                                    throw new CertificateException("issuer o error");
                                }
                            }
                            Log.d("isVerify", "data  replace   :"
                                    + d.replace("O=", ""));
                        }
                    }
                    Log.d("isVerify", "subject:" + subject + "   issuer:" + issuer + "  getSerialNumber:" + cert.getSerialNumber().toString() );
                }
            }


            //返回受信任的x509证书数组
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            }
        };

        // Installs this trust manager as the only one; the null key managers and null randomness
        // let the provider choose its defaults.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }


    /**
     * Builds a new list on each call; its entries are wildcard strings compared literally in
     * checkServerTrusted.
     */
    private List<String> getTrustedHosts() {
        List<String> priTrustedHosts = new ArrayList<>();
        priTrustedHosts.add("*.vendor-community.example");
        priTrustedHosts.add("*.vendor-net.example");
        priTrustedHosts.add("*.vendor.example");
        priTrustedHosts.add("*.alicdn.com");
        return priTrustedHosts;
    }

    /**
     * The field only ever holds the X509TrustManager created in the constructor.
     */
    public X509TrustManager getTrustManager() {
        return (X509TrustManager) trustManager;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    /**
     * Layered sockets over an existing connection are delegated to the context's own factory.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return null;
    }

    /**
     * An unconnected socket likewise comes from the context's factory.
     */
    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }


    public SSLContext getSslContext() {
        return sslContext;
    }

    /**
     * An organization name passes only when it contains both words of one of three fixed pairs;
     * one word of a pair, or none, returns false, and the substring match is case-sensitive.
     */
    private boolean isTrustedIssuer(String issuer){
        if(issuer.contains("DigiCert") && issuer.contains("Inc")){
            return true;
        }
        if(issuer.contains("GlobalSign") && issuer.contains("nv-sa")){
            return true;
        }

        if(issuer.contains("TrustAsia") && issuer.contains("Technologies")){
            return true;
        }

        return false;
    }
}
