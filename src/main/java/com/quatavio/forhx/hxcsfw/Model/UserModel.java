/*
 * Holds one user's profile flat: points, dates and card number, type and level codes, taxpayer
 * fields, organisation ids, contact data and login flags. Each field has a getter and setter that
 * only read or overwrite it, so no field is derived from another and nothing is validated. The
 * flags come in two types: ishy, iscstlogin and protocol_status are Strings, while ismob, isgjhy
 * and usertype are ints, and that decides how callers must test them.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 用户信息实体类
 * 用于存储本地及json解析用
 */
public class UserModel {
    /**
     * setAcpiont does not touch copoint, so any link between the two point totals must be kept by
     * the caller.
     */
    private int acpiont;//可用积分
    /**
     * Dates are kept as Strings exactly as set, so comparing bksj or dqsj against a date needs
     * parsing outside this class.
     */
    private String bksj;//下次办卡时间
    private int copoint;//累计积分
    private String dqsj;//到期时间
    private String hykh;//会员卡号
    private String iscstlogin;//导税宝用户标示，为1时表示已开通导税宝
    /**
     * This is a String flag, so test it as "1".equals(getIshy()). That test is false both for "0"
     * and for the null left by an unset field.
     */
    private String ishy;//是否有效：1有效 0过期

    private String jb_mc;//金宝卡级别
    private int lx_dm;//类型代码
    private String lx_mc;//类型名称
    private int lxjb;//金宝卡级别
    private String nsrlx_dm;//纳税人类型代码
    private String nsrmc;//纳税人名称
    private String nsrsbh;//纳税人识别号
    /**
     * org_id and organ_id are separate ints with separate accessors, so setting one leaves the
     * other at its old value or at 0.
     */
    private int org_id;//所属组织机构
    private int organ_id;////所属组织机构
    private String phone;//手机号
    private String sfzch;//身份证号
    private String username;//用户名
    /**
     * Reads 0 when unset, which matches neither documented value, so an unset user fails a check
     * such as getUsertype() == 1 or == 2.
     */
    private int usertype;//用户类型 1.会员。2.登记编码用户
    private String protocol_status;//1签订了导税宝服务协议

    /**
     * ismob and isgjhy are ints, so unlike the String flags they are tested with ==, and an unset
     * field reads 0.
     */
    private int ismob;//是否手机用户
    //--------------------报税平台----------------------
    private int isgjhy;//1国际互联用户

    public void setProtocol_status(String protocol_status) {
        this.protocol_status = protocol_status;
    }

    public String getProtocol_status() {
        return protocol_status;
    }

    public void setAcpiont(int acpiont) {
        this.acpiont = acpiont;
    }

    public int getAcpiont() {
        return acpiont;
    }

    public void setBksj(String bksj) {
        this.bksj = bksj;
    }

    public String getBksj() {
        return bksj;
    }

    public void setCopoint(int copoint) {
        this.copoint = copoint;
    }

    public int getCopoint() {
        return copoint;
    }

    public void setDqsj(String dqsj) {
        this.dqsj = dqsj;
    }

    public String getDqsj() {
        return dqsj;
    }

    public void setHykh(String hykh) {
        this.hykh = hykh;
    }

    public String getHykh() {
        return hykh;
    }

    public void setIscstlogin(String iscstlogin) {
        this.iscstlogin = iscstlogin;
    }

    public String getIscstlogin() {
        return iscstlogin;
    }

    public void setIshy(String ishy) {
        this.ishy = ishy;
    }

    public String getIshy() {
        return ishy;
    }

    public void setJb_mc(String jb_mc) {
        this.jb_mc = jb_mc;
    }

    public String getJb_mc() {
        return jb_mc;
    }

    public void setLx_dm(int lx_dm) {
        this.lx_dm = lx_dm;
    }

    public int getLx_dm() {
        return lx_dm;
    }

    public void setLx_mc(String lx_mc) {
        this.lx_mc = lx_mc;
    }

    public String getLx_mc() {
        return lx_mc;
    }

    public void setLxjb(int lxjb) {
        this.lxjb = lxjb;
    }

    public int getLxjb() {
        return lxjb;
    }

    public void setNsrlx_dm(String nsrlx_dm) {
        this.nsrlx_dm = nsrlx_dm;
    }

    public String getNsrlx_dm() {
        return nsrlx_dm;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrgan_id(int organ_id) {
        this.organ_id = organ_id;
    }

    public int getOrgan_id() {
        return organ_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setSfzch(String sfzch) {
        this.sfzch = sfzch;
    }

    public String getSfzch() {
        return sfzch;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getUsertype() {
        return usertype;
    }

    public int getIsmob() {
        return ismob;
    }

    public void setIsmob(int ismob) {
        this.ismob = ismob;
    }


    public int getIsgjhy() {
        return isgjhy;
    }

    public void setIsgjhy(int isgjhy) {
        this.isgjhy = isgjhy;
    }
}
