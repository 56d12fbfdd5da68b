/* Stand-in for the Douyin open SDK's event model (short package douyinmodel), which the registry
 * does not serve: an event of a running authorization. */
package douyinmodel;

public class AuthEvent {
}
