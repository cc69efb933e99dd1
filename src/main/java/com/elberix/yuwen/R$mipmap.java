/*
 * Holds the single mipmap resource id: type byte 0x0b, entry 0.
 */
package com.elberix.yuwen;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0b0000;
}
