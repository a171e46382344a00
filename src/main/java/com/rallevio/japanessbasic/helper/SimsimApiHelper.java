/*
 * Sends one HTTP request whose address is key2 followed by the caller's text, reads the whole
 * reply, and parses it as JSON into a SimsimVo. A SimsimVo is returned only when the reply's
 * result field is "100". Any failure, such as a timeout, an unreadable stream or bad JSON, is
 * logged and turns into null, so callers must check for null.
 */
package com.rallevio.japanessbasic.helper;

import android.util.Log;

import com.rallevio.japanessbasic.vo.SimsimVo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SimsimApiHelper {
    public static String key1 = "aHR0cDovL3NhbmRib3guYXBpLnNpbXNpbWkuY29tL3JlcXVlc3QucD9rZXk9NGNkYjUyMDMtNzRlZS00MTZmLTlmZTItOGY5NjIyZGM3ZWMyJmxjPWphJmZ0PTAuNSZ0ZXh0PQ==";
    public static String key2 = "aHR0cDovL2FwaS5zaW1zaW1pLmNvbS9yZXF1ZXN0LnA/a2V5PTRjZGI1MjAzLTc0ZWUtNDE2Zi05ZmUyLThmOTYyMmRjN2VjMiZsYz1qYSZmdD0xLjAmdGV4dD0=";

    public static SimsimVo getResponse(String str) {
        // The caller's text is appended to key2 exactly as given to form the request address.
        String apiURL = key2 + str;

        URL url = null;
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        BufferedReader br = null;

        try {
            url = new URL(apiURL);

            conn = (HttpURLConnection) url.openConnection();
            // Both limits are 3000 ms, so a stalled connect or read throws, reaches the catch, and
            // ends with null.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            in = new InputStreamReader(conn.getInputStream());

            br = new BufferedReader(in);

            String line = "";
            String apiResultStr = "";
            // readLine drops line endings, so a reply spread over several lines is joined without
            // separators before parsing.
            while ( (line = br.readLine()) != null ) {
                apiResultStr += line;
            }

            JSONObject resultObj = new JSONObject(apiResultStr);
            // getString throws if any of the four keys is missing, which also ends in the catch
            // and a null return.
            String id = resultObj.getString("id");
            String response = resultObj.getString("response");
            String result = resultObj.getString("result");
            String msg = resultObj.getString("msg");
            SimsimVo simsimVo = null;
            // result : 100 -> 정상
            if ("100".equals(result)) {
                simsimVo = new SimsimVo(id, response, result, msg);
            }

            // This is null for any result other than "100", even when the request itself worked.
            return simsimVo;
        } catch ( Exception e ){
            Log.d("Exception", e.toString());
        } finally {
            // This runs on both return paths, and each close has its own catch so that one failure
            // does not skip the rest.
            if (conn != null)
                try { conn.disconnect(); } catch (Exception e) {}
            if (in != null)
                try { in.close(); } catch (Exception e) {}
            if (br != null)
                try { br.close(); } catch (Exception e) {}
        }
        return null;
    }
}
