/*
 * Holds the ids of the app's raw resources, which Android code reads as byte streams through calls
 * such as Resources.openRawResource. All entries share type byte 0x0c. Indices 0x00 through 0x3d
 * give 62 ids, ordered by comparing field names character by character.
 */
package com.elberix.yuwen;

public final class R$raw {
  /**
   * bad gets index 0 because 'b' sorts before the first letter of every other name in this table.
   */
  public static final int bad = 0x7f0c0000;
  public static final int c1 = 0x7f0c0001;
  /**
   * c10 (0x01) comes after c1 and before c2 (0x08) because names are compared as text, not as
   * numbers. So no id can be reached by adding an offset to c1: c1 + 1 is c10, not c2.
   */
  public static final int c10 = 0x7f0c0002;
  public static final int c11 = 0x7f0c0003;
  public static final int c12 = 0x7f0c0004;
  public static final int c13 = 0x7f0c0005;
  public static final int c14 = 0x7f0c0006;
  public static final int c15 = 0x7f0c0007;
  public static final int c2 = 0x7f0c0008;
  public static final int c3 = 0x7f0c0009;
  public static final int c4 = 0x7f0c000a;
  public static final int c5 = 0x7f0c000b;
  public static final int c6 = 0x7f0c000c;
  public static final int c7 = 0x7f0c000d;
  public static final int c8 = 0x7f0c000e;
  public static final int c9 = 0x7f0c000f;
  public static final int g1 = 0x7f0c0010;
  public static final int g10 = 0x7f0c0011;
  public static final int g11 = 0x7f0c0012;
  public static final int g12 = 0x7f0c0013;
  public static final int g13 = 0x7f0c0014;
  public static final int g14 = 0x7f0c0015;
  public static final int g15 = 0x7f0c0016;
  public static final int g2 = 0x7f0c0017;
  public static final int g3 = 0x7f0c0018;
  public static final int g4 = 0x7f0c0019;
  public static final int g5 = 0x7f0c001a;
  public static final int g6 = 0x7f0c001b;
  public static final int g7 = 0x7f0c001c;
  public static final int g8 = 0x7f0c001d;
  public static final int g9 = 0x7f0c001e;
  /**
   * good (0x1f) falls between g9 and p1 because its second character 'o' sorts after the digit
   * '9'.
   */
  public static final int good = 0x7f0c001f;
  public static final int p1 = 0x7f0c0020;
  public static final int p10 = 0x7f0c0021;
  public static final int p11 = 0x7f0c0022;
  public static final int p12 = 0x7f0c0023;
  public static final int p13 = 0x7f0c0024;
  public static final int p14 = 0x7f0c0025;
  public static final int p15 = 0x7f0c0026;
  public static final int p2 = 0x7f0c0027;
  public static final int p3 = 0x7f0c0028;
  public static final int p4 = 0x7f0c0029;
  public static final int p5 = 0x7f0c002a;
  public static final int p6 = 0x7f0c002b;
  public static final int p7 = 0x7f0c002c;
  public static final int p8 = 0x7f0c002d;
  public static final int p9 = 0x7f0c002e;
  public static final int s1 = 0x7f0c002f;
  public static final int s10 = 0x7f0c0030;
  public static final int s11 = 0x7f0c0031;
  public static final int s12 = 0x7f0c0032;
  public static final int s13 = 0x7f0c0033;
  public static final int s14 = 0x7f0c0034;
  public static final int s15 = 0x7f0c0035;
  public static final int s2 = 0x7f0c0036;
  public static final int s3 = 0x7f0c0037;
  public static final int s4 = 0x7f0c0038;
  public static final int s5 = 0x7f0c0039;
  public static final int s6 = 0x7f0c003a;
  public static final int s7 = 0x7f0c003b;
  public static final int s8 = 0x7f0c003c;
  /**
   * s9 has the last index, 0x3d, which is 61, so indices 0 through 61 make up all 62 raw ids.
   */
  public static final int s9 = 0x7f0c003d;
}
