/*
 * Chooses which TLS connection spec to apply to each new socket of one connection attempt, and
 * decides after a failure whether retrying with a later spec is worthwhile. Calls alternate:
 * configureSecureSocket on a socket, then connectionFailed if that socket fails, then
 * configureSecureSocket on a fresh socket. The three mutable fields carry this progress between
 * calls, so one instance holds the state of one sequence of retries.
 */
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
 * Walks the spec list in order across retries. nextModeIndex is just after the last spec returned,
 * so each spec is used at most once.
 */
public final class ConnectionSpecSelector {
    private final List<ConnectionSpec> connectionSpecs;
    private int nextModeIndex = 0;
    private boolean isFallback;
    private boolean isFallbackPossible;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    // Applies the next mode from the list that the socket supports.
    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec tlsConfiguration = null;
        // Example: for specs [A, B, C] with A incompatible and B compatible, B is returned and
        // nextModeIndex becomes 2, so the next call considers only C. An empty list or an
        // exhausted index skips the loop and throws below.
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec configuration = connectionSpecs.get(i);
            if (configuration.isCompatible(sslSocket)) {
                nextModeIndex = i + 1;
                tlsConfiguration = configuration;
                break;
            }
        }
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        // Records whether any later spec would also pass; connectionFailed relies on this to decide
        // whether a retry is worthwhile.
        isFallbackPossible = isFallbackPossible(sslSocket);


        // Applies the chosen spec to the socket through OkHttp's Internal hook; isFallback is
        // false on the first attempt and true after any connectionFailed call.
        okhttp3.internal.Internal.instance.apply(tlsConfiguration, sslSocket, isFallback);
        return tlsConfiguration;

    }

    // Marks the next attempt as a fallback and tells whether another mode is worth trying.
    public boolean connectionFailed(IOException e) {
        // isFallback stays true even when false is returned, so every later spec is applied with
        // true as its last argument.
        isFallback = true;
        // isFallbackPossible is recomputed only by configureSecureSocket, so calling this before
        // any configureSecureSocket, or twice in a row, reuses the last value, which starts as
        // false.
        if (!isFallbackPossible) {
            return false;
        }

        // Protocol errors and interruptions, timeouts included since SocketTimeoutException is an
        // InterruptedIOException, are never retried with another spec.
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

    private boolean isFallbackPossible(SSLSocket socket) {
        // Starts at nextModeIndex, so only specs after the one just applied count.
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}
