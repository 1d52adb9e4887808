// Stand-in for the unserved library ShareSDK (cn.sharesdk): only the members this app calls.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
