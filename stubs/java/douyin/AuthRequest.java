/* Stand-in for the Douyin open SDK's sign-in request (short package douyin), which the registry
 * does not serve: the client key that the app signs in with. */
package douyin;

public class AuthRequest {
    public final String clientKey;

    public AuthRequest(String clientKey) {
        this.clientKey = clientKey;
    }
}
