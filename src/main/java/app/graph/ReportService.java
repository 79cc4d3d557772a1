/*
 * Sends invite and share reports to the server. Each builds an APIManager request on API 2.7 and
 * parses the reply as a BaseHttpResponse of Void. It then hands the request to a
 * WOKAsyncTaskHandler with a ReportCallback.
 */
package app.graph;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;

import app.callback.ActivityCallback;
import app.request.RequestTask;

public class ReportService {
    public static void reportInvite(ActivityCallback host) {
        // With no week count given, the report covers one week.
        reportInvite(host, 1);
    }

    public static void reportInvite(ActivityCallback host, int weekCount) {
        APIManager builder = APIManager.build(CommonAPI.RPT_INVITE, APIVersion.API_2_7);
        URLUtil.setUrlParam(builder, weekCount);
        builder.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        execute(host, builder);
    }

    private static void execute(ActivityCallback host, APIManager builder) {
        // The handler is created and not kept. The request's outcome reaches only the
        // ReportCallback.
        new RequestTask.WOKAsyncTaskHandler<>(host, builder, new ReportCallback());
    }

    public static void reportShare(ActivityCallback host) {
        APIManager builder = APIManager.build(CommonAPI.RPT_SHARE, APIVersion.API_2_7);
        builder.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        execute(host, builder);
    }
}
