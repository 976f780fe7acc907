package com.garnoza.a37e_mall.bean;

import java.util.List;

public class MessageBean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {
  }
}
