/*
 * Holds a user profile reply: a code and message, and in data the account, names, avatar, level
 * and several int flags. Nickname fields are read under their own key names, spelling included, so
 * the getters must keep those names to stay mapped.
 */
package com.garnoza.a37e_mall.bean;

public class UserInfoBean {

  private int code;
  private DataBean data;
  private String msg;

  public int getCode() {
    return code;
  }

  public DataBean getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public static class DataBean {

    private String account;
    /**
     * authentication, fingerprint, is_store and payword are ints whose values this class gives no
     * meaning.
     */
    private int authentication;
    private String avatar;
    private String card;
    /**
     * This is a profile string, apart from the int code of the reply around it.
     */
    private String code;
    private String currency;
    private int fingerprint;
    private int is_store;
    private int level;
    private String level_name;
    private String member_name;
    private String nickname;
    private int payword;
    private int sex;
    /**
     * Here store_id is an int, while the shop beans carry store_id as a string, so moving it
     * between them needs a conversion.
     */
    private int store_id;
    private String tencent_nicknane;
    private String truename;
    private String weibo_nicknane;
    private String weixin_nicknane;

    public String getAccount() {
      return account;
    }

    public int getAuthentication() {
      return authentication;
    }

    public String getAvatar() {
      return avatar;
    }

    public String getCard() {
      return card;
    }

    public String getCode() {
      return code;
    }

    public String getCurrency() {
      return currency;
    }

    public int getFingerprint() {
      return fingerprint;
    }

    public int getIs_store() {
      return is_store;
    }

    public int getLevel() {
      return level;
    }

    public String getLevel_name() {
      return level_name;
    }

    public String getMember_name() {
      return member_name;
    }

    public String getNickname() {
      return nickname;
    }

    public int getPayword() {
      return payword;
    }

    public int getSex() {
      return sex;
    }

    public int getStore_id() {
      return store_id;
    }

    public String getTencent_nicknane() {
      return tencent_nicknane;
    }

    public String getTruename() {
      return truename;
    }

    public String getWeibo_nicknane() {
      return weibo_nicknane;
    }

    public String getWeixin_nicknane() {
      return weixin_nicknane;
    }
  }
}
