/*
 * Holds a response whose data has an account string and two lists. Inviter entries carry amount,
 * avatar, create_time, level, remark and truename; member entries carry avatar, create_time,
 * level, member_name and truename. There is no code or msg field.
 */
package com.garnoza.a37e_mall.bean;

import java.util.List;

public class InviterBean {

  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String account;
    /**
     * The two lists are bound independently, so either can be null while the other is filled;
     * check each before use.
     */
    private List<InviterListBean> inviter_list;
    private List<MemberListBean> member_list;

    public String getAccount() {
      return account;
    }

    public List<InviterListBean> getInviter_list() {
      return inviter_list;
    }

    public List<MemberListBean> getMember_list() {
      return member_list;
    }

    public static class InviterListBean {

      private String amount;
      private String avatar;
      private String create_time;
      /**
       * Level is text in both entry types, so comparing levels needs parsing or string matching.
       */
      private String level;
      private String remark;
      private String truename;

      public String getAmount() {
        return amount;
      }

      public String getAvatar() {
        return avatar;
      }

      public String getCreate_time() {
        return create_time;
      }

      public String getLevel() {
        return level;
      }

      public String getRemark() {
        return remark;
      }

      public String getTruename() {
        return truename;
      }
    }

    public static class MemberListBean {

      private String avatar;
      private String create_time;
      private String level;
      private String member_name;
      private String truename;

      public String getAvatar() {
        return avatar;
      }

      public String getCreate_time() {
        return create_time;
      }

      public String getLevel() {
        return level;
      }

      public String getMember_name() {
        return member_name;
      }

      public String getTruename() {
        return truename;
      }
    }
  }
}
