/*
 * Offers three ways to send a ParcelableRequest, each first wrapped in a request entity built with
 * f. The callback send gives the listener to a task. The response-object send passes its own
 * response as that listener. The blocking send calls the response-object send and copies status,
 * headers, body and statistics into a NetworkResponse. The two non-blocking sends rethrow failures
 * as RemoteException, while the blocking one maps them to negative status codes.
 */
package anetwork.channel.g;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.l;
import anetwork.channel.aidl.o;
import anetwork.channel.http.NetworkSdkSetting;

import java.io.ByteArrayOutputStream;

public abstract class h extends o.a {

    private static final String g = "anet.UnifiedNetworkDelegate";

    public static final int d = 0;

    public static final int e = 1;

    /**
     * Second argument of every request entity built here; it starts at 1, equal to e, and
     * subclasses may change it because it is protected.
     */
    protected int f = 1;

    public h(Context context) {
        NetworkSdkSetting.init(context);
    }

    @Override
    public NetworkResponse a(final ParcelableRequest request) throws RemoteException {
        return c(request);
    }

    @Override
    public anetwork.channel.aidl.i a(final ParcelableRequest request, final l listener) throws RemoteException {
        try {
            anetwork.channel.entity.j requestEntity = new anetwork.channel.entity.j(request, f);
            return a(requestEntity, listener);
        } catch (Exception e) {
            ALog.e(g, "asyncSend failed", request.getSeqNo(), e);
            // Only the message is carried on; the cause itself appears only in the log line above.
            throw new RemoteException(e.getMessage());
        }
    }

    private anetwork.channel.aidl.i a(final anetwork.channel.entity.j requestEntity,
                                      final l listener) throws RemoteException {
        i task = new i(requestEntity, new anetwork.channel.entity.f(listener, requestEntity));
        return new anetwork.channel.aidl.a.f(task.a());
    }

    @Override
    public anetwork.channel.aidl.a_2 b(final ParcelableRequest request) throws RemoteException {
        try {
            final anetwork.channel.entity.j requestEntity = new anetwork.channel.entity.j(request, f);
            anetwork.channel.aidl.a.a response = new anetwork.channel.aidl.a.a(requestEntity);
            // The response must exist before it can be wrapped as the listener, and the handle
            // returned by the send can only be attached to it afterwards.
            anetwork.channel.aidl.i future = a(requestEntity, new anetwork.channel.aidl.a.h(response, null, null));
            response.a(future);
            return response;
        } catch (Exception e) {
            ALog.e(g, "asyncSend failed", request.getSeqNo(), e);
            throw new RemoteException(e.getMessage());
        }
    }

    // Synchronous send: waits on the async response and reads its whole body
    private NetworkResponse c(final ParcelableRequest request) {
        NetworkResponse response = new NetworkResponse();
        try {
            anetwork.channel.aidl.a.a asyncResponse = (anetwork.channel.aidl.a.a) b(request);
            response.setStatusCode(asyncResponse.b());
            response.setConnHeadFields(asyncResponse.d());
            anetwork.channel.aidl.k inputStream = asyncResponse.a();
            // Without a stream, the response keeps only status and headers; body and statistics
            // are left unset.
            if (inputStream == null) {
                return response;
            }
            // If d() returned a negative number, this constructor would throw
            // IllegalArgumentException and the generic catch below would set -201.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(asyncResponse.a().d());
            int max = 2048;
            int readBytes = 0;
            ByteArray byteArray = anet.channel.bytes.a.a_2.a.a(max);
            // Each pass writes only the bytes actually read, so a 5000-byte body arrives as 2048,
            // 2048 and 904 before -1 ends the loop.
            while ((readBytes = inputStream.a(byteArray.getBuffer())) != -1) {
                baos.write(byteArray.getBuffer(), 0, readBytes);
            }
            response.setBytedata(baos.toByteArray());
            response.setStatisticData(asyncResponse.f());
        } catch (RemoteException e) {
            // A RemoteException gives -103, replacing any status set above, and its message is
            // appended after a pipe: description "x" and message "timeout" give "x|timeout".
            response.setStatusCode(-103);
            String errorMessage = e.getMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                response.setDesc(StringUtils.concatString(response.getDesc(), "|", errorMessage));
            }
        } catch (Exception e) {
            // Any other failure gives -201 with the description unchanged.
            response.setStatusCode(-201);
        }
        return response;
    }
}
