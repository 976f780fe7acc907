/*
 * Holds an address list response with code, msg and a data list of addresses.
 */
package com.garnoza.a37e_mall.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class AddressListBean {

  private int code;
  private List<DataBean> data;
  private String msg;

  public int getCode() {
    return code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  /**
   * Serializable, so a whole address can be passed between components; with no declared
   * serialVersionUID, adding or removing fields changes the computed one and stops older
   * serialized copies from being read.
   */
  public static class DataBean implements Serializable {

    private String address;
    /**
     * Binds the response key address_id to a camelCase field; renaming the Java field is harmless,
     * but editing the annotation string breaks the mapping.
     */
    @SerializedName("address_id")
    private int addressId;
    private String cellphone;
    private String location;
    private int status;
    private String street;
    private String truename;

    public String getAddress() {
      return address;
    }

    public int getAddressId() {
      return addressId;
    }

    public String getCellphone() {
      return cellphone;
    }

    public String getLocation() {
      return location;
    }

    public int getStatus() {
      return status;
    }

    public String getStreet() {
      return street;
    }

    public String getTruename() {
      return truename;
    }
  }
}
