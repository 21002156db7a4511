/*
 * Runs one HTTP request through three threads. request runs the subclass hooks in initRequest,
 * then send works on a new thread. The reply is posted to the main thread for onReply, parseData
 * runs on ParseAsync's background thread, and onPostExecute hands the result to the success
 * listener on the main thread. Callers add URL parts, parameters and body before calling request,
 * and read getError, getMessage or getCollection afterwards.
 */
package com.obvofen.core.base.model;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Config;
import com.obvofen.customize.offline.database.SimiDatabase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request to the store (or, when isCloud, to the dashboard). The URL is the base URL, the
 * parts of setUrlAction, the parts the caller added, then the query parameters. The reply is kept
 * in mJSON, parsed by parseData in ParseAsync, and handed to the success callback on the main
 * thread; an "errors" reply or a failed connection goes to the fail callback.
 */
public class SimiModel {

    /**
     * Optional; without a listener a parsed reply reaches no one.
     */
    protected ModelSuccessCallBack mSuccessCallBack;
    protected ModelFailCallBack mFailCallBack;
    /**
     * Replaced by each parseData; getCollection and ParseAsync read it.
     */
    protected SimiCollection collection;
    /**
     * Set only for replies without "errors", so getError, getMessage and getDataJSON describe the
     * last successful reply.
     */
    protected JSONObject mJSON;
    protected SimiDatabase mDB;
    protected boolean isCloud = false;
    /**
     * 0 GET, 1 POST, 2 PUT, 3 DELETE.
     */
    protected int mTypeMethod = 0;
    /**
     * Sent only for methods other than GET.
     */
    protected JSONObject mJSONBody;

    /**
     * Filled by setUrlAction during initRequest and cleared at the start of each request.
     */
    private ArrayList<String> mActionUrl = new ArrayList<>();
    /**
     * Parts that callers add outside initRequest; never cleared, so they carry over to a repeated
     * request, like mParameters.
     */
    private ArrayList<String> mExtendUrl = new ArrayList<>();
    /**
     * Keeps insertion order, so the query string follows the order of the add calls; a repeated
     * key replaces its value in its first position.
     */
    private Map<String, String> mParameters = new LinkedHashMap<>();
    /**
     * True only while initRequest runs the hooks, and steers addDataExtendURL.
     */
    private boolean isSettingAction;

    public void request() {
        initRequest();
        requestWithNetwork();
    }

    protected void initRequest() {
        mActionUrl.clear();
        // Raised around the hooks so that parts added by setUrlAction go to mActionUrl.
        isSettingAction = true;
        setIsCloud();
        setUrlAction();
        setTypeMethod();
        isSettingAction = false;
    }

    protected void setIsCloud() {
    }

    protected void setUrlAction() {
    }

    protected void setTypeMethod() {
    }

    /**
     * The offline hook: models that can answer from the database override it.
     */
    protected void getDataFromDatabase() {
    }

    protected void parseData() {
        collection = new SimiCollection();
        collection.setJSON(mJSON);
    }

    public void addDataExtendURL(String part) {
        if (isSettingAction) {
            mActionUrl.add(part);
        } else {
            mExtendUrl.add(part);
        }
    }

    public void addDataParameter(String key, String value) {
        mParameters.put(key, value);
    }

    public void addLimitDataParameter(String limit) {
        addDataParameter("limit", limit);
    }

    public void addOffsetDataParameter(String offset) {
        addDataParameter("offset", offset);
    }

    public void addFilterDataParameter(String key, String value) {
        // E.g. key "price" gives the name filter[price], which getUrl encodes as
        // filter%5Bprice%5D.
        addDataParameter("filter[" + key + "]", value);
    }

    public void setJSONBOdy(JSONObject body) {
        mJSONBody = body;
    }

