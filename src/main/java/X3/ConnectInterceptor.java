/*
 * Opens or reuses a network stream for a request inside an OkHttp interceptor chain and passes it
 * to the next interceptor with the request. It must run after a step has put a StreamAllocation on
 * the chain and before the step that writes to the server.
 */
package X3;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import okhttp3.internal.connection.StreamAllocation;

public final class ConnectInterceptor implements Interceptor {

    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain must be a RealInterceptorChain; any other implementation throws ClassCastException here.
        okhttp3.internal.http.RealInterceptorChain realChain = (okhttp3.internal.http.RealInterceptorChain) chain;
        Request request = realChain.request();
        // Read from the chain, not created here; an earlier interceptor must have set it, as
        // RetryAndFollowUpInterceptor does in ConnectAndSpecTest.
        StreamAllocation streamAllocation = realChain.streamAllocation();

        // Requests other than GET get the extensive health checks.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");
        // Java evaluates arguments left to right, so newStream runs before connection().
        return realChain.proceed(request, streamAllocation,
                streamAllocation.newStream(client, chain, doExtensiveHealthChecks), streamAllocation.connection());
    }
}
