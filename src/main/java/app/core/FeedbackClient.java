/*
 * Posts one support ticket per send call and reports only whether the server accepted it. The
 * constructor keeps the desk domain and credentials. send gathers these, its arguments and the
 * package name into form fields and attaches the readable files. It adds a Basic authorization
 * header when an API key is set. The request runs synchronously on a client owned by this
 * instance.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.common.Logger2;
import app.network.api.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a feedback ticket to the support desk: a multipart POST to "<api base>/v2/feedback" with
 * the subject, the description, the contact fields and the files as "attachments[]". Blocking;
 * run it off the main thread.
 */
public class FeedbackClient {
    public static final Logger2 logger = new Logger2("FeedbackClient");
    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public final Context context;
    public final String domain;
    public final String apiKey;
    public final String password;
    public final OkHttpClient httpClient = new OkHttpClient();

    public FeedbackClient(Context context, String domain, String apiKey, String password) {
        this.context = context.getApplicationContext();
        this.domain = domain;
        this.apiKey = apiKey;
        this.password = password;
    }

    public String getUrl() {
        // The base comes from ApiClient each time this is called; nothing is cached here.
        return ApiClient.getApiUrl(context) + "/v2/feedback";
    }

    /**
     * True when the desk answered with a 2xx code. Null fields are left out; missing files are
     * skipped.
     */
    public boolean send(String subject, String description, String email, String phone, String contact, List<File> attachments) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addField(builder, "domain", domain);
        addField(builder, "subject", subject);
        addField(builder, "description", description);
        addField(builder, "email", email);
        addField(builder, "phone", phone);
        addField(builder, "contact", contact);
        addField(builder, "package_name", context.getPackageName());
        if (attachments != null) {
            for (File file : attachments) {
                // Null entries, folders and files that do not exist are skipped without failing
                // the send.
                if (file != null && file.isFile()) {
                    // Every file goes under the same part name, so the server receives them as one
                    // list; each body is read from disk when the request is written.
                    builder.addFormDataPart("attachments[]", file.getName(), RequestBody.create(OCTET_STREAM, file));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(getUrl()).post(builder.build());
        if (!TextUtils.isEmpty(apiKey)) {
            // With a key set, a null password is sent as empty; without a key no header is added
            // at all.
            request.header("Authorization", okhttp3.Credentials.basic(apiKey, password == null ? "" : password));
        }
        // Closing the response frees its connection; isSuccessful covers codes 200 to 299.
        try (Response response = httpClient.newCall(request.build()).execute()) {
            logger.debug("Feedback response code: " + response.code());
            return response.isSuccessful();
        } catch (IOException e) {
            // Network failures return false; an invalid URL instead throws from Request.Builder
            // before this try.
            logger.error("Fail to send feedback", e);
            return false;
        }
    }

    private static void addField(MultipartBody.Builder builder, String name, String value) {
        if (value != null) {
            builder.addFormDataPart(name, value);
        }
    }
}
