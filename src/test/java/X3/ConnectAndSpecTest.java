/*
 * Exercises ConnectInterceptor inside a hand-built OkHttp chain against a local HTTP server, and
 * ConnectionSpecSelector on unconnected SSL sockets whose protocols and suites are set directly.
 * The selector tests trace the index and fallback state across successive calls on one instance.
 */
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

/**
 * X3 on the JVM: ConnectInterceptor as the connect step of OkHttp's chain, ConnectionSpecSelector
 * picking TLS specs.
 */
public class ConnectAndSpecTest {
    /** Made first: loading OkHttpClient sets the Internal.instance that configureSecureSocket uses. */
    static final OkHttpClient CLIENT = new OkHttpClient();

    @Test
    public void chainWithConnectInterceptorReachesServerForGetAndPost() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The reply echoes the method and the request body, so the assertions show both that
            // the request reached the server and that a POST body was written.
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

    /** RealCall's chain, with X3's ConnectInterceptor in the place of OkHttp's. */
    private static String call(Request request) throws IOException {
        // Same order as OkHttp's own chain: RetryAndFollowUpInterceptor creates the
        // StreamAllocation that ConnectInterceptor reads, BridgeInterceptor adds headers, and
        // CallServerInterceptor writes the request over the stream ConnectInterceptor opened.
        List<Interceptor> steps = Arrays.asList(new RetryAndFollowUpInterceptor(CLIENT, false),
                new BridgeInterceptor(CLIENT.cookieJar()), new ConnectInterceptor(CLIENT), new CallServerInterceptor(false));
        // Starts at index 0 with a null StreamAllocation, codec and connection; the three 5000
        // values are the connect, read and write timeouts in milliseconds.
        Interceptor.Chain chain = new RealInterceptorChain(steps, null, null, null, 0, request,
                CLIENT.newCall(request), EventListener.NONE, 5000, 5000, 5000);
        try (Response response = chain.proceed(request)) {
            return response.body().string();
        }
    }

    @Test
    public void configureSecureSocketTakesFirstSupportedSpecThenThrowsWhenNoneLeft() throws Exception {
        ConnectionSpecSelector selector = new ConnectionSpecSelector(
                Arrays.asList(ConnectionSpec.RESTRICTED_TLS, ConnectionSpec.MODERN_TLS));
        SSLSocket socket = socket(CBC_ONLY);
        // RESTRICTED_TLS fails the compatibility check on a CBC-only socket, so MODERN_TLS at
        // index 1 is returned and nextModeIndex becomes 2; the second call finds nothing from
        // index 2 onward and throws.
        assertSame(ConnectionSpec.MODERN_TLS, selector.configureSecureSocket(socket));
        assertThrows(UnknownServiceException.class, () -> selector.configureSecureSocket(socket));
    }

    @Test
    public void connectionFailedRetriesOnlyAHandshakeFailureWithALaterSpecLeft() throws Exception {
        ConnectionSpecSelector both = new ConnectionSpecSelector(
                Arrays.asList(ConnectionSpec.RESTRICTED_TLS, ConnectionSpec.MODERN_TLS));
        // With default suites, RESTRICTED_TLS is taken at index 0 and MODERN_TLS after it is still
        // compatible, so isFallbackPossible is true for all three connectionFailed calls that
        // follow.
        both.configureSecureSocket(socket());
        assertTrue(both.connectionFailed(new SSLHandshakeException("handshake")));
        // A ProtocolException and a peer-verification failure are refused even though a spec is
        // left.
        assertFalse(both.connectionFailed(new ProtocolException("protocol")));
        assertFalse(both.connectionFailed(new SSLPeerUnverifiedException("peer")));

        ConnectionSpecSelector none = new ConnectionSpecSelector(
                Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.RESTRICTED_TLS));
        // MODERN_TLS matches first and RESTRICTED_TLS after it cannot take the CBC suite, so no
        // fallback is possible and even a handshake failure returns false.
        none.configureSecureSocket(socket(CBC_ONLY));
        assertFalse(none.connectionFailed(new SSLHandshakeException("handshake")));
    }

    /**
     * MODERN_TLS and COMPATIBLE_TLS differ only in TLS 1.0, which the Conscrypt provider that
     * Robolectric puts first in this JVM refuses; RESTRICTED_TLS lacks MODERN_TLS's CBC suites.
     */
    private static final String CBC_ONLY = "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA";

    private static SSLSocket socket(String... suites) throws Exception {
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        // Limited to TLS 1.2 so each spec's protocol check passes and only the cipher suites
        // decide compatibility; with no suites given, the socket keeps the provider's defaults.
        socket.setEnabledProtocols(new String[] {"TLSv1.2"});
        if (suites.length > 0) socket.setEnabledCipherSuites(suites);
        return socket;
    }
}
