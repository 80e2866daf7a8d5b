package X3;

import U3.s_2;
import U3.u_2;
import U3.x_2;
import U3.z_2;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class a_2 implements s_2 {

    public final u_2 a;

    public a_2(u_2 client) {
        this.a = client;
    }

    @Override
    public z_2 a(s_2.a_2 chain) throws IOException, NoSuchAlgorithmException {
        // The chain must be a Y3.g_2; any other implementation throws ClassCastException here.
        Y3.g_2 realChain = (Y3.g_2) chain;
        x_2 request = realChain.e();
        g_2 streamAllocation = realChain.k();

        // Requests other than GET get the extensive health checks.
        boolean doExtensiveHealthChecks = !request.g().equals("GET");
        // Java evaluates arguments left to right, so h runs before c().
        return realChain.j(request, streamAllocation,
                streamAllocation.h(a, chain, doExtensiveHealthChecks), streamAllocation.c());
    }
}
