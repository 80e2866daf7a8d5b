package X3;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.*;
import okhttp3.*;
import okhttp3.internal.http.*;
import org.junit.Test;

/** X3 on the JVM: a_2 as the connect step of OkHttp's chain, b_2 picking TLS specs. */
public class ConnectAndSpecTest {
    /** Made first: loading OkHttpClient sets the Internal.instance that b_2.a uses. */
    static final OkHttpClient CLIENT = new OkHttpClient();

    @Test
    public void chainWithA2ReachesServerForGetAndPost() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = (ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes())).getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/r";
            assertEquals("GET ", call(new Request.Builder().url(url).build()));
            assertEquals("POST hi", call(new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("text/plain"), "hi")).build()));
        } finally {
            server.stop(0);
        }
    }

    /** RealCall's chain, with a_2 in the place of ConnectInterceptor. */
    private static String call(Request request) throws IOException {
        List<Interceptor> steps = Arrays.asList(new RetryAndFollowUpInterceptor(CLIENT, false),
                new BridgeInterceptor(CLIENT.cookieJar()), new a_2(CLIENT), new CallServerInterceptor(false));
        Interceptor.Chain chain = new RealInterceptorChain(steps, null, null, null, 0, request,
                CLIENT.newCall(request), EventListener.NONE, 5000, 5000, 5000);
        try (Response response = chain.proceed(request)) {
            return response.body().string();
        }
    }

    @Test
    public void aTakesFirstSupportedSpecThenThrowsWhenNoneLeft() throws Exception {
        b_2 selector = new b_2(Arrays.asList(ConnectionSpec.RESTRICTED_TLS, ConnectionSpec.MODERN_TLS));
        SSLSocket socket = socket(CBC_ONLY);
        assertSame(ConnectionSpec.MODERN_TLS, selector.a(socket));
        assertThrows(UnknownServiceException.class, () -> selector.a(socket));
    }

    @Test
    public void bRetriesOnlyAHandshakeFailureWithALaterSpecLeft() throws Exception {
        b_2 both = new b_2(Arrays.asList(ConnectionSpec.RESTRICTED_TLS, ConnectionSpec.MODERN_TLS));
        both.a(socket());
        assertTrue(both.b(new SSLHandshakeException("handshake")));
        assertFalse(both.b(new ProtocolException("protocol")));
        assertFalse(both.b(new SSLPeerUnverifiedException("peer")));

        b_2 none = new b_2(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.RESTRICTED_TLS));
        none.a(socket(CBC_ONLY));
        assertFalse(none.b(new SSLHandshakeException("handshake")));
    }

    /**
     * MODERN_TLS and COMPATIBLE_TLS differ only in TLS 1.0, which the Conscrypt provider that
     * Robolectric puts first in this JVM refuses; RESTRICTED_TLS lacks MODERN_TLS's CBC suites.
     */
    private static final String CBC_ONLY = "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA";

    private static SSLSocket socket(String... suites) throws Exception {
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        socket.setEnabledProtocols(new String[] {"TLSv1.2"});
        if (suites.length > 0) socket.setEnabledCipherSuites(suites);
        return socket;
    }
}
