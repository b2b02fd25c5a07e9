/*
 * Template for a proxy call through the Google API client: the zza override casts the client to
 * zzki and hands its context and the zzkk service from zzpc() to the subclass's
 * performProxyRequest, while zzb turns a status into a result through createProxyResult.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzki;
import com.google.android.gms.internal.zzkk;
import com.google.android.gms.internal.zzlb;

public abstract class ProxyRequest extends zzlb.zza {
    public ProxyRequest(GoogleApiClient googleApiClient) {
        super(Auth.zzRE, googleApiClient);
    }

    public abstract void performProxyRequest(Context context, zzkk service) throws RemoteException;


    protected final void executeProxyRequest(zzki client) throws RemoteException {
        performProxyRequest(client.getContext(), ((zzkk) client.zzpc()));
    }

    /**
     * Subclasses may override this to build another result; by default the status is wrapped in a
     * StatusProxyResult.
     */
    protected ProxyApi.ProxyResult createProxyResult(Status status) {
        return new StatusProxyResult(status);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        executeProxyRequest((zzki) client);
    }

    @Override
    protected Result zzb(Status status) {
        return createProxyResult(status);
    }
}
