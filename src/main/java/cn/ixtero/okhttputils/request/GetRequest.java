/*
 * Builds a GET by appending every text parameter to the parsed URL as a query pair; file
 * parameters are left out.
 */
package cn.ixtero.okhttputils.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET：文本参数放在查询串里（不发送文件参数）
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        // A null or unparseable URL becomes an IllegalArgumentException, which execute turns into
        // an onError on the main thread.
        if (base == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder urlBuilder = base.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                // Each value is added and encoded separately, so a key with values ["1", "2"]
                // becomes a=1&a=2 after any query already in the URL.
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        return newRequestBuilder().url(urlBuilder.build()).get().build();
    }
}
