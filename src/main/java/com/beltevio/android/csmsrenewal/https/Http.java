/*
 * Declares the API server's endpoints as Retrofit interfaces grouped by area. Each interface has a
 * static factory that passes its class and a HttpBaseService.TYPE to HttpBaseService.retrofit and
 * casts the result back. A request takes three steps. getHeader builds the svcInfo string; headers
 * wraps it with a requestId and, if asked, the stored auth token. The caller then passes that map
 * and the host to an interface method and gets a Call to execute or enqueue. Nothing here keeps
 * state between calls: every request's headers are built afresh.
 */
package com.beltevio.android.csmsrenewal.https;

import android.content.Context;
import android.content.pm.PackageManager;

import com.beltevio.android.csmsrenewal.datas.HttpBaseData;
import com.beltevio.android.csmsrenewal.datas.HttpInitData;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The API server's services. Every method takes the request headers (see {@link #headers}) and the
 * host (BaseConstants.APIHOST), which fills the {host} part of an absolute URL template, so the
 * base URL given to Retrofit is never used. A read and the writes of the same data share a path;
 * reads send their keys as query parameters, writes send a JSON text body (which
 * HttpBaseService's interceptor turns into raw JSON), and DELETE carries a body too.
 */
public class Http {

    /**
     * The svcInfo header value: partner code, OS code, service code and app version, joined by
     * "|". The version is empty when the package has none.
     */
    public static String getHeader(Context context, String partnerCode, String osCode, String serviceCode) {
        // Starts empty, so any failure below still yields four fields with an empty last one.
        // Example: partner P, OS O and service S give "P|O|S|".
        String version = "";
        try {
            // PackageInfo.versionName can be null when the package declares no version; the next
            // line turns that into an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            version = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            MPSLog.e(e.toString());
        }
        // A null code comes out as the text "null", since string concatenation does not check its
        // parts. With all four values set, P, O, S and version V give "P|O|S|V".
        return partnerCode + "|" + osCode + "|" + serviceCode + "|" + version;
    }

    /**
     * The headers of one request: svcInfo, requestId and, when withAuth is set, authToken holding
     * the stored token (HttpBaseService's interceptor puts the newest stored token in again).
     */
    public static Map<String, String> headers(Context context, long requestId, boolean withAuth, String svcInfo) {
        // A new map on every call, so a caller may add headers to it without touching other
        // requests.
        Map<String, String> map = new HashMap<>();
        map.put("svcInfo", svcInfo);
        // The caller's id is sent as decimal text; for example, 1700 becomes "1700". This method
        // neither creates nor checks the id.
        map.put("requestId", String.valueOf(requestId));
        if (withAuth) {
            // Preferences are read only when withAuth is set, so requests without auth never touch
            // them. init runs with this method's context before every read.
            SharedPreferencesControl spc = SharedPreferencesControl.shared();
            spc.init(context);
            map.put("authToken", spc.getPreferences("SPC_MEMBER_AUTHTOKEN"));
        }
        return map;
    }

    /**
     * Startup requests. getResource and getCode parse into HttpInitData, so of their answer only
     * status reaches the caller. getServiceView parses into HttpBaseData and so keeps msg and body
     * as well.
     */
    public interface Init {
        /**
         * encoded = true keeps the host's "/" characters as they are; without it, Retrofit would
         * percent-encode them and the URL would no longer begin with the host. The host must carry
         * its scheme and end without "/", because the template adds "/api" right after it.
         */
        @GET("{host}/api/v1/init/resource")
        Call<HttpInitData> getResource(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/init/code")
        Call<HttpInitData> getCode(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("codeGroup") String codeGroup);
        /**
         * Unlike the two requests above, the answer is parsed into HttpBaseData, so the service
         * data in body reaches the caller.
         */
        @GET("{host}/api/v1/init/service")
        Call<HttpBaseData> getServiceView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    /**
     * The cast relies on HttpBaseService.retrofit returning an object built for the class passed
     * in. The TYPE is handed through without being read here. Every factory below follows the same
     * pattern.
     */
    public static Init init(HttpBaseService.TYPE type) {
        return (Init) HttpBaseService.retrofit(Init.class, type);
    }

    /**
     * Login, session and account-state requests. All use POST or PUT, so each sends a body; the
     * ones with no body parameter send an empty one.
     */
    public interface Auth {
        /**
         * The body is whatever JSON text the caller passes. Its keys are neither set nor checked
         * here.
         */
        @POST("{host}/api/v1/auth/login")
        Call<HttpBaseData> authLogin(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * No body parameter, so Retrofit sends a POST with an empty body. The request carries
         * nothing but the path and the headers.
         */
        @POST("{host}/api/v1/auth/logout")
        Call<HttpBaseData> authLogout(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * Same shape as logout: a POST with an empty body and headers only.
         */
        @POST("{host}/api/v1/auth/refresh")
        Call<HttpBaseData> authRefresh(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * Sending and checking the one-time code are two separate POSTs, on /otp and its /check
         * child, each with its own JSON body. Nothing here ties the check to the earlier send.
         */
        @POST("{host}/api/v1/auth/otp")
        Call<HttpBaseData> authSendOtp(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/auth/otp/check")
        Call<HttpBaseData> authCheckOtp(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * Checking and searching a join code share the /joincode prefix but are separate POSTs
         * with JSON bodies.
         */
        @POST("{host}/api/v1/auth/joincode/check")
        Call<HttpBaseData> authCheckJoincode(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/auth/joincode/search")
        Call<HttpBaseData> authSearchJoincode(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * unlock and rest use PUT rather than POST, each with a JSON body.
         */
        @PUT("{host}/api/v1/auth/unlock")
        Call<HttpBaseData> unlockAccount(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @PUT("{host}/api/v1/auth/rest")
        Call<HttpBaseData> releaseRest(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    /**
     * Same pattern as init: hands the class and TYPE to HttpBaseService.retrofit and casts the
     * result to Auth.
     */
    public static Auth auth(HttpBaseService.TYPE type) {
        return (Auth) HttpBaseService.retrofit(Auth.class, type);
    }

    /**
     * Account, profile and health-profile requests: GET, PUT and POST on /member and its children,
     * plus DELETE on /member itself.
     */
    public interface Member {
        /**
         * POST, GET and DELETE share /api/v1/member; only the HTTP method tells join, userView and
         * dropUser apart.
         */
        @POST("{host}/api/v1/member")
        Call<HttpBaseData> join(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/member")
        Call<HttpBaseData> userView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @HTTP(method = "DELETE", path = "{host}/api/v1/member", hasBody = true)
        Call<HttpBaseData> dropUser(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * The password change with auth is a PUT on /password. The reset without auth is a POST on
         * /password/reset, so the two differ in method and path as well as in headers.
         */
        @PUT("{host}/api/v1/member/password")
        Call<HttpBaseData> updatePasswordAuth(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/member/password/reset")
        Call<HttpBaseData> updatePasswordNoAuth(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * The password and id searches are POSTs, so their search data goes in the JSON body, not
         * the query string.
         */
        @POST("{host}/api/v1/member/password/search")
        Call<HttpBaseData> searchPassword(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/member/id/search")
        Call<HttpBaseData> searchId(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * The id and nickname checks are GETs with one query key each. Retrofit percent-encodes
         * the value; a space, for example, becomes %20.
         */
        @GET("{host}/api/v1/member/id")
        Call<HttpBaseData> idCheck(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("memberId") String memberId);
        @GET("{host}/api/v1/member/nickname")
        Call<HttpBaseData> nickNameCheck(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("memberNickName") String memberNickName);
        /**
         * Same path as nickNameCheck, but a PUT with a body, so the check and the update differ
         * only in method.
         */
        @PUT("{host}/api/v1/member/nickname")
        Call<HttpBaseData> updateNickname(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * Any of the three keys may be null and is then left out. Example: searchWord "abc" with
         * the other two null sends only ?searchWord=abc.
         */
        @GET("{host}/api/v1/member/hospital")
        Call<HttpBaseData> hospitalSearch(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchWord") String searchWord, @Query("joinCodePk") String joinCodePk, @Query("partnerPk") String partnerPk);
        /**
         * Adds hospitalPk to the hospital search's keys; the same null rule applies to each key.
         */
        @GET("{host}/api/v1/member/doctor")
        Call<HttpBaseData> doctorSearch(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchWord") String searchWord, @Query("hospitalPk") String hospitalPk, @Query("joinCodePk") String joinCodePk, @Query("partnerPk") String partnerPk);
        /**
         * No query keys, so only the headers vary from call to call.
         */
        @GET("{host}/api/v1/member/diagnosis/display")
        Call<HttpBaseData> dianosisDisplay(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * View and update share /diagnosis: GET reads, and PUT writes a JSON body.
         */
        @GET("{host}/api/v1/member/diagnosis")
        Call<HttpBaseData> diagnosisView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @PUT("{host}/api/v1/member/diagnosis")
        Call<HttpBaseData> diagnosisUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * A bare GET with no keys, like the display and view reads above it.
         */
        @GET("{host}/api/v1/member/treatment")
        Call<HttpBaseData> treatmentList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * guardianView and guardianConn share /guardian as GET and PUT; guardianApprove is a POST
         * on its /approve child.
         */
        @GET("{host}/api/v1/member/guardian")
        Call<HttpBaseData> guardianView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @PUT("{host}/api/v1/member/guardian")
        Call<HttpBaseData> guardianConn(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/member/guardian/approve")
        Call<HttpBaseData> guardianApprove(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/member/intake")
        Call<HttpBaseData> intakeList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @PUT("{host}/api/v1/member/intake")
        Call<HttpBaseData> intakeUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * bandgoal pairs its GET with a POST, not a PUT, for writing.
         */
        @GET("{host}/api/v1/member/bandgoal")
        Call<HttpBaseData> bandGoalList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/member/bandgoal")
        Call<HttpBaseData> bandGoalInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * unit/default is read with GET, while unit/view (next) is a POST with no body parameter,
         * so it goes out with an empty body.
         */
        @GET("{host}/api/v1/member/unit/default")
        Call<HttpBaseData> memberUnitDefaultView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/member/unit/view")
        Call<HttpBaseData> memberUnitView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * Writes to /unit with POST and a JSON body; this path differs from the unit/view request
         * above.
         */
        @POST("{host}/api/v1/member/unit")
        Call<HttpBaseData> memberUnitUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Member member(HttpBaseService.TYPE type) {
        return (Member) HttpBaseService.retrofit(Member.class, type);
    }

    /**
     * Terms requests. termsList and termsView are both GETs on /terms, and on the wire only their
     * non-null keys separate them.
     */
    public interface Terms {
        /**
         * Example: hospitalPk "5" with the other two null sends ?hospitalPk=5. With all three null
         * the bare path goes out, which is the same URL termsView sends with a null termsPk.
         */
        @GET("{host}/api/v1/terms")
        Call<HttpBaseData> termsList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("hospitalPk") String hospitalPk, @Query("joinCodePk") String joinCodePk, @Query("partnerPk") String partnerPk);
        @GET("{host}/api/v1/terms")
        Call<HttpBaseData> termsView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("termsPk") String termsPk);
        /**
         * /terms/agree is read with GET, first stored with POST and changed with PUT; each write
         * carries a JSON body.
         */
        @GET("{host}/api/v1/terms/agree")
        Call<HttpBaseData> termsAgreeList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/terms/agree")
        Call<HttpBaseData> termsAgree(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @PUT("{host}/api/v1/terms/agree")
        Call<HttpBaseData> termsAgreeUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Terms terms(HttpBaseService.TYPE type) {
        return (Terms) HttpBaseService.retrofit(Terms.class, type);
    }

    /**
     * A single dashboard read. It has no query key, so calls differ only in their headers.
     */
    public interface Main {
        @GET("{host}/api/v1/main/dashboard")
        Call<HttpBaseData> mainDashboard(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static Main main(HttpBaseService.TYPE type) {
        return (Main) HttpBaseService.retrofit(Main.class, type);
    }

    /**
     * Expert inquiries. List and view share GET /expert; insert posts multipart form data to the
     * same path, and rating is a PUT on a child path.
     */
    public interface Expert {
        /**
         * The paging keys are text and go out as given, for example "0" and "20"; null keys are
         * left out.
         */
        @GET("{host}/api/v1/expert")
        Call<HttpBaseData> expertList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt, @Query("inquiryCateCode") String inquiryCateCode);
        /**
         * Same path as expertList, but only inquiryPk is sent, so the server sees a different
         * query.
         */
        @GET("{host}/api/v1/expert")
        Call<HttpBaseData> expertView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("inquiryPk") String inquiryPk);
        @Multipart @POST("{host}/api/v1/expert")
        Call<HttpBaseData> expertInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @PartMap Map<String, RequestBody> parts);
        @Multipart @POST("{host}/api/v1/expert")
        Call<HttpBaseData> expertInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @PartMap Map<String, RequestBody> parts, @Part MultipartBody.Part file1);
        /**
         * Two file parts, added after the map's parts in the order given.
         */
        @Multipart @POST("{host}/api/v1/expert")
        Call<HttpBaseData> expertInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @PartMap Map<String, RequestBody> parts, @Part MultipartBody.Part file1, @Part MultipartBody.Part file2);
        /**
         * Rating is a PUT on the /evaluate child with a JSON body.
         */
        @PUT("{host}/api/v1/expert/evaluate")
        Call<HttpBaseData> expertEvaluate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/expert/category")
        Call<HttpBaseData> expertCategory(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static Expert expert(HttpBaseService.TYPE type) {
        return (Expert) HttpBaseService.retrofit(Expert.class, type);
    }

    /**
     * Blood sugar records: two GETs on one path with different keys, and a POST to add one.
     */
    public interface Bloodsugar {
        @GET("{host}/api/v1/bloodsugar")
        Call<HttpBaseData> bloodsugarList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
        /**
         * Adds mealFrCode to recordDate. If mealFrCode is null, the request is the same as
         * bloodsugarList's.
         */
        @GET("{host}/api/v1/bloodsugar")
        Call<HttpBaseData> bloodsugarCheck(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate, @Query("mealFrCode") String mealFrCode);
        @POST("{host}/api/v1/bloodsugar")
        Call<HttpBaseData> bloodsugarInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Bloodsugar bloodsugar(HttpBaseService.TYPE type) {
        return (Bloodsugar) HttpBaseService.retrofit(Bloodsugar.class, type);
    }

    /**
     * Blood pressure: one GET by recordDate and one POST with a JSON body, on the same path.
     */
    public interface Bloodpressure {
        @GET("{host}/api/v1/bloodpressure")
        Call<HttpBaseData> bloodpressureList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
        @POST("{host}/api/v1/bloodpressure")
        Call<HttpBaseData> bloodpressureInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Bloodpressure bloodpressure(HttpBaseService.TYPE type) {
        return (Bloodpressure) HttpBaseService.retrofit(Bloodpressure.class, type);
    }

    /**
     * Exercise records, videos and the disease guide: GETs for reading; POST and PUT for writing,
     * with JSON bodies.
     */
    public interface Exercise {
        @GET("{host}/api/v1/exercise")
        Call<HttpBaseData> exerciseList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
        @POST("{host}/api/v1/exercise")
        Call<HttpBaseData> exerciseInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/exercise/video")
        Call<HttpBaseData> exerciseVideoList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * diseaseguideRead is a PUT with a JSON body, not a GET.
         */
        @PUT("{host}/api/v1/exercise/diseaseguide")
        Call<HttpBaseData> diseaseguideRead(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Exercise exercise(HttpBaseService.TYPE type) {
        return (Exercise) HttpBaseService.retrofit(Exercise.class, type);
    }

    /**
     * Meal records. /api/v1/meal carries six requests: three GETs told apart by their query keys,
     * plus POST, PUT and DELETE, each with a JSON body.
     */
    public interface Meal {
        @GET("{host}/api/v1/meal")
        Call<HttpBaseData> mealList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
        /**
         * For the same arguments, mealView and recordCheck send the same URL; the only difference
         * is which method name the caller picks.
         */
        @GET("{host}/api/v1/meal")
        Call<HttpBaseData> mealView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate, @Query("mealTimeCode") String mealTimeCode);
        @GET("{host}/api/v1/meal")
        Call<HttpBaseData> recordCheck(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate, @Query("mealTimeCode") String mealTimeCode);
        @POST("{host}/api/v1/meal")
        Call<HttpBaseData> mealInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @PUT("{host}/api/v1/meal")
        Call<HttpBaseData> mealUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @HTTP(method = "DELETE", path = "{host}/api/v1/meal", hasBody = true)
        Call<HttpBaseData> mealDelete(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/meal/recommend")
        Call<HttpBaseData> mealRecommendList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
        /**
         * searchWord here and voiceText below go out percent-encoded by Retrofit; a space, for
         * example, becomes %20.
         */
        @GET("{host}/api/v1/meal/menu")
        Call<HttpBaseData> mealMenuList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchWord") String searchWord);
        @GET("{host}/api/v1/meal/voice")
        Call<HttpBaseData> mealVoice(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("voiceText") String voiceText);
        @GET("{host}/api/v1/meal/patientgroup")
        Call<HttpBaseData> patientgroupDisplay(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
    }

    public static Meal meal(HttpBaseService.TYPE type) {
        return (Meal) HttpBaseService.retrofit(Meal.class, type);
    }

    /**
     * Medicines, their schedules, take history and intro. Most paths pair GET reads with POST, PUT
     * or DELETE writes on the same path.
     */
    public interface Medicine {
        @GET("{host}/api/v1/medicine")
        Call<HttpBaseData> medicineList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/medicine")
        Call<HttpBaseData> medicineInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @HTTP(method = "DELETE", path = "{host}/api/v1/medicine", hasBody = true)
        Call<HttpBaseData> medicineDelete(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/medicine/take")
        Call<HttpBaseData> medicineCheck(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/medicine/smoking")
        Call<HttpBaseData> medicineSmokingView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/medicine/smoking")
        Call<HttpBaseData> medicineSmokingUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * medicineScheduleList and medicineScheduleInfo both GET /schedule; whichever of
         * searchDate or medicineItemPk is non-null tells them apart.
         */
        @GET("{host}/api/v1/medicine/schedule")
        Call<HttpBaseData> medicineScheduleList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/medicine/schedule")
        Call<HttpBaseData> medicineScheduleInfo(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("medicineItemPk") String medicineItemPk);
        /**
         * POST, PUT and DELETE on /schedule, named insert, update and delete, all carry JSON
         * bodies.
         */
        @POST("{host}/api/v1/medicine/schedule")
        Call<HttpBaseData> medicineScheduleInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @PUT("{host}/api/v1/medicine/schedule")
        Call<HttpBaseData> medicineScheduleUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @HTTP(method = "DELETE", path = "{host}/api/v1/medicine/schedule", hasBody = true)
        Call<HttpBaseData> medicineScheduleDelete(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * count and alarm are GETs on children of /schedule, with no query keys.
         */
        @GET("{host}/api/v1/medicine/schedule/count")
        Call<HttpBaseData> medicineScheduleCount(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/medicine/schedule/alarm")
        Call<HttpBaseData> medicineScheduleAlarmList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * A paged search: startSeq and limitCnt are sent as text, and searchMedicineName may be
         * null to leave it out.
         */
        @GET("{host}/api/v1/medicine/info")
        Call<HttpBaseData> medicineInfoList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt, @Query("searchMedicineName") String searchMedicineName);
        @GET("{host}/api/v1/medicine/info/color")
        Call<HttpBaseData> medicineColorList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchMedicineColorCode") String searchMedicineColorCode);
        /**
         * Two history writes, on /history and its /checker child, each a POST with its own JSON
         * body.
         */
        @POST("{host}/api/v1/medicine/history")
        Call<HttpBaseData> medicineTakeHistoryInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/medicine/history/checker")
        Call<HttpBaseData> medicineYakookHistoryInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/medicine/intro")
        Call<HttpBaseData> medicineIntroInfo(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @PUT("{host}/api/v1/medicine/intro")
        Call<HttpBaseData> medicineIntroUpdate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * A POST with no body parameter, so Retrofit sends an empty body; the headers are the only
         * input.
         */
        @POST("{host}/api/v1/medicine/migration")
        Call<HttpBaseData> medicineDataMigration(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static Medicine medicine(HttpBaseService.TYPE type) {
        return (Medicine) HttpBaseService.retrofit(Medicine.class, type);
    }

    /**
     * Weight: a GET list with no keys and a POST with a JSON body, on one path.
     */
    public interface Weight {
        @GET("{host}/api/v1/weight")
        Call<HttpBaseData> weightList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/weight")
        Call<HttpBaseData> weightInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Weight weight(HttpBaseService.TYPE type) {
        return (Weight) HttpBaseService.retrofit(Weight.class, type);
    }

    /**
     * Reports are all GETs. Most take a single searchDate.
     */
    public interface Report {
        @GET("{host}/api/v1/report/bloodsugar")
        Call<HttpBaseData> reportBloodsugar(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/report/bloodpressure")
        Call<HttpBaseData> reportBloodpressure(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/report/exercise")
        Call<HttpBaseData> reportWeeklyExec(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/report/meal")
        Call<HttpBaseData> reportWeeklyMeal(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        /**
         * The only report without searchDate: it pages with startSeq and limitCnt, and null paging
         * keys are left out.
         */
        @GET("{host}/api/v1/report/weight")
        Call<HttpBaseData> reportMonthlyWeight(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt);
        @GET("{host}/api/v1/report/activities")
        Call<HttpBaseData> reportWeeklyActivities(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/report/sleeps")
        Call<HttpBaseData> reportWeeklySleeps(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/report/stresses")
        Call<HttpBaseData> reportWeeklyStresses(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
    }

    public static Report report(HttpBaseService.TYPE type) {
        return (Report) HttpBaseService.retrofit(Report.class, type);
    }

    /**
     * Health articles: the list by magazineTypeCode and the view by magazinePk share GET
     * /healthinfo.
     */
    public interface HealthInfo {
        @GET("{host}/api/v1/healthinfo")
        Call<HttpBaseData> healthInfoList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("magazineTypeCode") String magazineTypeCode);
        @GET("{host}/api/v1/healthinfo")
        Call<HttpBaseData> healthInfoView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("magazinePk") String magazinePk);
        @GET("{host}/api/v1/healthinfo/category")
        Call<HttpBaseData> healthInfoCateList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static HealthInfo healthinfo(HttpBaseService.TYPE type) {
        return (HealthInfo) HttpBaseService.retrofit(HealthInfo.class, type);
    }

    /**
     * Notices and popups. /notice and /notice/popup each carry two GETs told apart by their keys,
     * plus one write each.
     */
    public interface Notice {
        @GET("{host}/api/v1/notice")
        Call<HttpBaseData> noticeList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt, @Query("noticeCateCode") String noticeCateCode);
        /**
         * noticeView sends noticeCateCode as well as noticePk, so both may go out in one query.
         */
        @GET("{host}/api/v1/notice")
        Call<HttpBaseData> noticeView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("noticePk") String noticePk, @Query("noticeCateCode") String noticeCateCode);
        @HTTP(method = "DELETE", path = "{host}/api/v1/notice", hasBody = true)
        Call<HttpBaseData> noticeDelete(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/notice/popup")
        Call<HttpBaseData> noticePopupList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/notice/popup")
        Call<HttpBaseData> noticePoupView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("noticePopupPk") String noticePopupPk);
        /**
         * Closing a popup is a PUT on the same /popup path that the two GETs read.
         */
        @PUT("{host}/api/v1/notice/popup")
        Call<HttpBaseData> noticePoupViewClose(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/notice/event/subscription")
        Call<HttpBaseData> noticeEventSubscriptionView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static Notice notice(HttpBaseService.TYPE type) {
        return (Notice) HttpBaseService.retrofit(Notice.class, type);
    }

    /**
     * A single keyless GET; the answer's body holds the list.
     */
    public interface Service {
        @GET("{host}/api/v1/service")
        Call<HttpBaseData> serviceList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static Service service(HttpBaseService.TYPE type) {
        return (Service) HttpBaseService.retrofit(Service.class, type);
    }

    /**
     * Two paged GETs; startSeq and limitCnt go out as text, and null ones are dropped.
     */
    public interface Ranking {
        @GET("{host}/api/v1/ranking/weekly")
        Call<HttpBaseData> weeklyRanking(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt);
        @GET("{host}/api/v1/ranking/point")
        Call<HttpBaseData> pointRanking(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt);
    }

    public static Ranking ranking(HttpBaseService.TYPE type) {
        return (Ranking) HttpBaseService.retrofit(Ranking.class, type);
    }

    public interface Point {
        @GET("{host}/api/v1/point")
        Call<HttpBaseData> pointView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * Example: saveUseCode null, startSeq "0" and limitCnt "10" send only the two paging keys.
         */
        @GET("{host}/api/v1/point/history")
        Call<HttpBaseData> pointList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("saveUseCode") String saveUseCode, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt);
        @GET("{host}/api/v1/point/guide")
        Call<HttpBaseData> pointGuideList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/point/goods")
        Call<HttpBaseData> pointGoodsList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchCondition") String searchCondition);
    }

    public static Point point(HttpBaseService.TYPE type) {
        return (Point) HttpBaseService.retrofit(Point.class, type);
    }

    /**
     * Device pairing, alarms, version and IoT data. Pairing is a POST on /pairing; unpairing is a
     * PUT on /depairing.
     */
    public interface Setting {
        @POST("{host}/api/v1/setting/pairing")
        Call<HttpBaseData> pairing(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/setting/pairing")
        Call<HttpBaseData> pairingList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @PUT("{host}/api/v1/setting/depairing")
        Call<HttpBaseData> depairing(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/setting/device/guide")
        Call<HttpBaseData> deviceGuideList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("deviceCateCode") String deviceCateCode);
        @GET("{host}/api/v1/setting/alarm")
        Call<HttpBaseData> alarmList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/setting/alarm")
        Call<HttpBaseData> alarmSetting(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * Besides the partner and OS codes packed into svcInfo by getHeader, this request also
         * sends them as separate query keys.
         */
        @GET("{host}/api/v1/setting/version")
        Call<HttpBaseData> appVersion(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("partnerCode") String partnerCode, @Query("osCode") String osCode);
        /**
         * Posts the IoT data as a JSON text body, like the other writes in this file.
         */
        @POST("{host}/api/v1/setting/iotdata")
        Call<HttpBaseData> iotdataInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Setting setting(HttpBaseService.TYPE type) {
        return (Setting) HttpBaseService.retrofit(Setting.class, type);
    }

    /**
     * goodsList takes four keys, the last two for paging; goodsBuy posts the purchase as a JSON
     * body.
     */
    public interface Goods {
        @GET("{host}/api/v1/goods")
        Call<HttpBaseData> goodsList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("goodsCateCode") String goodsCateCode, @Query("goodsPayTypeCode") String goodsPayTypeCode, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt);
        @POST("{host}/api/v1/goods/buy")
        Call<HttpBaseData> goodsBuy(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Goods goods(HttpBaseService.TYPE type) {
        return (Goods) HttpBaseService.retrofit(Goods.class, type);
    }

    /**
     * One POST recording a menu code in a JSON body.
     */
    public interface LogStatistics {
        @POST("{host}/api/v1/log/menu")
        Call<HttpBaseData> insertMenuCode(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static LogStatistics logStatistics(HttpBaseService.TYPE type) {
        return (LogStatistics) HttpBaseService.retrofit(LogStatistics.class, type);
    }

    /**
     * Activities, sleeps and stresses are read by recordDate. Only sleeps has a write.
     */
    public interface Activities {
        @GET("{host}/api/v1/activities")
        Call<HttpBaseData> getActivityList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
    }

    public static Activities activities(HttpBaseService.TYPE type) {
        return (Activities) HttpBaseService.retrofit(Activities.class, type);
    }

    public interface Sleeps {
        @GET("{host}/api/v1/sleeps")
        Call<HttpBaseData> getSleepsList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
        @POST("{host}/api/v1/sleeps")
        Call<HttpBaseData> insertSleeps(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * The content lists for sleeps and stresses take no keys.
         */
        @GET("{host}/api/v1/sleeps/contents")
        Call<HttpBaseData> getSleepsContents(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static Sleeps sleeps(HttpBaseService.TYPE type) {
        return (Sleeps) HttpBaseService.retrofit(Sleeps.class, type);
    }

    public interface Stresses {
        @GET("{host}/api/v1/stresses")
        Call<HttpBaseData> getStressList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate);
        @GET("{host}/api/v1/stresses/contents")
        Call<HttpBaseData> getStressContents(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static Stresses stresses(HttpBaseService.TYPE type) {
        return (Stresses) HttpBaseService.retrofit(Stresses.class, type);
    }

    /**
     * Genome requests keyed by genomeKitId; the user view also sends memberId.
     */
    public interface MyGenome {
        @GET("{host}/api/v1/genome/user")
        Call<HttpBaseData> myGenomeUserView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("genomeKitId") String genomeKitId, @Query("memberId") String memberId);
        @GET("{host}/api/v1/genome/result")
        Call<HttpBaseData> myGenomeResultList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("genomeKitId") String genomeKitId);
        @GET("{host}/api/v1/genome/result/detail")
        Call<HttpBaseData> myGenomeResultDetailView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("genomeKitId") String genomeKitId);
        @GET("{host}/api/v1/genome/survey")
        Call<HttpBaseData> myGenomeSurveyCheck(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * The survey is checked with GET and answered with POST on the same path; its questions
         * come from the /question child.
         */
        @POST("{host}/api/v1/genome/survey")
        Call<HttpBaseData> myGenomeSurveyAnswers(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/genome/survey/question")
        Call<HttpBaseData> myGenomeSurveyQuestionList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/genome/content")
        Call<HttpBaseData> myGenomeContentList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
    }

    public static MyGenome myGenome(HttpBaseService.TYPE type) {
        return (MyGenome) HttpBaseService.retrofit(MyGenome.class, type);
    }

    /**
     * Clinic inquiries follow Expert's layout: list and view share GET /clinic, insert is
     * multipart, and rating is a PUT on /evaluate.
     */
    public interface HealthClinic {
        @GET("{host}/api/v1/clinic")
        Call<HttpBaseData> healthClinicList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt, @Query("inquiryCateCode") String inquiryCateCode);
        @GET("{host}/api/v1/clinic")
        Call<HttpBaseData> healthClinicView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("inquiryPk") String inquiryPk);
        @Multipart @POST("{host}/api/v1/clinic")
        Call<HttpBaseData> healthClinicInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @PartMap Map<String, RequestBody> parts);
        /**
         * Takes the files as a List. Retrofit adds each MultipartBody.Part in list order, so any
         * number of files fits one request; an empty list adds none.
         */
        @Multipart @POST("{host}/api/v1/clinic")
        Call<HttpBaseData> healthClinicInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @PartMap Map<String, RequestBody> parts, @Part List<MultipartBody.Part> files);
        @PUT("{host}/api/v1/clinic/evaluate")
        Call<HttpBaseData> healthClinicEvaluate(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/clinic/category")
        Call<HttpBaseData> healthClinicCategory(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/clinic/note")
        Call<HttpBaseData> healthClinicNote(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("notePk") String notePk);
    }

    public static HealthClinic healthClinic(HttpBaseService.TYPE type) {
        return (HealthClinic) HttpBaseService.retrofit(HealthClinic.class, type);
    }

    /**
     * Journal contents, tags, filters and favorites. List and view share GET /journal and are told
     * apart by tagPkStr or contentsCode.
     */
    public interface Journal {
        @GET("{host}/api/v1/journal")
        Call<HttpBaseData> journalList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("tagPkStr") String tagPkStr);
        @GET("{host}/api/v1/journal")
        Call<HttpBaseData> journalView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("contentsCode") String contentsCode);
        @GET("{host}/api/v1/journal/latest")
        Call<HttpBaseData> journalLatestList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/journal/tag")
        Call<HttpBaseData> journalTagList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @GET("{host}/api/v1/journal/tag/filter")
        Call<HttpBaseData> journalTagFilterView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        /**
         * The tag filter is read with GET and saved with POST on one path.
         */
        @POST("{host}/api/v1/journal/tag/filter")
        Call<HttpBaseData> journalTagFilterSave(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @GET("{host}/api/v1/journal/favorite")
        Call<HttpBaseData> journalFavoriteList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/journal/favorite")
        Call<HttpBaseData> journalFavoriteInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * Favorites are added with POST and removed with a DELETE that carries a JSON body, on one
         * path.
         */
        @HTTP(method = "DELETE", path = "{host}/api/v1/journal/favorite", hasBody = true)
        Call<HttpBaseData> journalFavoriteDelete(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Journal journal(HttpBaseService.TYPE type) {
        return (Journal) HttpBaseService.retrofit(Journal.class, type);
    }

    /**
     * Statistics come in weekly and monthly pairs: weekly requests take searchDate, monthly ones
     * searchMonth.
     */
    public interface Stat {
        @GET("{host}/api/v1/stat/exercise/weekly")
        Call<HttpBaseData> statWeeklyExec(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/stat/exercise/monthly")
        Call<HttpBaseData> statMonthlyExec(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchMonth") String searchMonth);
        @GET("{host}/api/v1/stat/meal/weekly")
        Call<HttpBaseData> statWeeklyMeal(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/stat/meal/monthly")
        Call<HttpBaseData> statMonthlyMeal(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchMonth") String searchMonth);
        @GET("{host}/api/v1/stat/bloodsugar/weekly")
        Call<HttpBaseData> statWeeklyBs(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/stat/bloodsugar/monthly")
        Call<HttpBaseData> statMonthlyBs(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchMonth") String searchMonth);
        @GET("{host}/api/v1/stat/bloodpressure/weekly")
        Call<HttpBaseData> statWeeklyBp(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate);
        @GET("{host}/api/v1/stat/bloodpressure/monthly")
        Call<HttpBaseData> statMonthlyBp(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchMonth") String searchMonth);
        /**
         * The temperature statistics also send recordTypeCode; if null, it is dropped from the
         * query.
         */
        @GET("{host}/api/v1/stat/temperature/weekly")
        Call<HttpBaseData> statWeeklyTemp(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchDate") String searchDate, @Query("recordTypeCode") String recordTypeCode);
        @GET("{host}/api/v1/stat/temperature/monthly")
        Call<HttpBaseData> statMonthlyTemp(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("searchMonth") String searchMonth, @Query("recordTypeCode") String recordTypeCode);
    }

    public static Stat stat(HttpBaseService.TYPE type) {
        return (Stat) HttpBaseService.retrofit(Stat.class, type);
    }

    /**
     * Temperature records are read by date and type, and written with POST.
     */
    public interface Temperature {
        @GET("{host}/api/v1/temperature")
        Call<HttpBaseData> temperatureList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("recordDate") String recordDate, @Query("recordTypeCode") String recordTypeCode);
        @POST("{host}/api/v1/temperature")
        Call<HttpBaseData> temperatureInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        /**
         * Same method, path and parameters as temperatureInsert, so Retrofit builds the same
         * request; only the JSON text the caller passes differs.
         */
        @POST("{host}/api/v1/temperature")
        Call<HttpBaseData> temperatureInsertBulk(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Temperature temperature(HttpBaseService.TYPE type) {
        return (Temperature) HttpBaseService.retrofit(Temperature.class, type);
    }

    /**
     * Symptom diary: the paged list and the view share GET /symptom, the questionnaire is a GET on
     * its child, and insert is a POST.
     */
    public interface Symptom {
        @GET("{host}/api/v1/symptom")
        Call<HttpBaseData> symptomList(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("startSeq") String startSeq, @Query("limitCnt") String limitCnt);
        @GET("{host}/api/v1/symptom")
        Call<HttpBaseData> symptomView(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Query("diaryPk") String diaryPk);
        @GET("{host}/api/v1/symptom/questionnaire")
        Call<HttpBaseData> symptomQuestionnaire(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/symptom")
        Call<HttpBaseData> symptomInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Symptom symptom(HttpBaseService.TYPE type) {
        return (Symptom) HttpBaseService.retrofit(Symptom.class, type);
    }

    /**
     * Subscription state and store purchases: a GET for the state, a POST to record a purchase and
     * a POST to /compare.
     */
    public interface Subscribe {
        @GET("{host}/api/v1/subscription")
        Call<HttpBaseData> SubscriptionUserStates(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host);
        @POST("{host}/api/v1/subscription")
        Call<HttpBaseData> SubscriptionPurchasedInsert(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
        @POST("{host}/api/v1/subscription/compare")
        Call<HttpBaseData> SubscriptionPurchasedCompare(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    public static Subscribe subscribe(HttpBaseService.TYPE type) {
        return (Subscribe) HttpBaseService.retrofit(Subscribe.class, type);
    }

    /**
     * A single PUT whose JSON body confirms a received push.
     */
    public interface PushConfirmation {
        @PUT("{host}/api/v1/push/confirm")
        Call<HttpBaseData> confirmPushReceive(@HeaderMap Map<String, String> headers, @Path(value = "host", encoded = true) String host, @Body String body);
    }

    /**
     * Like the other factories, it only forwards the TYPE and casts the result.
     */
    public static PushConfirmation pushConfirmation(HttpBaseService.TYPE type) {
        return (PushConfirmation) HttpBaseService.retrofit(PushConfirmation.class, type);
    }
}
