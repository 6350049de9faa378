/*
 * Serializable APK entry with a name, an icon URL, a download URL and a random priority from 0 to
 * 99.
 */
package com.taltetix.first.bean;

import java.io.Serializable;
import java.util.Random;

/**
 * apk文件
 */
public class ApkModel implements Serializable {

  private static final long serialVersionUID = 2072893447591548402L;
  public int priority = new Random().nextInt(100);

  public String name;
  public String iconUrl;
  public String url;

}
