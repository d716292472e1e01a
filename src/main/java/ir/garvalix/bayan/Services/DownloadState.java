/*
 * Integer codes for an active and a paused download, with both gathered in a private array.
 */
package ir.garvalix.bayan.Services;

final class DownloadState {

  public static final int ACTIVE;
  public static final int PAUSED;
  private static final int[] VALUES;

  static {
    ACTIVE = 1;
    PAUSED = 2;
    VALUES = new int[]{ACTIVE, PAUSED};
  }
}
