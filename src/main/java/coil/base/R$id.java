/*
 * Generated Android resource ID holder with one view ID constant, never instantiated.
 */
package coil.base;

public final class R$id {
  private R$id() {
  }

  public static final int coil_request_manager = 0x7f0a01cf;
}
