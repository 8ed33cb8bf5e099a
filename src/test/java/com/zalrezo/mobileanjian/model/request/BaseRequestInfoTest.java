/*
 * Recomputes the signature of the app's requests and compares it with the one the app sends. A GET
 * query built by toPrames lists its keys lower-cased and sorted, with sign last. sign is the
 * 32-digit MD5 hex of the values joined in key order, followed by the HttpConstants.keys entry at
 * the index given by the random r. A POST form from toPostMapPrames keeps the original field names
 * and URL-encodes its values, but is signed over the decoded values in the same way.
 */
package com.zalrezo.mobileanjian.model.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.activity.find.model.request.PostBBsListRequest;
import com.zalrezo.mobileanjian.utils.httpUtil.HttpConstants;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The signed parameters of the app's requests: GET queries (login) and POST forms (a reply).
 */
public class BaseRequestInfoTest extends AppTestCase {

    private static String md5(String s) throws Exception {
        // BigInteger(1, digest) reads the bytes as a positive number, and %032x restores the
        // leading zeros a small digest would lose, so the string is always 32 hex digits.
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void aGetQueryHasSortedLowerCaseKeysAndTheSignOfItsValuesLast() throws Exception {
        UserRequestInfo login = new UserRequestInfo();
        login.setUserName("Zhang San");
        login.setPassword("Pw&1");

        String query = login.toPrames();

        List<String> keys = new ArrayList<String>();
        Map<String, String> values = new HashMap<String, String>();
        // Splitting on '&' relies on the values being URL-encoded, so that "Pw&1" arrives as
        // "Pw%261" and is not cut in two.
        for (String pair : query.split("&")) {
            String key = pair.substring(0, pair.indexOf('='));
            keys.add(key);
            values.put(key, URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        // Alphabetical lower-case order, with sign appended after r and username instead of sorted
        // among them.
        assertEquals(Arrays.asList("devicetype", "email", "imei", "password", "r", "username", "sign"), keys);
        assertEquals("the fallback without a phone IMEI", "123456789", values.get("imei"));
        String r = values.get("r");
        // The values in key order: devicetype "1", the unset email as the text "null", imei,
        // password, r, username.
        String signed = "1" + "null" + "123456789" + "Pw&1" + r + "Zhang San";
        // r is parsed as an int and picks the entry of HttpConstants.keys appended before hashing,
        // so each request is signed with one of several keys.
        assertEquals(md5(signed + HttpConstants.keys[Integer.parseInt(r)]), values.get("sign"));
    }

    @Test
    public void aPostFormKeepsTheFieldNamesAndIsSignedLikeAQuery() throws Exception {
        PostBBsListRequest reply = new PostBBsListRequest();
        reply.setUserID("U1");
        reply.setBBSID(12);
        reply.setCommentContent("好 a&b");
        reply.setRelaseType(1);

        Map<String, String> form = reply.toPostMapPrames();

        assertTrue(form.keySet().containsAll(Arrays.asList("UserID", "BBSID", "RelaseType", "CommentID", "CommentContent",
                "devicetype", "IMEI", "r", "sign")));
        // UTF-8 form encoding: "好" becomes %E5%A5%BD, the space becomes '+' and '&' becomes %26.
        assertEquals("%E5%A5%BD+a%26b", form.get("CommentContent"));
        // signed over the values in the order of the lower-case keys
        String signed = "12" + "好 a&b" + "0" + "1" + form.get("IMEI") + form.get("r") + "1" + "U1";
        assertEquals(md5(signed + HttpConstants.keys[Integer.parseInt(form.get("r"))]), form.get("sign"));
    }
}
