// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): the HTTP client of the backend stand-in's
// IM relay (api/im_*), at the app's stored main URL.
package com.tencent.imsdk;

import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class Relay {
    /** Posts a form (name, value, name, value...) to api/op; returns the reply's data or throws with its msg. */
    static Object post(String op, String... form) throws IOException {
        String base = CommonDataUrl.getMainUrl();
        if (base == null || base.isEmpty()) throw new IOException("no server");
        if (!base.endsWith("/")) base += "/";
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "api/" + op).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            JSONObject reply = new JSONObject(buf.toString("UTF-8"));
            if (!reply.optBoolean("success")) throw new IOException(reply.optString("msg", "relay error"));
            return reply.opt("data");
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            c.disconnect();
        }
    }
}
