package unnamed;

import qcl.com.cafeteria.api.CafeteriaClientFactory;

import retrofit.RequestInterceptor;

/**
 * Stateless, so one shared interceptor serves every client; each request gets the headers from
 * CafeteriaClientFactory.applyHeaders, read anew per request.
 */
public final class InterceptorProvider implements RequestInterceptor {
    private static final InterceptorProvider INSTANCE = new InterceptorProvider();

    private InterceptorProvider() {
    }

    public static RequestInterceptor get() {
        return INSTANCE;
    }

    @Override
    public void intercept(RequestFacade request) {
        CafeteriaClientFactory.applyHeaders(request);
    }
}
