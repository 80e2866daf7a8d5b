package X3;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import okhttp3.internal.connection.StreamAllocation;

public final class a_2 implements Interceptor {

    public final OkHttpClient a;

    public a_2(OkHttpClient client) {
        this.a = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain must be a RealInterceptorChain; any other implementation throws ClassCastException here.
        okhttp3.internal.http.RealInterceptorChain realChain = (okhttp3.internal.http.RealInterceptorChain) chain;
        Request request = realChain.request();
        StreamAllocation streamAllocation = realChain.streamAllocation();

        // Requests other than GET get the extensive health checks.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");
        // Java evaluates arguments left to right, so newStream runs before connection().
        return realChain.proceed(request, streamAllocation,
                streamAllocation.newStream(a, chain, doExtensiveHealthChecks), streamAllocation.connection());
    }
}
