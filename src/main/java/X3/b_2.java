package X3;

import okhttp3.ConnectionSpec;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/**
 * Walks the spec list in order across retries. b is the index just after the last spec returned,
 * so each spec is used at most once.
 */
public final class b_2 {
    private final List<ConnectionSpec> a;
    private int b = 0;
    private boolean d;
    private boolean c;

    public b_2(List<ConnectionSpec> connectionSpecs) {
        this.a = connectionSpecs;
    }

    // Applies the next mode from the list that the socket supports.
    public ConnectionSpec a(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec tlsConfiguration = null;
        for (int i = b, size = a.size(); i < size; i++) {
            ConnectionSpec configuration = a.get(i);
            if (configuration.isCompatible(sslSocket)) {
                b = i + 1;
                tlsConfiguration = configuration;
                break;
            }
        }
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + d + ", modes=" + a
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        // c records whether any later spec would also pass, and b() relies on this to decide
        // whether a retry is worthwhile.
        c = c(sslSocket);


        okhttp3.internal.Internal.instance.apply(tlsConfiguration, sslSocket, d);
        return tlsConfiguration;

    }

    // Marks the next attempt as a fallback and tells whether another mode is worth trying.
    public boolean b(IOException e) {
        // d stays true even when false is returned, so every later a() call passes true as its
        // last argument.
        d = true;
        if (!c) {
            return false;
        }

        if (e instanceof ProtocolException) {
            return false;
        }

        if (e instanceof InterruptedIOException) {
            return false;
        }

        // Certificate and peer-verification failures return false. Other handshake and SSL
        // protocol errors return true.
        return  !(e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) &&
                !(e instanceof SSLPeerUnverifiedException) &&
                        (e instanceof SSLHandshakeException || e instanceof SSLProtocolException);

    }

    private boolean c(SSLSocket socket) {
        // Starts at b, so only specs after the one just applied count.
        for (int i = b; i < a.size(); i++) {
            if (a.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}
