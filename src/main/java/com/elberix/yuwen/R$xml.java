/*
 * Holds two XML resource ids under type byte 0x10, in name order.
 */
package com.elberix.yuwen;

public final class R$xml {
  public static final int file_paths = 0x7f100000;
  public static final int filepaths = 0x7f100001;
}
