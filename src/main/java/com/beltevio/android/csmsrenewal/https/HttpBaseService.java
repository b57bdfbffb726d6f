/*
 * Builds the OkHttp clients and Retrofit services for the app's API and reshapes the requests and
 * responses that pass through them. Two application interceptors run in turn.
 * httpRequestInterceptor lets requests through a static one-permit semaphore that every client
 * built here shares, swaps in the stored auth token and resends non-multipart bodies as JSON.
 * DecryptionInterceptor then answers status 423 by refreshing the token and retrying once, and
 * rewrites successful bodies; on 401 it clears the stored login and posts EVENT_UNAUTHORIZED. The
 * SharedPreferences key SPC_MEMBER_AUTHTOKEN is the state shared by the token swap, the refresh
 * and the logout, and the other static helpers turn bodies and query strings into JSON text.
 */
package com.beltevio.android.csmsrenewal.https;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.beltevio.android.csmsrenewal.UIApplication;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.events.CommonEvent;
import com.beltevio.android.csmsrenewal.events.LocalEventBus;
import com.beltevio.android.csmsrenewal.utils.CommonUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpBaseService {

    /**
     * Static, so every client from createOkhttpClient shares the one permit, including each client
     * that retrofit builds. The permit stays held through chain.proceed, so it also covers the
     * token refresh and retry done further down the chain.
     */
    private static final Semaphore requestSemaphore = new Semaphore(1);

    public enum TYPE {
        GET, POST, PUT, DELETE, UPDATE
    }

    private static final long CONNECT_TIMEOUT = 30;
    /**
     * Built lazily by getHttpClient and reused after that; retrofit does not use it.
     */
    private static OkHttpClient httpClient = null;

    private static Interceptor httpRequestInterceptor = chain -> {
        String requestId = "";
        Request request = chain.request();
        Response response;
        boolean acquired = false;
        try {
            // Waits at most CONNECT_TIMEOUT (30 s) for the permit. Without it the request is sent
            // anyway after the wait, and no permit is given back.
            acquired = requestSemaphore.tryAcquire(CONNECT_TIMEOUT, TimeUnit.SECONDS);
            Request.Builder builder = request.newBuilder();
            requestId = request.header("requestId");

            // Only a request that already carries an authToken header, whatever its value, has it
            // overwritten with the token stored under SPC_MEMBER_AUTHTOKEN; a request without the
            // header goes out with none.
            if (request.header("authToken") != null) {
                SharedPreferencesControl spc = SharedPreferencesControl.shared();
                Context context = UIApplication.applicationContext();
                // The preferences are initialised with the application context before each read,
                // here and again in the refresh path.
                spc.init(context);
                builder.header("authToken", spc.getPreferences("SPC_MEMBER_AUTHTOKEN"));
            }

            RequestBody body;
            String bodyString = "";
            // The method is taken from the incoming request and lower-cased, so "POST" and "post"
            // take the same branch.
            String requestMethod = chain.request().method().toLowerCase();

            if (requestMethod.equals("get")) {
                MPSLog.d("----- GET -----");
                // GET is rebuilt with no body, but the builder still carries the swapped authToken
                // header.
                request = builder.get().build();
            } else {
                bodyString = toString(request.body());
                body = request.body();

                try {
                    // Multipart bodies pass through unchanged. Any other body is re-parsed and
                    // resent as application/json; a body that Retrofit wrote as a JSON string
                    // ("{\"a\":1}") is read as its text. A body that is not valid JSON, or has no
                    // content type, is replaced by {}.
                    if (!"multipart".equals(request.body().contentType().type())) {
                        JsonElement written = JsonParser.parseString(bodyString);
                        bodyString = getJsonString(written.isJsonPrimitive() ? written.getAsString() : bodyString);
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyString);
                    }
                } catch (JSONException | NullPointerException | JsonParseException e) {
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
                }

                // Any other method, such as PATCH, keeps the request as it arrived, so neither the
                // header swap nor the JSON body applies to it.
                if (requestMethod.equals("post")) {
                    request = builder.post(body).build();
                } else if (requestMethod.equals("put")) {
                    request = builder.put(body).build();
                } else if (requestMethod.equals("delete")) {
                    request = builder.delete(body).build();
                }
            }

        } catch (Exception e) {
            // The request is still sent after any failure, as last assigned. That is the
            // unmodified original if the failure came before a rebuild.
            MPSLog.e(e.toString());
        } finally {
            // 요청은 항상 진행하고, 응답을 받거나 요청이 실패한 뒤에 받아 둔 세마포어를 반환한다.
            try {
                // The requestId header is copied from the request onto the response so that a
                // caller can match the two.
                response = chain.proceed(request).newBuilder().addHeader("requestId", requestId).build();
            } finally {
                if (acquired) {
                    requestSemaphore.release();
                }
            }
        }

        return response;
    };

    /**
     * Application interceptors run in the order added. httpRequestInterceptor rewrites the request
     * first, and DecryptionInterceptor's response passes back out through it to get the requestId
     * header. The logging interceptor is a network interceptor, so it logs wire traffic before the
     * body is rewritten, in a debuggable build only. The pool keeps at most one idle connection
     * for 30 minutes.
     */
    private static OkHttpClient createOkhttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .readTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(1, 30, TimeUnit.MINUTES))
                .addNetworkInterceptor(httpLoggingInterceptor)
                .addInterceptor(httpRequestInterceptor)
                .addInterceptor(new DecryptionInterceptor());
        return okHttpBuilder.build();
    }

    /**
     * Headers and bodies hold auth tokens and passwords, so they reach the log only in a
     * debuggable build.
     */
    private static boolean isDebuggable() {
        return (UIApplication.applicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Created on the first call, and the same instance is returned from then on.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = createOkhttpClient();
        }

        return httpClient;
    }

    /**
     * Each call builds a fresh OkHttpClient through createOkhttpClient. Services from separate
     * calls therefore have separate connection pools and share only the static semaphore and the
     * stored token.
     */
    public static Object retrofit(Class<?> clazz, TYPE type) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = createOkhttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.APIHOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Added after httpRequestInterceptor, so it sees the rewritten request, and its response
     * passes back out through that interceptor.
     */
    public static class DecryptionInterceptor implements Interceptor {
        @SuppressWarnings("ConstantConditions")
        @Override
        public Response intercept(Chain chain) throws IOException {
            String requestId;
            Request request = chain.request();
            Response response = chain.proceed(request);

            requestId = request.header("requestId");

            // A 423 triggers one token refresh and retry. The response that comes back, retried or
            // not, then goes through the success and 401 checks below.
            if (response.code() == 423) {
                response = refreshAuthToken(request, response, chain);
            }

            if (response.isSuccessful()) {
                // string() reads and closes the body, so a new body has to be built from
                // responseString before returning.
                String responseString = response.body().string();
                MPSLog.d("Header ----->" + response.headers().toString());
                try {
                    if (responseString.toLowerCase().contains("<p>")) {
                    }
                    if (isDebuggable()) {
                        MPSLog.d("응답 JSON -----> " + responseString);
                    }
                    // Any successful body that contains the text MobileSeq is wrapped in an
                    // object, e.g. [{"MobileSeq":1}] becomes {"data":[{"MobileSeq":1}]}.
                    if (responseString.contains("MobileSeq")) {
                        responseString = "{\"data\":" + responseString + "}";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Response.Builder newBuilder = response.newBuilder();
                // The status message is replaced by the full body text, and the body is recreated
                // as application/json from the same string.
                newBuilder.message(responseString);
                newBuilder.body(ResponseBody.create(MediaType.parse("application/json"), responseString));
                return newBuilder.build();
            }

            // Reached only for unsuccessful responses, including a 401 returned by the retry after
            // a refresh.
            if (response.code() == 401) {
                callUnauthorizedStatus("Unauthorized");
            }

            return response;
        }

        /**
         * Returns the retried response when the refresh succeeds. On any caught failure it logs
         * and returns response as last assigned, which before the retry is the 423 response it was
         * given.
         */
        private Response refreshAuthToken(Request request, Response response, Chain chain) {
            try {
                Context context = UIApplication.applicationContext();
                // Headers for the refresh call come from Http.headers, stamped with the current
                // time, and are copied key by key into an OkHttp Headers object below.
                Map<String, String> map = Http.headers(context, System.currentTimeMillis(), true, Http.getHeader(context,
                        BaseConstants.APP_PARTNER_CODE,
                        "3802",
                        BaseConstants.APP_SERVICE_CODE));

                Headers.Builder headersBuilder = new Headers.Builder();
                for (String key : map.keySet()) {
                    headersBuilder.add(key, map.get(key));
                }

                final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                String apiUrl = "{host}/api/v1/auth/refresh".replace("{host}", BaseConstants.APIHOST);
                RequestBody body = RequestBody.create(JSON, "{}");

                Request refreshRequest = new Request.Builder().url(apiUrl).headers(headersBuilder.build()).post(body).build();
                // A bare OkHttpClient sends the refresh, so it skips this class's interceptors and
                // the semaphore whose permit the outer request may still hold.
                Call call = new OkHttpClient().newCall(refreshRequest);
                Response refreshResponse = FirebasePerfOkHttpClient.execute(call);
                // Only status 200 counts. Any other code closes the refresh response and throws
                // SecurityException, which the catch below turns into returning the original
                // response.
                if (200 == refreshResponse.code()) {
                    String refreshResponseString = refreshResponse.body().string();
                    JSONObject dataJSON = new JSONObject(refreshResponseString);
                    JSONObject refreshBody = dataJSON.getJSONObject("body");
                    // The token is read from body.authToken of the refresh reply; if the key is
                    // missing, "" is stored.
                    String authToken = CommonUtils.getJsonValue(refreshBody, "authToken", "");

                    SharedPreferencesControl spc = SharedPreferencesControl.shared();
                    spc.init(context);
                    spc.savePreferences("SPC_MEMBER_AUTHTOKEN", authToken);
                    Request retryRequest = request.newBuilder().header("authToken", spc.getPreferences("SPC_MEMBER_AUTHTOKEN")).build();
                    // The 423 response is closed before the retry replaces it.
                    response.close();
                    response = chain.proceed(retryRequest);
                } else {
                    refreshResponse.close();
                    throw new SecurityException("토큰 리프레쉬 실패");
                }
            } catch (IOException | JSONException | NullPointerException | SecurityException e) {
                MPSLog.e(e.toString());
            }

            return response;
        }
    }

    /**
     * Accepts object or array text and returns it reserialized by org.json, e.g. { "a" : 1 }
     * becomes {"a":1}. Any other text rethrows the array parser's JSONException.
     */
    private static String getJsonString(String bodyString) throws JSONException {
        String jsonString = "";

        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            try {
                JSONArray jsonArray = new JSONArray(bodyString);
                jsonString = jsonArray.toString();
            } catch (JSONException e2) {
                throw e2;
            }
        }

        return jsonString;
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8; a null body, or an IOException
     * while writing, yields "".
     */
    public static String toString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();

            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            }
        } catch (IOException e) {
        }

        return "";
    }

    /**
     * a=1&b=&c=x becomes {"a":"1","b":null,"c":"x"}. Empty values become JSON null; empty
     * segments and segments without "=" are skipped. A repeated key keeps its last value, and a
     * JSONException makes the whole result "".
     */
    public static String getJsonStringParameter(String parameter) {
        if (parameter == null || parameter.trim().length() <= 0) {
            return "";
        }

        // Strips one leading and one trailing double quote, then turns \" into ", so a quoted
        // "a=1&b=2" becomes a=1&b=2.
        parameter = parameter.replaceAll("^\"|\"$", "").replace("\\\"", "\"");

        String[] split = parameter.split("&");
        // split drops trailing empty strings, so input made only of separators, such as &&, gives
        // an empty array and returns "".
        if (split.length <= 0) {
            return "";
        }

        JSONObject jsonParameterObject = new JSONObject();
        MPSLog.d("-----> json params: " + parameter);
        for (String s : split) {
            int index = s.indexOf("=");
            try {
                // For a segment with no "=", index is -1 and the value is the whole segment, but
                // the index check below drops it.
                Object value = s.substring(index + 1).length() == 0 ? JSONObject.NULL : s.substring(index + 1);
                if (index >= 0)
                    jsonParameterObject.put(s.substring(0, index), value);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }

        return jsonParameterObject.toString();
    }

    /**
     * Acts only while a member ID is stored. Since it clears that ID, a run of 401 responses
     * clears the login and posts the event once.
     */
    private static void callUnauthorizedStatus(String message) {
        SharedPreferencesControl spc = SharedPreferencesControl.shared();
        if (spc.getPreferences("SPC_MEMBER_ID", "").isEmpty()) {
            return;
        }

        spc.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
        spc.savePreferences("SPC_MEMBER_ID", "");
        spc.savePreferences("SPC_MEMBER_PASSWORD", "");
        spc.savePreferences("SPC_MEMBER_AUTOLOGIN", false);

        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setData("EVENT_UNAUTHORIZED");
        commonEvent.setPayload(Collections.singletonMap("message", message));

        LocalEventBus.getInstance(null).send(commonEvent);
    }
}
