package com.pelvaza.client;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.util.EntityUtils;

/**
 * Class to ease the process of executing HTTP requests.
 * <p>
 * Use {@link RequestFactory#create(String)} to generate new request instances.
 */
public abstract class RequestBase {

    protected String charset = null;

    protected final String url;

    protected HttpUriRequest request;
    protected HttpClient client;

    protected List<Header> headers;
    protected List<Object> customizers;
    protected Boolean redirecting;

    /**
     * Base request instance with basic configurations specified.
     *
     * @param url target URL to request, which might or might not contain query
     *            parameters
     */
    protected RequestBase(String url) {
        if (url == null) {
            throw new NullPointerException("URL must not be null.");
        }
        this.url = url;
    }

    /**
     * Set the {@code HttpClient} to employ during the request.
     *
     * @param client the client to use when issuing the request
     * @return this instance for chaining
     * @throws NullPointerException if the client is null
     */
    public final RequestBase setClient(HttpClient client) {
        if (client == null) {
            throw new NullPointerException("HttpClient must not be null.");
        }
        this.client = client;
        return this;
    }

    /**
     * Set the character set in which the entity for this request is encoded.
     *
     * @param charset the charset to use for the request entity, or set to null
     *                with the decision of using default value.
     * @return this instance for chaining
     */
    public final RequestBase setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    /**
     * Issue the request using the current configurations.
     *
     * @return the request response as string
     */
    public final String execute() throws IOException {
        if (client == null) {
            throw new IllegalStateException(
                    "Please specify a HttpClient instance to use for this request.");
        }
        HttpUriRequest request = createRequest();
        applyHeaders(request);
        if (redirecting != null) {
            HttpClientParams.setRedirecting(request.getParams(), redirecting);
        }
        applyCustomizers();

        this.request = request;
        HttpResponse response;

        response = client.execute(request);

        HttpEntity entity = response.getEntity();
        if (entity == null) return null;
        return EntityUtils.toString(entity, charset);
    }

    private void applyHeaders(HttpRequest request) {
        if (headers == null) return;
        for (Header t : headers) {
            request.setHeader(t);
        }
    }

    private void applyCustomizers() {
        if (customizers == null) return;
        for (Object t : customizers) {
        }
    }

    /**
     * Create the actual {@code HttpUriRequest} for this request's URL.
     *
     * @return the constructed instance, which is fully configured and ready to
     * pass to {@link org.apache.http.client.HttpClient#execute(org.apache.http.client.methods.HttpUriRequest)}
     * method.
     */
    protected abstract HttpUriRequest createRequest() throws UnsupportedEncodingException;

}
