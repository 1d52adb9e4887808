/*
 * Turns a server reply into either its decrypted payload text or the literal string "false", and
 * reports failures to the caller through an Android Handler. A reply is JSON with a success flag
 * and a message that DesUtils.decryptDes decrypts. On success the decrypted text is returned; on
 * failure the decrypted resultCode picks a Message.what value, which is sent with the errorInfo
 * text. handleResponse and handleResponseLenient read an OkHttp Response, while handleJsonString
 * takes a body that has already been read. The three differ in how they test success and in which
 * codes they map, so callers must compare the result with "false" and switch on these what values
 * in their Handler.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.druid.support.json.JSONUtils;

import okhttp3.Response;

import java.util.Map;

public class ResponseHandler {
    /**
     * Returns the decrypted message on success and "false" otherwise. Any exception on the way,
     * such as a missing field, a bad cast or a decryption failure, is caught and also gives
     * "false".
     */
    public static String handleResponse(Response res, Handler handler) {
        String result = "false";
        try {
            // string() reads the whole body and closes it, so the caller must not have read it
            // before, and the Response can't be read again afterwards.
            String json = res.body().string();
            Log.v("resjson",json);
            // The cast throws if the body is not a JSON object, which leads to the catch and
            // "false".
            Map map = (Map) JSONUtils.parse(json);
            // Only a success value equal to the String "true" takes this branch. A missing success
            // key throws here and ends in "false".
            if (map.get("success").equals("true")) {
                String message = (String) map.get("message");
                // Only the message field is encrypted; success stays readable, so the branch is
                // chosen before anything is decrypted.
                message = DesUtils.decryptDes(message);
                Log.v("messmessmess", message);
                // 数组结果包成对象再解析，返回的仍是解密后的原文
                String jsonText = message;
                // A decrypted JSON array is wrapped so that the parse below yields a Map. For
                // example, "[1,2]" becomes {"data":[1,2]}; it contains no "result" text, so the
                // unwrapped "[1,2]" is returned.
                if (message.startsWith("[") && message.endsWith("]")) {
                    jsonText = "{\"data\":" + message + "}";
                }
                // This parse only serves the result check below. If the text parses to something
                // other than a JSON object, the cast throws and the method returns "false" even
                // though success was "true".
                map = (Map) JSONUtils.parse(jsonText);
                // The test runs on the raw text, so a key such as "resultCode" also matches. In
                // that case map.get("result") is null and the message is still returned.
                if (message.contains("result")) {
                    // Only the String "false" counts as a failure here: the server's msg goes to
                    // the handler as what 17, and result stays "false".
                    if ("false".equals(map.get("result"))) {
                        Message message1 = new Message();
                        // what 17 is also sent for EC0007 in the error branch, so the handler
                        // can't tell the two cases apart by what alone.
                        message1.what = 17;
                        message1.obj = (String) map.get("msg");
                        // sendMessage queues the Message for the handler's thread, so the reaction
                        // to it runs after this method has returned.
                        handler.sendMessage(message1);
                    } else {
                        // Any other result value, for example "true", counts as success and
                        // returns the decrypted text.
                        result = message;
                    }
                } else {
                    result = message;
                }
            } else {
                // A failed reply carries an encrypted message as well. Once decrypted it is a JSON
                // object whose resultCode chooses the what value and whose errorInfo becomes
                // Message.obj.
                String message = (String) map.get("message");
                message=DesUtils.decryptDes(message);
                map = (Map) JSONUtils.parse(message);
                // Codes are tested in order and the first match wins. An unlisted code sends
                // nothing, and the method returns "false" on every path through this branch, since
                // result is never assigned here.
                if ("EC0003".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 25;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0004".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 21;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0005".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 14;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0006".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 15;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0007".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 17;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0008".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 19;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0009".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 18;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC9999".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 16;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC1001".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 24;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC1002".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 26;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC5015".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 35;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("USER_EXISTS".equals(map.get("resultCode"))) {
                    //注册用户已经存在
                    Message message1 = new Message();
                    message1.what = 33;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC10003".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 27;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC9999".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 32;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("PARAMS_ERROR".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 28;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("NO_PARAMS".equals(map.get("resultCode"))) {
                    //参数为空
                    Message message1 = new Message();
                    message1.what = 34;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("NO_MESSAGE".equals(map.get("resultCode"))) {
                    //没有发现消息
                    Message message1 = new Message();
                    message1.what = 29;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("NO_USER".equals(map.get("resultCode"))) {
                    //没有发现用户
                    Message message1 = new Message();
                    message1.what = 30;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("NO_VALIBLE_VERSION".equals(map.get("resultCode"))) {
                    //当前没有可用版本
                    Message message1 = new Message();
                    message1.what = 31;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("5015".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 35;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("5016".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 36;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }


            }


        } catch (Exception ex) {
            // All failures in parsing, casting, decrypting or sending end here with the stack
            // trace printed. No handler message is sent for the failure itself.
            result = "false";
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * success 字段按布尔值读取；解密之后出错时返回已解密的内容。
     *
     * @param res
     * @param handler
     * @return
     */
    public static String handleResponseLenient(Response res, Handler handler) {
        // Dispatches the same way as handleResponse, but result is assigned the decrypted text
        // before that text is parsed, and the error branch maps fewer codes.
        String result = "false";
        try {
            String json = res.body().string();
            Log.v("resjson", json);
            Map map = (Map) JSONUtils.parse(json);
            // The cast requires success to be a Boolean. A String "true", a missing key or any
            // other type throws before result is touched, so the method returns "false".
            if ((boolean) map.get("success")) {

                String message = (String) map.get("message");
                message = DesUtils.decryptDes(message);
                result = message;
                Log.v("messmessmess", message);
                String jsonText = message;
                if (message.startsWith("[") && message.endsWith("]")) {
                    jsonText = "{\"data\":" + message + "}";
                }
                map = (Map) JSONUtils.parse(jsonText);
                // As in handleResponse, the test runs on the raw text. Any match whose result is
                // not the String "false" keeps the decrypted text as the return value.
                if (message.contains("result")) {
                    if ("false".equals(map.get("result"))) {
                        Message message1 = new Message();
                        message1.what = 17;
                        message1.obj = (String) map.get("msg");
                        handler.sendMessage(message1);
                        // Overwrites the earlier assignment, so a server-side result of "false" is
                        // never handed back as payload.
                        result = "false";
                    }
                }
            } else {
                String message = (String) map.get("message");
                message=DesUtils.decryptDes(message);
                // If the parse on the next line throws, the catch leaves this decrypted error text
                // as the return value. Otherwise the assignment after the dispatch turns result
                // back into "false".
                result = message;
                map = (Map) JSONUtils.parse(message);
                // Maps the codes EC0003 through EC10003 to the same what values as handleResponse.
                // EC5015, the named codes such as USER_EXISTS, and 5015/5016 send nothing here.
                if ("EC0003".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 25;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0004".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 21;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0005".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 14;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0006".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 15;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0007".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 17;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0008".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 19;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0009".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 18;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC9999".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 16;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC1001".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 24;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC1002".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 26;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC10003".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 27;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }
                result = "false";
            }
        } catch (Exception ex) {
            // result is not reset here, so it holds whatever was assigned last: "false", or the
            // decrypted text if the failure came after decryption.
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Follows the same flow as handleResponse for a body already read as a String, without logging
     * the raw JSON. Its error branch maps the EC codes up to EC10003 plus PARAMS_ERROR, with the
     * same what values.
     */
    public static String handleJsonString(String str, Handler handler) {
        String result = "false";
        try {
            Map map = (Map) JSONUtils.parse(str);
            // A string without a success key throws here and returns "false".
            if (map.get("success").equals("true")) {
                String message = (String) map.get("message");
                message = DesUtils.decryptDes(message);
                Log.v("messmessmess", message);
                String jsonText = message;
                // Arrays are wrapped only so that they parse as a Map; the unwrapped text is still
                // what gets returned.
                if (message.startsWith("[") && message.endsWith("]")) {
                    jsonText = "{\"data\":" + message + "}";
                }
                map = (Map) JSONUtils.parse(jsonText);
                if (message.contains("result")) {
                    // A result equal to the String "false" sends the server's msg as what 17 and
                    // keeps the return value "false".
                    if ("false".equals(map.get("result"))) {
                        Message message1 = new Message();
                        message1.what = 17;
                        message1.obj = (String) map.get("msg");
                        handler.sendMessage(message1);
                    } else {
                        result = message;
                    }
                } else {
                    result = message;
                }
            } else {
                String message = (String) map.get("message");
                message=DesUtils.decryptDes(message);
                map = (Map) JSONUtils.parse(message);
                // As in the other handlers, an unlisted resultCode sends nothing and the method
                // still returns "false".
                if ("EC0003".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 25;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0004".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 21;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0005".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 14;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0006".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 15;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0007".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 17;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0008".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 19;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC0009".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 18;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                } else if ("EC9999".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 16;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC1001".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 24;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC1002".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 26;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("EC10003".equals(map.get("resultCode"))) {
                    Message message1 = new Message();
                    message1.what = 27;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }else if ("PARAMS_ERROR".equals(map.get("resultCode"))) {
                    //参数有误
                    Message message1 = new Message();
                    message1.what = 28;
                    message1.obj = (String) map.get("errorInfo");
                    handler.sendMessage(message1);
                }


            }
        } catch (Exception ex) {
            // Every caught failure gives "false"; no handler message is sent for the failure
            // itself.
            result = "false";
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the object to a new JsonBuilder and returns the builder's text, so the output format
     * is whatever JsonBuilder produces.
     */
    public static String toJson(Object object) {
        JsonBuilder builder = new JsonBuilder();
        builder.append(object);
        return builder.toString();
    }


}
