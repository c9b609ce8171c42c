// Stand-in for the nx_waterplatform backend, for running the app here.
// One request as the handlers see it: parameters from the query string, a form body or a multipart body.
package cn.veldavo.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Req {
    /** A file part of a multipart body. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    final String method;
    /** Path below the /nxswpt context, e.g. "/login.do". */
    final String path;
    /** "http://<host the app used>/nxswpt", for URLs the app loads as they are. */
    final String base;
    final String sidHeader;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<Upload>> files = new LinkedHashMap<>();

    Req(HttpExchange ex, String path) throws IOException {
        this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        this.path = path;
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) {
            h = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        this.base = "http://" + h + StandInServer.CONTEXT;
        this.sidHeader = ex.getRequestHeaders().getFirst("sid");
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
            if (lct.startsWith("multipart/")) {
                parseMultipart(body, boundaryOf(ct));
            } else if (lct.isEmpty() || lct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    /** The parameter's value (the last one if repeated), or null when absent. */
    String p(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
    }

    /** The parameter's value, "" when absent. */
    String opt(String name) {
        String v = p(name);
        return v == null ? "" : v.trim();
    }

    /** The parameter's value; fails with "<label>不能为空" when absent or blank. */
    String need(String name, String label) {
        String v = p(name);
        if (Util.empty(v)) {
            throw new Util.Fail(label + "不能为空");
        }
        return v.trim();
    }

    List<String> all(String name) {
        List<String> v = params.get(name);
        return v == null ? new ArrayList<String>() : v;
    }

    /** The first uploaded file of that field (or of any field when the name is null), or null. */
    Upload file(String name) {
        if (name != null) {
            List<Upload> l = files.get(name);
            return l == null || l.isEmpty() ? null : l.get(0);
        }
        for (List<Upload> l : files.values()) {
            if (!l.isEmpty()) {
                return l.get(0);
            }
        }
        return null;
    }

    /** Absolute URL for a path stored relative to the context ("/upload/a.jpg"); "" stays "". */
    String abs(String rel) {
        if (Util.empty(rel)) {
            return "";
        }
        if (rel.startsWith("http://") || rel.startsWith("https://")) {
            return rel;
        }
        return base + rel;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(method).append(' ').append(path);
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            String k = e.getKey();
            String v = k.toLowerCase(Locale.ROOT).contains("pwd") || k.equals("password") ? "***" : String.valueOf(e.getValue());
            sb.append(' ').append(k).append('=').append(v);
        }
        for (Map.Entry<String, List<Upload>> e : files.entrySet()) {
            for (Upload u : e.getValue()) {
                sb.append(' ').append(e.getKey()).append("=<file ").append(u.filename).append(", ").append(u.bytes.length)
                        .append(" bytes>");
            }
        }
        return sb.toString();
    }

    // ---- parsing

    private void add(String k, String v) {
        List<String> l = params.get(k);
        if (l == null) {
            l = new ArrayList<>();
            params.put(k, l);
        }
        l.add(v);
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                add(k, v);
            }
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String t = part.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new Util.Fail("multipart 请求缺少 boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(body, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String filename = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                }
            }
            if (name != null) {
                if (filename != null) {
                    List<Upload> l = files.get(name);
                    if (l == null) {
                        l = new ArrayList<>();
                        files.put(name, l);
                    }
                    l.add(new Upload(filename, data));
                } else {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String part : header.split(";")) {
            String t = part.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
