/*
 * Builds and sends one asynchronous HTTP request through OkHttp and hands the outcome back on the
 * main thread. A Builder collects the url, params, callbacks and an optional loading context. get
 * or post turns the params into a query or form body, url() resolves the address against the
 * shared host, and request() shows an optional progress dialog and enqueues the call. Each outcome
 * then goes through onMain, which dismisses the dialog before running the callback. The host and
 * client are static, so setApiHost and setClient apply to every request sent after them.
 */
package com.jin.rainbow.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatDialog;
import android.widget.ProgressBar;

import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request, made with {@link #builder()}. A relative url is joined to the API host; an
 * absolute one is used as it is. Callbacks run on the main thread: a 2xx body goes to ISuccess,
 * another status to IError, no answer to IFailure; a callback not given is skipped.
 */
public class RestClient {

    /**
     * Shared by all instances. While it is still empty, HttpUrl.get throws for any relative url,
     * so setApiHost must run before the first relative request.
     */
    private static String sApiHost = "";
    private static OkHttpClient sClient = new OkHttpClient();

    private final String mUrl;
    private final Map<String, Object> mParams;
    private final ISuccess mSuccess;
    private final IFailure mFailure;
    private final IError mError;
    private final Context mLoadingContext;
    /**
     * Not final: it is set only in request() when a loading context was given, and read on the
     * main thread to close the dialog.
     */
    private AppCompatDialog mLoader;

    private RestClient(Builder builder) {
        mUrl = builder.mUrl;
        mParams = builder.mParams;
        mSuccess = builder.mSuccess;
        mFailure = builder.mFailure;
        mError = builder.mError;
        mLoadingContext = builder.mLoadingContext;
    }

    /**
     * The host that relative urls are joined to, such as "http://host/api/".
     */
    public static void setApiHost(String apiHost) {
        sApiHost = apiHost;
    }

    public static void setClient(OkHttpClient client) {
        sClient = client;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sends the params in the query.
     */
    public void get() {
        // Params go out in the order they were first set, since the Builder keeps a LinkedHashMap.
        // String.valueOf turns a null value into the text null.
        HttpUrl.Builder url = url().newBuilder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        request(new Request.Builder().url(url.build()).build());
    }

    /**
     * Sends the params as a form body.
     */
    public void post() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        request(new Request.Builder().url(url()).post(body.build()).build());
    }

    private HttpUrl url() {
        // HttpUrl.parse returns null for anything without an http or https scheme, so a relative
        // path falls through and is resolved against the host. With host/api/ as the host, word
        // becomes host/api/word, while /word would replace the api path. An absolute url ignores
        // the host.
        HttpUrl absolute = HttpUrl.parse(mUrl);
        return absolute != null ? absolute : HttpUrl.get(sApiHost).resolve(mUrl);
    }

    private void request(Request request) {
        if (mLoadingContext != null) {
            mLoader = new AppCompatDialog(mLoadingContext);
            mLoader.setContentView(new ProgressBar(mLoadingContext));
            mLoader.show();
        }
        // OkHttp runs these callbacks on a worker thread, so every outcome is moved to the main
        // thread before touching the dialog or the caller.
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (mFailure != null) {
                            mFailure.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, because string() blocks on I/O and
                // consumes the body; the runnable only uses the captured text and code.
                final int code = response.code();
                final String body = response.body().string();
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful covers codes 200 to 299. Any other code goes to IError with
                        // the status message, and its body is read but dropped.
                        if (response.isSuccessful()) {
                            if (mSuccess != null) {
                                mSuccess.onSuccess(body);
                            }
                        } else if (mError != null) {
                            mError.onError(code, response.message());
                        }
                    }
                });
            }
        });
    }

    private void onMain(final Runnable callback) {
        // Runs on the main looper for every outcome, whether success, error or failure, and
        // dismisses the loader before the callback runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLoader != null) {
                    mLoader.dismiss();
                }
                callback.run();
            }
        });
    }

    public static class Builder {
        private String mUrl;
        /**
         * Setting the same key twice keeps its first position with the last value.
         */
        private final Map<String, Object> mParams = new LinkedHashMap<>();
        private ISuccess mSuccess;
        private IFailure mFailure;
        private IError mError;
        private Context mLoadingContext;

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setParams(String key, Object value) {
            mParams.put(key, value);
            return this;
        }

        public Builder success(ISuccess success) {
            mSuccess = success;
            return this;
        }

        public Builder failure(IFailure failure) {
            mFailure = failure;
            return this;
        }

        public Builder error(IError error) {
            mError = error;
            return this;
        }

        /**
         * Shows a loading dialog in context while the request runs.
         */
        public Builder setLoadingView(Context context) {
            mLoadingContext = context;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
