/*
 * Exposes one public static array of four fixed integers for shared use.
 */
package app.theme;

public final class ThemeIds {
  public static final int[] ATTRS = {2130969286, 2130969289, 2130969446, 2130969447};
}
