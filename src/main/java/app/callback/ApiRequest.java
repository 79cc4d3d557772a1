/*
 * Describes a request by name, API name and a settable HTTP method.
 */
package app.callback;

import com.brabevex.connectionlayer.http.HTTPMethod;

public interface ApiRequest {
    String name();

    HTTPMethod getMethod();

    String getApiName();

    void setMethod(HTTPMethod method);
}
