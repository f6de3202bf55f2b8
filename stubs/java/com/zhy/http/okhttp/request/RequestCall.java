// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp, not served by any registry): runs
// the request asynchronously and hands the outcome to the callback on the main thread; an answer
// that is not 2xx goes to onError.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * A null callback throws here, while the okhttputils library substitutes a do-nothing default
     * callback.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // Always 0 in this stub; the library passes on the id set with the request builder's
        // id(...).
        final int id = 0;
        Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.getMainHandler().post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("request failed, response's code is: " + response.code());
                        utils.getMainHandler().post(() -> callback.onError(call, e, id));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.getMainHandler().post(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    utils.getMainHandler().post(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