    /**
     * Creates the body on first use; a put that JSONObject rejects, such as a null key or a
     * non-finite number, is dropped.
     */
    public void addDataBody(String key, Object value) {
        try {
            if (mJSONBody == null) {
                mJSONBody = new JSONObject();
            }
            mJSONBody.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Joins the pieces with single slashes: a base ending in "api", parts "products" and "/5", and
     * parameters limit=10 and offset=0 give "…api/products/5?limit=10&offset=0", because a slash
     * is added only when neither side already has one.
     */
    protected String getUrl() throws Exception {
        StringBuilder url = new StringBuilder(isCloud ? Config.getInstance().getBaseCloudUrl()
                : Config.getInstance().getBaseUrl());
        ArrayList<String> parts = new ArrayList<>(mActionUrl);
        parts.addAll(mExtendUrl);
        for (String part : parts) {
            // Parts that Utils.validateString rejects are skipped instead of adding an empty
            // segment.
            if (!Utils.validateString(part)) {
                continue;
            }
            if (url.charAt(url.length() - 1) != '/' && !part.startsWith("/")) {
                url.append('/');
            }
            url.append(part);
        }
        String separator = "?";
        for (Map.Entry<String, String> parameter : mParameters.entrySet()) {
            // Keys and values are form-encoded as UTF-8; a null value is written as the text
            // "null".
            url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
            separator = "&";
        }
        return url.toString();
    }

    protected void requestWithNetwork() {
        // One plain thread per request, because the main thread may not do network I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String message = null;
                // Any failure, from connecting through to a body that is not a JSON object, leaves
                // json null and keeps the exception text.
                try {
                    json = new JSONObject(send());
                } catch (Exception e) {
                    message = e.getMessage();
                }
                final JSONObject reply = json;
                final String failure = message;
                // onReply runs on the main thread, where callbacks may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onReply(reply, failure);
                    }
                });
            }
        }).start();
    }

    private String send() throws Exception {
        String[] methods = {"GET", "POST", "PUT", "DELETE"};
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        // mTypeMethod indexes this array, so it must be between 0 and 3.
        connection.setRequestMethod(methods[mTypeMethod]);
        // Allows 15 s to connect and 30 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // A GET never sends a body, even when one is set.
        if (mJSONBody != null && mTypeMethod != 0) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(mJSONBody.toString().getBytes("UTF-8"));
            out.close();
        }
        // Status 400 or above reads the error stream, so the server's error JSON can still reach
        // onReply; a null stream yields empty text, which then fails to parse.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while (in != null && (n = in.read(buffer)) != -1) {
            text.write(buffer, 0, n);
        }
        connection.disconnect();
        return text.toString("UTF-8");
    }

    private void onReply(JSONObject json, String failure) {
        SimiError error = null;
        // No parsed reply: the exception text is used, or a fixed message when the exception had
        // none.
        if (json == null) {
            error = new SimiError();
            error.setMessage(Utils.validateString(failure) ? failure : "Connection failed");
        } else if (json.has("errors")) {
            JSONArray errors = json.optJSONArray("errors");
            JSONObject first = errors != null ? errors.optJSONObject(0) : null;
            error = new SimiError();
            if (first != null) {
                error.setStatus(first.optInt("code"));
                error.setMessage(first.optString("message", null));
            }
        }
        // Errors stop here: mJSON keeps the previous reply and no parse runs.
        if (error != null) {
            if (mFailCallBack != null) {
                mFailCallBack.onErrorListener(error);
            }
            return;
        }
        mJSON = json;
        // Parsing moves off the main thread; AsyncTask brings onPostExecute back to it.
        new ParseAsync().execute();
    }

    /**
     * Parses mJSON off the main thread, then hands the collection to the success callback.
     */
    public class ParseAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            parseData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSuccessCallBack != null) {
                mSuccessCallBack.onSuccess(collection);
            }
        }
    }

    /**
     * An error that a successful reply carried under "error", or null.
     */
    public SimiError getError() {
        // Unlike "errors", an "error" object does not stop the success path; callers check it
        // after onSuccess.
        JSONObject json = mJSON != null ? mJSON.optJSONObject("error") : null;
        if (json == null) {
            return null;
        }
        SimiError error = new SimiError();
        error.setStatus(json.optInt("code"));
        error.setMessage(json.optString("message", null));
        return error;
    }

    /**
     * The "message" of the last reply (the first one when it is a list), or null.
     */
    public String getMessage() {
        if (mJSON == null || !mJSON.has("message")) {
            return null;
        }
        // E.g. {"message":["Saved","Done"]} and {"message":"Saved"} both give "Saved".
        JSONArray messages = mJSON.optJSONArray("message");
        return messages != null ? messages.optString(0, null) : mJSON.optString("message", null);
    }

    public JSONObject getDataJSON() {
        return mJSON;
    }

    public SimiCollection getCollection() {
        return collection;
    }

    public void setSuccessListener(ModelSuccessCallBack callBack) {
        mSuccessCallBack = callBack;
    }

    public void setFailListener(ModelFailCallBack callBack) {
        mFailCallBack = callBack;
    }
}
