// Stand-in for the unserved library ShareSDK (cn.sharesdk): only the members this app calls.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
